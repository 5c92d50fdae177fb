/*
 * Tests GoldAccountActivity's balance screen for seed users from the StandInServer. It checks the
 * formatted balances, the list of detail rows, and the reload on resume that saves server balances
 * into the local login. It also checks that details stay hidden on a refused request or no reply,
 * that user 1002's server mark hides the bean row, and which screens the rows and buttons open.
 */
package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.TestServer;
import com.telletro.showvideo.http.message.HttpMessage;
import com.xingyi.video.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class GoldAccountActivityTest {

    private GoldAccountActivity open() {
        GoldAccountActivity activity = Robolectric.buildActivity(GoldAccountActivity.class).setup().get();
        TestServer.settle();
        return activity;
    }

    private static String text(GoldAccountActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(GoldAccountActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void showsBalancesAndDetailsThenSavesServerBalancesOnResume() {
        TestServer.signIn("1001");
        ActivityController<GoldAccountActivity> controller = Robolectric.buildActivity(GoldAccountActivity.class).setup();
        TestServer.settle();
        GoldAccountActivity a = controller.get();
        // The seed balances are 12345 and 88.5. These show as "12,345" and "88.50": grouping
        // commas, and two decimals on the second one.
        assertEquals("12,345", text(a, R.id.gold_banlance_tv));
        assertEquals("88.50", text(a, R.id.integer_tv));
        assertEquals("6,789", text(a, R.id.integer_beance_number));
        assertEquals(View.VISIBLE, shown(a, R.id.integer_earning_rl));
        assertEquals(View.VISIBLE, shown(a, R.id.details_lin));
        ListView list = a.findViewById(R.id.details_list_lv);
        StringBuilder titles = new StringBuilder();
        // Each row is built through the adapter's getView and its title is joined with ';', so
        // order and count are checked in one compare.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title_tv)).getText()).append(';');
        }
        assertEquals("充值记录;消费记录;兑换记录;", titles.toString());

        // Changes the shared server user, and pause/resume makes the activity load again. finally
        // puts back the seed values that the other tests expect.
        JsonObject user = TestServer.start().user("1001");
        user.addProperty("myGold", "20000");
        user.addProperty("myIntegralDou", "1234.567");
        try {
            controller.pause().resume();
            TestServer.settle();
        } finally {
            user.addProperty("myGold", "12345");
            user.addProperty("myIntegralDou", "88.5");
        }
        assertEquals("20,000", text(a, R.id.gold_banlance_tv));
        // 1234.567 shows as "1,234.56", so the third decimal is cut off, not rounded (rounding
        // would give "1,234.57").
        assertEquals("1,234.56", text(a, R.id.integer_tv));
        // The new gold is saved locally, while the password and server mark keep their seed
        // values.
        LoginEntity saved = DB_CommonData.getLoginInfo(null);
        assertEquals("20000", saved.myGold);
        assertEquals("123456", saved.password);
        assertEquals("0010", saved.servermark);
    }

    @Test
    public void detailsStayHiddenOnResultZeroOrNoReply() throws Exception {
        LoginEntity login = TestServer.signIn("1001");
        login.password = "wrong";
        new LoginService().saveOrUpdateLoginInfo(login);
        // With a wrong password the server refuses the request and the details section stays
        // hidden.
        assertEquals(View.GONE, shown(open(), R.id.details_lin));

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A closed port gives no reply. Details stay hidden, and the balance still shows 12,345
        // from the login that signIn saved locally.
        HttpMessage.mServerUrl = "http://127.0.0.1:" + closedPort + "/";
        try {
            GoldAccountActivity a = open();
            assertEquals(View.GONE, shown(a, R.id.details_lin));
            assertEquals("12,345", text(a, R.id.gold_banlance_tv));
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void ouBeanRowHiddenWhenServerMarkOff() {
        TestServer.signIn("1002");
        // User 1002's server mark hides the bean earnings row.
        assertEquals(View.GONE, shown(open(), R.id.integer_earning_rl));
    }

    @Test
    public void detailRowAndButtonsOpenTheirScreens() {
        TestServer.signIn("1001");
        GoldAccountActivity a = open();
        ListView list = a.findViewById(R.id.details_list_lv);
        // Position 1 is the consume row. Its intent carries the "consume" sign and the row title.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("consume", intent.getStringExtra("sign"));
        assertEquals("消费记录", intent.getStringExtra("title"));

        a.findViewById(R.id.recharge_bt).performClick();
        assertEquals(PayStyleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.exchange_bt).performClick();
        assertEquals(UBeanExchangeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
