/*
 * Tests BuyCarPageActivity for car category "1": the car row, the duration grid, the price labels,
 * the discount switch, and the buy flow with its confirm, recharge and login dialogs. The first
 * test changes the server's user JSON in place and then puts it back from a deep copy. The
 * StandInServer is shared for the whole JVM, so leftover gold would change the prices and balances
 * that other tests see.
 */
package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.TestServer;
import com.xingyi.video.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BuyCarPageActivityTest {

    private BuyCarPageActivity open() {
        // The title the test expects is the first car's name, not the "buy_car_name" extra.
        Intent intent = new Intent().putExtra("buy_car_category", "1").putExtra("buy_car_name", "豪华座驾");
        BuyCarPageActivity a = Robolectric.buildActivity(BuyCarPageActivity.class, intent).setup().get();
        settle();
        return a;
    }

    /** Replies, then a frame so the duration grid binds its selected row. */
    private static void settle() {
        TestServer.settle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static String text(BuyCarPageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tapCar(BuyCarPageActivity a, int index) {
        ((ViewGroup) a.findViewById(R.id.cars_lin)).getChildAt(index).performClick();
        settle();
    }

    /**
     * Returns the latest dialog. This is null when the click opened none, as for a car that is not
     * for sale.
     */
    private static AlertDialog buy(BuyCarPageActivity a) {
        a.findViewById(R.id.bottom_right_button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        settle();
    }

    @Test
    public void buysTheFirstCarAtItsFirstDurationPrice() {
        TestServer.signIn("1001");
        // user() hands back the server's own JsonObject, since the purchase later shows up on it.
        // deepCopy keeps the values needed to restore it.
        JsonObject user = TestServer.start().user("1001");
        JsonObject seed = user.deepCopy();
        try {
            BuyCarPageActivity a = open();
            ViewGroup cars = a.findViewById(R.id.cars_lin);
            // Three cars, with the first one selected on its first duration: 1200 after the
            // discount and 1500 original.
            assertEquals(3, cars.getChildCount());
            assertTrue(cars.getChildAt(0).isSelected());
            assertEquals("兰博基尼", text(a, R.id.topTitle));
            assertEquals("1个月", text(a, R.id.ordertime_textview));
            assertEquals("折后需1200金币", text(a, R.id.bottom_main_title_tv));
            assertEquals("原价1500金币", text(a, R.id.bottom_left_button));
            TextView price = a.findViewById(R.id.bottom_main_title_tv);
            // Checks that the price label is at least as wide as its full text, so it isn't cut
            // off.
            assertTrue(price.getWidth() >= price.getPaint().measureText("折后需1200金币"));
            assertEquals("阿杰", text(a, R.id.join_count_tv));

            AlertDialog confirm = buy(a);
            assertEquals("确定购买座驾【兰博基尼】吗？价格1200金币，有效期30天", shadowOf(confirm).getMessage().toString());
            answer(confirm, AlertDialog.BUTTON_POSITIVE);
            // 1001 starts with 12345 gold, and 12345 − 1200 = 11145. Both the server and the local
            // login record are charged, the car name is saved, the balance shows with a grouping
            // comma, and the buy button becomes the renew label.
            assertEquals("11145", user.get("myGold").getAsString());
            assertEquals("11145", DB_CommonData.getLoginInfo(null).myGold);
            assertEquals("兰博基尼", DB_CommonData.getLoginInfo(null).carname);
            assertEquals("余额：11,145金币 充值", text(a, R.id.bottom_sub_title_tv));
            assertEquals("续费", text(a, R.id.bottom_right_button));
        } finally {
            // Clears and refills the same object rather than swapping in the copy, because the
            // server keeps its reference to this one.
            user.keySet().clear();
            for (Map.Entry<String, com.google.gson.JsonElement> e : seed.entrySet()) {
                user.add(e.getKey(), e.getValue());
            }
        }
    }

    @Test
    public void switchPicksThePriceSource() {
        TestServer.signIn("1001");
        BuyCarPageActivity a = open();
        // The switch starts on. Turning it off switches to the plain price of 1000, hides the
        // original-price button, and the confirm quotes 1000.
        Switch boost = a.findViewById(R.id.switch_button);
        assertTrue(boost.isChecked());
        boost.performClick();
        settle();
        assertEquals("1000金币", text(a, R.id.bottom_main_title_tv));
        assertEquals(View.GONE, a.findViewById(R.id.bottom_left_button).getVisibility());
        assertEquals("确定购买座驾【兰博基尼】吗？价格1000金币，有效期30天",
                shadowOf(buy(a)).getMessage().toString());

        // For the second car the switch is off and disabled, so only its plain price of 800
        // applies.
        tapCar(a, 1);
        assertFalse(boost.isChecked());
        assertFalse(boost.isEnabled());
        assertEquals("800金币", text(a, R.id.bottom_main_title_tv));
    }

    @Test
    public void tappedCarStartsOnItsFirstDuration() {
        TestServer.signIn("1001");
        BuyCarPageActivity a = open();
        // Picks the second car's second duration (2200) and then the third car. The grid then has
        // one duration, marked selected, so the choice goes back to the first duration at 8800.
        tapCar(a, 1);
        ViewGroup times = a.findViewById(R.id.gridview);
        times.getChildAt(1).findViewById(R.id.root_layout).performClick();
        settle();
        assertEquals("2200金币", text(a, R.id.bottom_main_title_tv));
        tapCar(a, 2);
        assertEquals(1, times.getChildCount());
        assertEquals(View.VISIBLE, times.getChildAt(0).findViewById(R.id.ordertime_imagebutton).getVisibility());
        assertEquals("8800金币", text(a, R.id.bottom_main_title_tv));
    }

    @Test
    public void tooLittleGoldOffersRechargeAndKeepsGold() {
        // User 1002 has 300 gold, and 1200 − 300 = 900 short. Going on opens PayStyleActivity, and
        // both the server and the local record keep 300.
        TestServer.signIn("1002");
        BuyCarPageActivity a = open();
        answer(buy(a), AlertDialog.BUTTON_POSITIVE);
        AlertDialog recharge = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("余额不足，是否去充值？", shadowOf(recharge).getTitle().toString());
        assertTrue(shadowOf(recharge).getMessage().toString().contains("还差900金币"));
        answer(recharge, AlertDialog.BUTTON_POSITIVE);
        assertEquals(PayStyleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("300", TestServer.start().user("1002").get("myGold").getAsString());
        assertEquals("300", DB_CommonData.getLoginInfo(null).myGold);
    }

    @Test
    public void loggedOutBuyOffersLogin() {
        // Starts the server without a sign-in, so no local login exists. The balance reads 0, and
        // buying offers LoginActivity.
        TestServer.start();
        BuyCarPageActivity a = open();
        assertEquals("余额：0金币 充值", text(a, R.id.bottom_sub_title_tv));
        AlertDialog login = buy(a);
        assertEquals("您还未登录，是否去登录？", shadowOf(login).getMessage().toString());
        answer(login, AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carNotForSaleOnlyToasts() {
        TestServer.signIn("1001");
        BuyCarPageActivity a = open();
        // The third car is not for sale: buying opens no dialog and only shows a toast.
        tapCar(a, 2);
        assertNull(buy(a));
        assertEquals("该座驾暂停出售", ShadowToast.getTextOfLatestToast());
    }
}
