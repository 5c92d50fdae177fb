/*
 * Starts the system image picker from the given Activity and copies streams in fixed-size chunks;
 * the two parts share no state.
 */
package com.telletro.showvideo.pic;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册选图片：结果以请求码 1 回到传入的 Activity（data.getData() 为所选图片）。
 */
public class UploadImage {

    private final Activity mActivity;

    public UploadImage(Activity activity) {
        mActivity = activity;
    }

    /** 打开相册选一张图片。 */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The Activity's onActivityResult must match request code 1 to pick up the chosen image.
        mActivity.startActivityForResult(intent, 1);
    }

    /** 把 in 的内容全部写到 out（不关闭两者）。 */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop; each pass writes only the
        // n bytes just read, at most 8192.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
