/*
 * Keeps at most one custom alert dialog and one progress dialog in static fields. Showing a new
 * one first dismisses the previous one, and each dismiss method clears its field. Toasts can be
 * requested from any thread: off the main thread they are posted through a Handler bound to the
 * main looper.
 */
package com.talrovik.framesdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.base.CustomDialog;

/**
 * 提示框、进度框、Toast
 */
public class AlertUtil {
    private static CustomDialog mDialog;
    private static ProgressDialog mProgressDialog;
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示两个按钮的提示框；按钮事件中需自行调用dismissDialog
     */
    public static void showAlert(Context ctx, int title, String message, int okText, View.OnClickListener okListener,
                                 int cancelText, View.OnClickListener cancelListener) {
        // A finishing activity cannot show a window, so this returns before anything is shown, and
        // the previous dialog is left as it was.
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
            return;
        }
        dismissDialog();
        mDialog = new CustomDialog(ctx, R.style.CustomDialog);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setPositiveButton(okText, okListener);
        mDialog.setNegativeButton(cancelText, cancelListener);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    //关闭提示框
    public static void dismissDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    /**
     * 显示无按钮的进度框
     */
    public static ProgressDialog showNoButtonProgressDialog(Context ctx, String message) {
        // The dialog is created, stored and returned even for a finishing activity; it just is not
        // shown.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(ctx);
        mProgressDialog.setMessage(message);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        if (!(ctx instanceof Activity && ((Activity) ctx).isFinishing())) {
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    //修改进度框内容
    public static void setNoButtonMessage(String message) {
        // Does nothing when no progress dialog is held.
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
        }
    }

    //关闭进度框
    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    /**
     * 显示Toast，任何线程都可调用
     */
    public static void showToast(final String msg, Context ctx) {
        // The application context lets the toast outlive the calling activity; the Runnable runs
        // inline on the main thread and is posted to mHandler otherwise.
        final Context appContext = ctx.getApplicationContext();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mHandler.post(show);
        }
    }
}
