/*
 * Checks that the help adapter behaves as an accordion. Naming a question with setClickPosition
 * opens its answer, naming another question moves the open row there, and naming the open one
 * again closes it. Every row is rebuilt without a convertView, so the open state must live in the
 * adapter itself.
 */
package com.telletro.showvideo.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.xingyi.video.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserHelpAdapterTest {

    @Test
    public void tapOpensOneAnswerAtATimeAndSecondTapClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Questions and answers are parallel arrays matched by index, while rows are chosen by
        // question text, not position.
        UserHelpAdapter adapter = new UserHelpAdapter(activity, new String[]{"如何充值", "如何提现"}, new String[]{"进入金币账户充值", "联系客服提现"});
        ListView list = new ListView(activity);
        assertEquals("..", shown(adapter, list));
        adapter.setClickPosition("如何充值");
        assertEquals("o.", shown(adapter, list));
        adapter.setClickPosition("如何提现");
        assertEquals(".o", shown(adapter, list));
        adapter.setClickPosition("如何提现");
        assertEquals("..", shown(adapter, list));
    }

    // "o" for a row whose answer and divider show, "." for a closed row
    private static String shown(UserHelpAdapter adapter, ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            boolean open = row.findViewById(R.id.userhelp_content_textview).getVisibility() == View.VISIBLE;
            // Each row's answer and divider must agree; a mismatch fails inside the helper.
            assertEquals(open, row.findViewById(R.id.divider_line_imageview).getVisibility() == View.VISIBLE);
            sb.append(open ? "o" : ".");
        }
        return sb.toString();
    }
}
