/*
 * Runs SendGiftAdapter on a Robolectric activity to check which gift entries it keeps, what value
 * text each row shows, and how two shared-preference flags switch that text. It also checks how
 * the current position marks a row as selected. Four entries go in and two rows are expected: the
 * first entry, and one zero-value entry that carries a stock count.
 */
package com.telletro.showvideo.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.xingyi.video.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SendGiftAdapterTest {

    private static GoodsListRsEntity gift(String pvalue, String count, String issend) {
        GoodsListRsEntity g = new GoodsListRsEntity();
        g.pvalue = pvalue;
        g.count = count;
        g.issend = issend;
        return g;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dropsInvalidGiftsShowsValueAndSelects() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<GoodsListRsEntity> list = new ArrayList<>();
        GoodsListRsEntity rose = gift("10", "", null);
        rose.pvaluedes = "10U币";
        rose.pvalueudoudes = "10U豆";
        list.add(rose);
        // Of these three zero-value gifts only one may survive, since the count must be 2. The row
        // checks show it is the one with count "3" and issend "2", and it lands at position 1.
        list.add(gift("0", "", null));
        list.add(gift("0", "3", "2"));
        list.add(gift("0", "0", null));
        SendGiftAdapter adapter = new SendGiftAdapter(activity, list);
        assertEquals(2, adapter.getCount());
        // The kept entry's blank count is expected to be rewritten to "0" on the same object the
        // test passed in.
        assertEquals("0", rose.count);

        // A null convertView makes the adapter inflate a fresh row.
        View row = adapter.getView(0, null, null);
        assertEquals("10U币", text(row, R.id.sendgiftitem_pvalue));
        View stock = adapter.getView(1, null, null);
        assertEquals("0", text(stock, R.id.sendgiftitem_pvalue));
        assertEquals("3", text(stock, R.id.giftstockcount_nickname));

        // Both flags live in the "uyi_parameter" preferences and take effect on the next getView
        // of the reused row. goldDouLuckyGift "1" alone picks the pvalueudoudes text. Adding
        // specialdouLuckygift "1" brings back the pvaluedes text.
        activity.getSharedPreferences("uyi_parameter", 0).edit().putString("goldDouLuckyGift", "1").commit();
        assertEquals("10U豆", text(adapter.getView(0, row, null), R.id.sendgiftitem_pvalue));
        activity.getSharedPreferences("uyi_parameter", 0).edit().putString("specialdouLuckygift", "1").commit();
        assertEquals("10U币", text(adapter.getView(0, row, null), R.id.sendgiftitem_pvalue));

        // Making position 0 current marks its layout selected and starts an animation on its
        // image.
        adapter.setCurrentPosition(0);
        row = adapter.getView(0, row, null);
        assertTrue(row.findViewById(R.id.sendgiftitem_layout).isSelected());
        assertNotNull(row.findViewById(R.id.sendgiftitem_image).getAnimation());
        // With position 1 current, the stock row is still expected to be unselected with
        // selected_tag_iv GONE.
        adapter.setCurrentPosition(1);
        stock = adapter.getView(1, stock, null);
        assertFalse(stock.findViewById(R.id.sendgiftitem_layout).isSelected());
        assertEquals(View.GONE, stock.findViewById(R.id.selected_tag_iv).getVisibility());
    }
}
