/*
 * Gives the app one shared MyDialog that shows toasts, confirm boxes, list boxes and a single
 * progress box. Confirm boxes cannot be dismissed with back, so they close only through their
 * buttons, and each press reports to UyiCommonCallBack with the message and the pressed button's
 * text. The progress box is kept in a field so that closeProgressDialog can dismiss it later.
 */
package com.telletro.showvideo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telletro.showvideo.callback.UyiCommonCallBack;

/**
 * 提示、确认框、进度框与列表框。
 */
public class MyDialog {

    private static final MyDialog mInstance = new MyDialog();

    /**
     * The progress box currently shown, or null; it belongs to the shared instance, so a second
     * getProgressDialog replaces the first.
     */
    private ProgressDialog mProgressDialog;

    public static MyDialog getInstance() {
        return mInstance;
    }

    public void getToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** 确认框：提示语 message，按钮“确定”“取消”。 */
    public void getAlertDialog(Activity activity, String message, UyiCommonCallBack callBack) {
        // Shows no title, the OK text falls back to "确定", and the cancel button is shown.
        getAlertDialog(activity, null, message, null, true, callBack);
    }

    /**
     * 确认框。
     *
     * @param okText 确定按钮的文字，null 为“确定”
     * @param showCancel 是否有“取消”按钮
     */
    public void getAlertDialog(Activity activity, String title, final String message, String okText,
                               boolean showCancel, final UyiCommonCallBack callBack) {
        // Captured so the OK callback reports the exact text on the button; for example, a null
        // okText gives "确定".
        final String ok = okText == null ? "确定" : okText;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.commonCallback(true, message, ok);
                    }
                });
        // Without a cancel button, OK is the only way out, because the dialog is not cancelable.
        if (showCancel) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callBack.commonCallback(false, message, "取消");
                }
            });
        }
        builder.show();
    }

    /** 列表框：点一项交给 listener（which 为序号）。 */
    public void getAlertDialogList(Activity activity, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setItems(items, listener).show();
    }

    /** 进度框（“请稍候…”），关不掉，直到 closeProgressDialog。 */
    public void getProgressDialog(Activity activity) {
        // Dismisses any box that is still open first, so the field never loses track of a dialog
        // on screen.
        closeProgressDialog(null);
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage("请稍候…");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /** 关闭进度框。msg 不用：调用处只传 "" 或 null。 */
    public void closeProgressDialog(String msg) {
        // Clearing the field makes a second call do nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
