/*
 * Robolectric tests for AuthenticateActivity's identity form, run against the StandInServer as
 * user "1001": eight text fields, three photo tiles, a submit that waits for an outside verifying
 * step, and the resume that sends the form once that step returns. Photos are real PNG files
 * written with Bitmap.compress, and they reach the activity through a faked gallery result, so the
 * test can compare uploaded bytes with the originals. tearDown deletes 1001's stored record,
 * because a stored record makes the next open show the form locked.
 */
package com.telletro.showvideo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.telletro.showvideo.TestServer;
import com.telletro.showvideo.server.StandInServer;
import com.xingyi.video.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthenticateActivityTest {

    /**
     * FIELDS and VALUES pair up by index, and both fill and the locked-form check rely on that.
     * Adding a field means adding its value at the same position. VALUES[1] is the ID number and
     * VALUES[7] is the bank card number, which the server stores as "accountbank".
     */
    private static final int[] FIELDS = {R.id.anchor_name_et, R.id.anchor_identity_code_et, R.id.anchor_phone_code_et,
            R.id.anchor_qq_code_et, R.id.anchor_raccount_name_et, R.id.anchor_openning_bank_et, R.id.anchor_sub_bank_et,
            R.id.anchor_bank_code_et};
    /**
     * Three photo tiles. submitAndReturn picks sizes 200, 300 and 400 for them, so each upload has
     * different bytes and files[i] can be matched to images[i].
     */
    private static final int[] TILES = {R.id.anchor_photo_left_iv, R.id.anchor_photo_center_iv, R.id.anchor_photo_right_iv};
    private static final String[] VALUES = {"张三", "11010519491231002X", "13800138000", "123456", "张三", "工商银行", "朝阳支行", "6222020200112233"};

    private StandInServer server;

    @Before
    public void setUp() {
        // signIn already starts the server. The start() on the next line only hands back the
        // shared StandInServer for the assertions and for tearDown.
        TestServer.signIn("1001");
        server = TestServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Clears the record that a successful submit stores. A leftover record would make the next
        // test's open load a locked form.
        server.anchorAuth().remove("1001");
    }

    private static ActivityController<AuthenticateActivity> open() {
        // setup() runs the activity up to resumed, and settle lets any request begun while opening
        // finish and reach the main looper. That is how a stored record shows up when the form is
        // opened again.
        ActivityController<AuthenticateActivity> c = Robolectric.buildActivity(AuthenticateActivity.class).setup();
        TestServer.settle();
        return c;
    }

    private static void fill(Activity a, String... values) {
        // values needs at least FIELDS.length entries. Extra values are ignored, and too few
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) a.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    /** Taps the tile; the gallery answers with a new size×size PNG. */
    private static File pick(Activity a, int tile, int size) throws Exception {
        // Writes a blank size×size ARGB bitmap to a temp PNG, deleted when the JVM exits.
        File image = File.createTempFile("pick", ".png");
        image.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping the tile makes the activity start a picker for a result. The test takes that
        // started intent and answers RESULT_OK with the file's Uri, as a gallery would.
        a.findViewById(tile).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        return image;
    }

    /** Fills the form and photos, submits, comes back from verifying. */
    private static File[] submitAndReturn(ActivityController<AuthenticateActivity> c, String cardid) throws Exception {
        AuthenticateActivity a = c.get();
        fill(a, VALUES);
        ((EditText) a.findViewById(R.id.anchor_identity_code_et)).setText(cardid);
        // All three sizes are above the 144-pixel minimum that imageUnder144PxIsRefused checks.
        File[] images = {pick(a, TILES[0], 200), pick(a, TILES[1], 300), pick(a, TILES[2], 400)};
        a.findViewById(R.id.submit_btn).performClick();
        TestServer.settle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog()); // no verifying app here: offer to install
        // The loading layer stays up while the activity waits for the verifying step.
        assertEquals(View.VISIBLE, a.findViewById(R.id.liveroom_loading_layout).getVisibility());
        // Pause then resume is the return from that step, and it is what makes the activity send
        // the form. The settle after it waits for that request and its reply.
        c.pause().resume();
        TestServer.settle();
        return images;
    }

    @Test
    public void submitsVerifiedFormWithPhotosThenShowsItLocked() throws Exception {
        ActivityController<AuthenticateActivity> c = open();
        File[] images = submitAndReturn(c, VALUES[1]);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
        // The record is keyed by user id. Its "files" array names the uploads in tile order, and
        // each one is fetched back from the server and compared byte for byte with the PNG that
        // was picked.
        JsonObject stored = server.anchorAuth().getAsJsonObject("1001");
        assertEquals(VALUES[7], stored.get("accountbank").getAsString());
        for (int i = 0; i < 3; i++) {
            try (InputStream in = new URL(server.url() + "uploads/" + stored.getAsJsonArray("files").get(i).getAsString()).openStream()) {
                assertArrayEquals(Files.readAllBytes(images[i].toPath()), in.readAllBytes());
            }
        }

        // A second open after success loads the stored record. Every field shows its submitted
        // value with TYPE_NULL input, so it can't be edited, and submit is disabled.
        AuthenticateActivity again = open().get();
        for (int i = 0; i < FIELDS.length; i++) {
            EditText field = again.findViewById(FIELDS[i]);
            assertEquals(VALUES[i], field.getText().toString());
            assertEquals(InputType.TYPE_NULL, field.getInputType());
        }
        assertFalse(again.findViewById(R.id.submit_btn).isEnabled());
    }

    @Test
    public void firstEmptyFieldOrPhotoIsNamedAndNothingSent() throws Exception {
        AuthenticateActivity a = open().get();
        // Blanking the phone field while no photo is picked shows that fields are checked before
        // photos, since the toast names the phone field.
        fill(a, VALUES);
        ((EditText) a.findViewById(R.id.anchor_phone_code_et)).setText("");
        a.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        fill(a, VALUES);
        // With the fields refilled and only the first tile set, the toast names the second tile's
        // photo. The null dialog after settle shows that no submit went ahead.
        pick(a, TILES[0], 200);
        a.findViewById(R.id.submit_btn).performClick();
        assertEquals("请上传身份证反面照", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void imageUnder144PxIsRefused() throws Exception {
        AuthenticateActivity a = open().get();
        // 143 is one pixel under the limit: the toast refuses it and the tile gets no drawable.
        pick(a, TILES[1], 143);
        assertEquals("图片尺寸不能小于144×144像素", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) a.findViewById(TILES[1])).getDrawable());
    }

    @Test
    public void badIdNumberShowsMessageAndLeavesFormEditable() throws Exception {
        ActivityController<AuthenticateActivity> c = open();
        // A 16-digit ID, two digits short of VALUES[1]. The format message appears only after the
        // return from verifying. The form stays open and editable, loading is hidden, and the
        // server holds no record for 1001.
        submitAndReturn(c, "1101051949123100");
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().isFinishing());
        assertTrue(c.get().findViewById(R.id.submit_btn).isEnabled());
        assertEquals(View.GONE, c.get().findViewById(R.id.liveroom_loading_layout).getVisibility());
        assertNull(server.anchorAuth().get("1001"));
    }
}
