/*
 * Runs an identity-and-bank-account verification screen: it loads any earlier submission from the
 * server, shows it, and lets the user fill in eight text fields and three photos. Loading goes
 * requestAuthenticateInfo → setAnthorInfo, which fills the fields and, for a record still
 * editable, saves the server photos to the shared cache slots. Submitting takes two passes:
 * submitInfo("1") sends identityRq and on success opens an external verification page through
 * doVerify and sets isAuthentication; onResume then calls submitInfo("2"), whose success calls
 * uploadInfo to send rq with the three photo files. The three slots in bitmapPaths, chosen by
 * imageIndex, are shared by the server loader, the gallery result handler, checkInfo and
 * uploadInfo.
 */
package com.telletro.showvideo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRq;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRs;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRsKey;
import com.telletro.showvideo.http.entity.AnchorAuthenticateRq;
import com.telletro.showvideo.http.entity.AnchorAuthenticateRs;
import com.telletro.showvideo.http.entity.IdentityRq;
import com.telletro.showvideo.http.entity.IdentityRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.notification.StorageUtil;
import com.telletro.showvideo.pic.UploadImage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.xingyi.video.activity.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

public class AuthenticateActivity extends UEBaseActivity implements View.OnClickListener{
    /**
     * Upload request. submitInfo copies the text fields into it first so that checkInfo can
     * validate them; uploadInfo later adds credentials, device data and the photo file list.
     */
    private AnchorAuthenticateRq rq = new AnchorAuthenticateRq();
    /**
     * Identity request sent by submitInfo. It carries only the user id, the name, the card number,
     * the pass type and device data.
     */
    private IdentityRq identityRq = new IdentityRq();
    /**
     * Holds "1" only while the external verification page opened by doVerify is pending. onResume
     * and a failed identity response both reset it to "0".
     */
    private String isAuthentication = "0";

    public enum ImageIndex {
        Left,
        Center,
        Right
    }

    private EditText anchor_name_et;
    private EditText anchor_identity_code_et;
    private EditText anchor_phone_code_et;

    private EditText anchor_qq_code_et;

    private EditText anchor_raccount_name_et;
    private EditText anchor_openning_bank_et;
    private EditText anchor_sub_bank_et;
    private EditText anchor_bank_code_et;
    private ImageView anchor_photo_left_iv;
    private ImageView anchor_photo_center_iv;
    private ImageView anchor_photo_right_iv;
    private Button submit_btn;
    private UploadImage mUploadImage;
    private Button leftBtn;
    private TextView titleTextView;
    private LoginEntity loginEntity = DB_CommonData.getLoginInfo(null);
    private MyDialog myDialog = new MyDialog();
    private int imageWidth;
    /**
     * Slot that the next image result fills. onClick sets it before opening the gallery, and both
     * onActivityResult branches read it to choose the view and the bitmapPaths entry.
     */
    private ImageIndex imageIndex = ImageIndex.Left;
    /**
     * Local file paths of the three photos, one per ImageIndex slot. checkInfo needs all three to
     * be non-empty, and uploadInfo uploads them in this order.
     */
    private String[] bitmapPaths = new String[3];
    protected View liveroom_loading_layout;

    private TextView nodata;
    private ScrollView scollview;
    /**
     * Loop counter for setAnthorInfo. It is a field because each anonymous target's initializer
     * reads it at creation, and a local that keeps changing could not be captured.
     */
    private int index =0;

    /**
     * The call order matters: initView must find the views before initViewData sizes them, and
     * requestAuthenticateInfo comes last because its response writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate);
        initData();
        topInit();
        initView();
        initViewData();
        requestAuthenticateInfo();
    }

    private void initData() {
        mUploadImage = new UploadImage(this);
    }

    private void topInit() {
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.anchor_authenticate));
        TextPaint tp = titleTextView.getPaint();
        tp.setFakeBoldText(true);
    }

    private void initView() {
        anchor_name_et = (EditText) findViewById(R.id.anchor_name_et);
        anchor_identity_code_et = (EditText) findViewById(R.id.anchor_identity_code_et);
        anchor_phone_code_et = (EditText) findViewById(R.id.anchor_phone_code_et);
        anchor_qq_code_et = (EditText) findViewById(R.id.anchor_qq_code_et);
        anchor_raccount_name_et = (EditText) findViewById(R.id.anchor_raccount_name_et);
        anchor_openning_bank_et = (EditText) findViewById(R.id.anchor_openning_bank_et);
        anchor_sub_bank_et = (EditText) findViewById(R.id.anchor_sub_bank_et);
        anchor_bank_code_et = (EditText) findViewById(R.id.anchor_bank_code_et);
        anchor_photo_center_iv = (ImageView) findViewById(R.id.anchor_photo_center_iv);
        anchor_photo_left_iv = (ImageView) findViewById(R.id.anchor_photo_left_iv);
        anchor_photo_right_iv = (ImageView) findViewById(R.id.anchor_photo_right_iv);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        liveroom_loading_layout = findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) findViewById(R.id.nodata);
        scollview = (ScrollView) findViewById(R.id.scollview);
    }

    /**
     * Sizes three square photos to share the screen width. For example, a 1080 px screen with dp32
     * = 96 px gives (1080 − 384) / 3 = 232 px each. The row then takes 3·232 + 2·96 = 888 px,
     * leaving 192 px.
     */
    private void initViewData() {
        int dp32 = DipUtils.dip2px(this, 32.0f);
        this.imageWidth = (new PhoneInformationUtil(this).getScreenW() - (dp32 * 4)) / 3;
        RelativeLayout.LayoutParams leftImageParams = (RelativeLayout.LayoutParams) this.anchor_photo_left_iv.getLayoutParams();
        leftImageParams.width = this.imageWidth;
        leftImageParams.height = this.imageWidth;
        this.anchor_photo_left_iv.setLayoutParams(leftImageParams);
        RelativeLayout.LayoutParams centerImageParams = (RelativeLayout.LayoutParams) this.anchor_photo_center_iv.getLayoutParams();
        centerImageParams.width = this.imageWidth;
        centerImageParams.height = this.imageWidth;
        // Only the center image gets side margins, which places the dp32 gaps between the three
        // images.
        centerImageParams.setMargins(dp32, 0, dp32, 0);
        this.anchor_photo_center_iv.setLayoutParams(centerImageParams);
        RelativeLayout.LayoutParams rightImageParams = (RelativeLayout.LayoutParams) this.anchor_photo_right_iv.getLayoutParams();
        rightImageParams.width = this.imageWidth;
        rightImageParams.height = this.imageWidth;
        this.anchor_photo_right_iv.setLayoutParams(rightImageParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.anchor_photo_left_iv:
                this.imageIndex = ImageIndex.Left;
                this.mUploadImage.openGallery();
                return;
            case R.id.anchor_photo_center_iv:
                this.imageIndex = ImageIndex.Center;
                this.mUploadImage.openGallery();
                return;
            case R.id.anchor_photo_right_iv:
                this.imageIndex = ImageIndex.Right;
                this.mUploadImage.openGallery();
                return;
            case R.id.submit_btn:
                submitInfo("1");
                return;
            case R.id.leftBtn:
                SystemControllerUtil.getInstance(this).shutdownKeybroad(getWindow().getDecorView());
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Fetches the user's earlier submission and chooses what the screen shows. If the result is
     * null or "0", the no-data view is shown. On "1" the form is shown and filled. Any other
     * result value leaves the loading layout visible.
     */
    private void requestAuthenticateInfo(){
        loadingResetShow(R.id.liveroom_loading_layout);

        AnchorAuthInfoRq anchorAuthInfoRq = new AnchorAuthInfoRq();
        anchorAuthInfoRq.userid = loginEntity.userid;
        anchorAuthInfoRq.p = loginEntity.password;
        anchorAuthInfoRq.version = UpdataVersionLogic.mCurrentVersion;
        anchorAuthInfoRq.channelID = LocalInformation.getChannelId(this);
        anchorAuthInfoRq.deviceid = LocalInformation.getUdid(this);

        // The handler reads the parsed response from the message bundle under the key "result". A
        // null there means no usable response arrived.
        new HttpMessage(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                AnchorAuthInfoRs anchorAuthInfoRs = bundle.getParcelable("result");
                if (anchorAuthInfoRs == null){
                    loadingResetShow(R.id.nodata);
                }else{
                    if ("0".equals(anchorAuthInfoRs.result)) {
                        loadingResetShow(R.id.nodata);
                    }else if ("1".equals(anchorAuthInfoRs.result)) {
                        loadingResetShow(R.id.scollview);

                        final AnchorAuthInfoRsKey key = anchorAuthInfoRs.key;
                        if (key != null){
                            // A key type other than "0" means the record is already submitted. Its
                            // fields are shown read-only and its photos are not saved. Type "0"
                            // keeps the form editable and saves the photos so that they can be
                            // resubmitted as they are.
                            if (!"0".equals(key.type)){
                                setAnthorInfo(key,false);
                                setHasSumitSatate();
                            }else{
                                setAnthorInfo(key,true);
                            }
                        }
                    }
                }
            }
        },10161, anchorAuthInfoRq);
    }

    /**
     * Copies the server record into the text fields and loads up to three photo URLs through
     * Glide. Each finished bitmap is shown as a square thumbnail of imageWidth, and its slot path
     * is set. When isSave is true, the full bitmap is also written to that path.
     */
    private void setAnthorInfo(final AnchorAuthInfoRsKey key, final boolean isSave){
        anchor_name_et.setText(key.name);
        anchor_identity_code_et.setText(key.cardid);

        anchor_phone_code_et.setText(key.phone);
        anchor_qq_code_et.setText(key.qq);

        anchor_raccount_name_et.setText(key.rname);
        anchor_openning_bank_et.setText(key.abank);
        anchor_sub_bank_et.setText(key.branchbank);
        anchor_bank_code_et.setText(key.accountbank);

        if (key.piclist != null){
            int count = key.piclist.size();
            // The loads finish asynchronously and possibly out of order, so each target keeps its
            // own slot number instead of reading the shared counter later.
            for (index = 0 ; index < count;index++){
                Glide.with(this).load(key.piclist.get(index).purl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    // Captured when the target is built, so the load for list entry 1 keeps 1 even
                    // after the loop has moved index on to 3.
                    private int tempIndex = index;
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (!TextUtils.isEmpty(key.piclist.get(tempIndex).purl)){
                            File bitmapPath =getExternalCacheDir();
                            // With no external cache directory nothing is shown or recorded for
                            // this slot, and its path stays empty, so checkInfo blocks submission
                            // until a photo is picked.
                            if (bitmapPath != null) {
                                String bitmapDir = bitmapPath.getAbsolutePath();
                                Bitmap tempBitmap = ThumbnailUtils.extractThumbnail(resource, imageWidth, imageWidth);
                                String path =null;
                                // Only list positions 0–2 map to a view and a slot. A fourth entry
                                // leaves path null, so it is neither shown nor saved.
                                if (this.tempIndex == 0) {
                                    bitmapPaths[0] = bitmapDir + "/file_0.jpg";
                                    path = bitmapPaths[0];
                                    anchor_photo_left_iv.setImageBitmap(tempBitmap);
                                } else if (this.tempIndex == 1) {
                                    bitmapPaths[1] = bitmapDir + "/file_1.jpg";
                                    path = bitmapPaths[1];
                                    anchor_photo_center_iv.setImageBitmap(tempBitmap);
                                } else if (this.tempIndex == 2) {
                                    bitmapPaths[2] = bitmapDir + "/file_2.jpg";
                                    path = bitmapPaths[2];
                                    anchor_photo_right_iv.setImageBitmap(tempBitmap);
                                }
                                // When isSave is false, bitmapPaths still names the file, but no
                                // file is written. That state is only used with the read-only
                                // form, where submitting is disabled.
                                if (isSave){
                                    if (!TextUtils.isEmpty(path)) {
                                        File file = new File(path);
                                        // The fixed names file_0.jpg to file_2.jpg are the same
                                        // names onActivityResult writes to, so loading from the
                                        // server and picking from the gallery overwrite each
                                        // other's file for a slot.
                                        if (file.exists()) file.delete();
                                        try {
                                            if (file.createNewFile()){
                                                FileOutputStream fos = new FileOutputStream(file);
                                                BufferedOutputStream bos = new BufferedOutputStream(fos);
                                                // The full downloaded bitmap is saved at JPEG
                                                // quality 100, not the thumbnail shown in the view.
                                                resource.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                                bos.flush();
                                                bos.close();
                                            }
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                            // A failed write clears the slot so that checkInfo
                                            // asks for that photo again rather than uploading a
                                            // missing file.
                                            bitmapPaths[tempIndex] = null;
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            bitmapPaths[tempIndex] = null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * Runs one identity pass. Type "1" comes from the submit button and asks the server for a
     * verification URL. Type "2" comes from onResume after verification and, on success, goes on
     * to the upload. Both passes need checkInfo to pass first.
     */
    private void submitInfo(String type){
        identityRq.userid = loginEntity.userid;
        identityRq.cert_name = anchor_name_et.getText().toString();
        identityRq.cert_no = anchor_identity_code_et.getText().toString();

        // rq is filled before checkInfo because checkInfo validates rq and bitmapPaths, not
        // identityRq.
        rq.name = anchor_name_et.getText().toString();
        rq.cardid = anchor_identity_code_et.getText().toString();
        rq.phone = anchor_phone_code_et.getText().toString();
        rq.qq = anchor_qq_code_et.getText().toString();
        rq.rname = anchor_raccount_name_et.getText().toString();
        rq.abank = anchor_openning_bank_et.getText().toString();
        rq.branchbank = anchor_sub_bank_et.getText().toString();
        rq.accountbank = anchor_bank_code_et.getText().toString();
        identityRq.type = type;
        identityRq.version = UpdataVersionLogic.mCurrentVersion;
        identityRq.channelID = LocalInformation.getChannelId(this);
        identityRq.deviceid = LocalInformation.getUdid(this);
        // A failed check has already shown a toast naming the first empty field, so no request is
        // sent.
        if (!checkInfo()) return;
        new HttpMessage(new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                IdentityRs identityRs = bundle.getParcelable("result");
                // A null response shows the no-data view, which covers the form until the screen
                // is reopened.
                if (identityRs == null) {
                    loadingResetShow(R.id.nodata);
                } else if ("0".equals(identityRs.result)) {
                    myDialog.getToast(AuthenticateActivity.this,identityRs.msg);
                    loadingResetShow(R.id.scollview);
                    isAuthentication = "0";
                } else if ("1".equals(identityRs.result)){
                    // The second pass goes straight to the upload. The first pass opens the
                    // verification URL from the response and keeps the loading layout up until the
                    // user comes back. If the response has no key, nothing further happens.
                    if (type=="2") {
                        loadingResetShow(R.id.scollview);
                        uploadInfo();
                    }
                     else {
                        if (identityRs.key != null){
                            doVerify(identityRs.key.url);
                            loadingResetShow(R.id.liveroom_loading_layout);
                            isAuthentication = "1";
                        }
                    }

                }else if("2".equals(identityRs.result)){
                    if (type=="2") {
                        loadingResetShow(R.id.scollview);
                        uploadInfo();
                    }
                }
            }
        },10177, identityRq);
    }

   /**
    * Rebuilds the whole upload request from the current field values, checks it again and posts it
    * with the three photo paths under a progress dialog. Success shows a toast and closes the
    * screen. A failure shows the server message, or a generic request-failed text when the
    * response is null.
    */
   private void uploadInfo(){
       rq.userid = loginEntity.userid;
       rq.p = loginEntity.password;
       rq.name = anchor_name_et.getText().toString();
       rq.cardid = anchor_identity_code_et.getText().toString();
       rq.phone = anchor_phone_code_et.getText().toString();
       rq.qq = anchor_qq_code_et.getText().toString();
       rq.rname = anchor_raccount_name_et.getText().toString();
       rq.abank = anchor_openning_bank_et.getText().toString();
       rq.branchbank = anchor_sub_bank_et.getText().toString();
       rq.accountbank = anchor_bank_code_et.getText().toString();
       rq.version = UpdataVersionLogic.mCurrentVersion;
       rq.channelID = LocalInformation.getChannelId(this);
       rq.deviceid = LocalInformation.getUdid(this);
        rq.filePaths.clear();
        // The list is cleared first so that a repeated upload does not add the paths twice. The
        // entries keep slot order 0, 1, 2, matching the three photo views.
        Collections.addAll(rq.filePaths, bitmapPaths);
        if (!checkInfo()) return;
        myDialog.getProgressDialog(this);
        new HttpMessage(new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                AnchorAuthenticateRs anchorAuthenticateRs = bundle.getParcelable("result");
                // The progress dialog is closed before any branch runs, so it also closes on a
                // null response.
                myDialog.closeProgressDialog("");
                if (anchorAuthenticateRs == null) {
                    myDialog.getToast(AuthenticateActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                } else if ("0".equals(anchorAuthenticateRs.result)) {
                    myDialog.getToast(AuthenticateActivity.this, anchorAuthenticateRs.msg);
                } else if ("1".equals(anchorAuthenticateRs.result)){
                    myDialog.getToast(AuthenticateActivity.this, getString(R.string.recharge_res_shenzhoufupaystyle_paytijiaosuccess));
                    finish();
                }
            }

        },10158, rq);
   }

    /**
     * Checks the eight text fields and then the three photo slots in a fixed order. It stops at
     * the first empty one, shows that field's hint as a toast and returns false. It returns true
     * only when all eleven are non-empty.
     */
    private boolean checkInfo(){
        if (TextUtils.isEmpty(rq.name)) {
            myDialog.getToast(this, getString(R.string.anchor_name_hint));
            return false;
        }else if (TextUtils.isEmpty(rq.cardid)) {
            myDialog.getToast(this, getString(R.string.anchor_identity_code_hint));
            return false;
        }else if (TextUtils.isEmpty(rq.phone)) {
            myDialog.getToast(this, getString(R.string.anchor_phone_code_hint));
            return false;
        }else if (TextUtils.isEmpty(rq.qq)) {
            myDialog.getToast(this, getString(R.string.anchor_qq_code_hint));
            return false;
        }else if (TextUtils.isEmpty(rq.rname)) {
            myDialog.getToast(this, getString(R.string.anchor_raccount_name_hint));
            return false;
        }else if (TextUtils.isEmpty(rq.abank)) {
            myDialog.getToast(this, getString(R.string.anchor_openning_bank_hint));
            return false;
        }else if (TextUtils.isEmpty(rq.branchbank)) {
            myDialog.getToast(this, getString(R.string.anchor_sub_bank_hint));
            return false;
        }else if (TextUtils.isEmpty(rq.accountbank)) {
            myDialog.getToast(this, getString(R.string.anchor_bank_code_hint));
            return false;
        }else if (TextUtils.isEmpty(bitmapPaths[0])) {
            myDialog.getToast(this, getString(R.string.anchor_idcard_front_tip));
            return false;
        }else if (TextUtils.isEmpty(bitmapPaths[1])) {
            myDialog.getToast(this, getString(R.string.anchor_idcard_reverse_tip));
            return false;
        }else if (TextUtils.isEmpty(bitmapPaths[2])) {
            myDialog.getToast(this, getString(R.string.anchor_idcard_hand_held_tip));
            return false;
        }
        return true;
    }

    /**
     * Locks the form for an already-submitted record. The text fields get no input type, the photo
     * views and the submit button are disabled, and the button shows an in-progress label and
     * style.
     */
    private void setHasSumitSatate() {
       anchor_name_et.setInputType(InputType.TYPE_NULL);//禁用输入

        anchor_identity_code_et.setInputType(InputType.TYPE_NULL);
        anchor_phone_code_et.setInputType(InputType.TYPE_NULL);
        anchor_qq_code_et.setInputType(InputType.TYPE_NULL);
        anchor_raccount_name_et.setInputType(InputType.TYPE_NULL);
        anchor_openning_bank_et.setInputType(InputType.TYPE_NULL);
        anchor_sub_bank_et.setInputType(InputType.TYPE_NULL);
        anchor_bank_code_et.setInputType(InputType.TYPE_NULL);

        anchor_photo_left_iv.setEnabled(false);//禁用点击
        anchor_photo_center_iv.setEnabled(false);
        anchor_photo_right_iv.setEnabled(false);
        submit_btn.setEnabled(false);
        submit_btn.setText(getString(R.string.anchor_authenticating));
        submit_btn.setBackgroundResource(R.drawable.shape_unenable_circle_24_bg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1) {
                try {
                    // The URI is opened twice: this first stream only decodes the preview and
                    // checks its size, and a second stream supplies the exact bytes for the cache
                    // file.
                    InputStream decodeInput = getContentResolver().openInputStream(data.getData());
                    if (StorageUtil.isExternalStorageAvailable()) {
                        File showImagePath = getExternalCacheDir();
                        // With no external storage or cache directory, the picked image is ignored
                        // and the slot keeps its previous path.
                        if (showImagePath.exists()) {
                            String bitmapPath = showImagePath.getAbsolutePath();
                            Bitmap bitmap = BitmapFactory.decodeStream(decodeInput);
                            decodeInput.close();
                            // Images smaller than 144 px on either side are rejected with a toast
                            // and the slot is left unchanged. For example, a 144×120 image fails
                            // the height check.
                            if (bitmap != null && bitmap.getWidth() >=144 && bitmap.getHeight() >= 144) {
                                bitmap = ThumbnailUtils.extractThumbnail(bitmap, this.imageWidth, this.imageWidth);
                                String path = null;
                                switch (imageIndex) {
                                    case Left:
                                        bitmapPaths[0] = bitmapPath + "/file_" + 0 + ".jpg";
                                        path = bitmapPaths[0];
                                        anchor_photo_left_iv.setImageBitmap(bitmap);
                                        break;
                                    case Center:
                                        bitmapPaths[1] = bitmapPath + "/file_" + 1 + ".jpg";
                                        path = bitmapPaths[1];
                                        anchor_photo_center_iv.setImageBitmap(bitmap);
                                        break;
                                    case Right:
                                        bitmapPaths[2] = bitmapPath + "/file_" + 2 + ".jpg";
                                        path = bitmapPaths[2];
                                        anchor_photo_right_iv.setImageBitmap(bitmap);
                                        break;
                                    default:
                                        break;
                                }
                                // The saved file holds the original bytes from the content
                                // provider, not the square thumbnail shown in the view.
                                InputStream copyInput = getContentResolver().openInputStream(data.getData());
                                if (!TextUtils.isEmpty(path)) {
                                    File file = new File(path);
                                    // The slot's cache file is replaced, so picking again for the
                                    // same slot overwrites the earlier image.
                                    if (file.exists()) file.delete();
                                    if (file.createNewFile()){
                                        FileOutputStream fos = new FileOutputStream(file);
                                        UploadImage.copyStream(copyInput, fos);
                                        fos.close();
                                        copyInput.close();
                                    }
                                }
                            }else{
                                MyDialog.getInstance().getToast(AuthenticateActivity.this, getString(R.string.userinfo_res_tipuploadlivepicsize));
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }

                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 3) {
                // For request 3 the returned file itself becomes the slot's upload path; nothing
                // is copied into the cache directory.
                String path = "";
                if (data.hasExtra("image-path")) {
                    path = data.getStringExtra("image-path");
                }
                if (TextUtils.isEmpty(path)) return;
                // The full image is decoded for display without any size check. If decoding fails,
                // an error toast is shown and the slot is left unchanged.
                Bitmap temp = BitmapFactory.decodeFile(path);
                if(temp !=null) {
                    switch (imageIndex) {
                        case Left:
                            bitmapPaths[0] = path;
                            anchor_photo_left_iv.setImageBitmap(temp);
                            break;
                        case Center:
                            bitmapPaths[1] = path;
                            anchor_photo_center_iv.setImageBitmap(temp);
                            break;
                        case Right:
                            bitmapPaths[2] = path;
                            anchor_photo_right_iv.setImageBitmap(temp);
                            break;
                        default:
                            break;
                    }
                }else {
                    myDialog.getToast(AuthenticateActivity.this,getString(R.string.error_image_upload));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues the flow once after the user comes back from the verification page opened by
        // doVerify.
        if (isAuthentication.equals("1")){
            isAuthentication = "0";
            submitInfo("2");
        }
    }

    /**
     * Opens the verification URL from the identity response. If an app handles the alipays scheme,
     * the URL is sent to it; otherwise a dialog offers to open the download page in a browser.
     * onResume continues with the second pass in both cases, because isAuthentication is set by
     * the caller.
     */
    private void doVerify(String zhurl){
        Log.d("doVerify","doVerify: 1");
        if (hasApplication()) {
            Log.d("doVerify","doVerify: 2");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The URL is percent-encoded so that its own query characters stay inside the url
            // parameter of the outer URI.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(zhurl)));
            startActivity(intent);
        } else {
            Log.d("doVerify","doVerify: 3");
            new AlertDialog.Builder(this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(intent);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Reports whether any installed activity can open an alipays URI. It returns true when the
     * package manager resolves at least one.
     */
    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Switches between three states. The loading id shows only the loading layout, the no-data id
     * shows only the no-data text, and the scroll view id hides both so the form beneath is
     * visible. Any other id changes nothing.
     */
    private void loadingResetShow(int id) {
        switch (id) {
            case R.id.liveroom_loading_layout:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;
            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                break;
            case R.id.scollview:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
