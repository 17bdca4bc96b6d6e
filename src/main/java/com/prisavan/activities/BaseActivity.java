/*
 * Gives every screen a context field, a white status bar, a form POST helper that routes answers
 * by request code, a reusable loading dialog, and shortcuts for toasts and dialogs. Subclasses
 * call request and override onRequestResult. A network failure closes the loading dialog and shows
 * the network error toast, while an exception thrown by onRequestResult is only logged. The
 * loading dialog is made once per activity and dismissed in onDestroy.
 */
package com.prisavan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.prisavan.R;
import com.prisavan.utils.AppLogger;
import com.prisavan.utils.HttpRequester;
import com.prisavan.utils.PermissionUtils;
import com.prisavan.view.CommonDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;

/**
 * Base of the app's activities: status bar, requests, loading dialog, toasts and message dialogs.
 */
public class BaseActivity extends AppCompatActivity {

    /** WeChat API, made by App at start. */
    public static IWXAPI wxApi;

    protected Context context;
    /**
     * Taken from the runtime class, so the logs name the subclass.
     */
    private final String logTag = getClass().getSimpleName();
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /** The status bar is styled once the subclass has set its content. */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBar();
    }

    /** A white status bar; subclasses change it. */
    public void setStatusBar() {
        PermissionUtils.setStatusBarColor(this, Color.WHITE);
    }

    /** Posts the form; the answer goes to onRequestResult with the same requestCode. */
    protected void request(String url, HashMap<String, String> params, final int requestCode) {
        // The success path does not close the loading dialog, so onRequestResult has to do it;
        // only the error path dismisses it here.
        HttpRequester.post(url, params, response -> {
            try {
                onRequestResult(response, requestCode);
            } catch (Exception e) {
                AppLogger.error(logTag, "request " + requestCode + " result failed: " + e);
            }
        }, error -> {
            dismissLoading();
            showToast(R.string.network_error);
        });
    }

    protected void onRequestResult(String response, int requestCode) throws Exception {
    }

    public void showLoading(boolean cancelable) {
        // Skipped while the activity is finishing, since its window may be going away.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Cancelable is applied on every call, even when the dialog is reused, so each caller
        // decides. A call made while the dialog is already showing only updates this setting.
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** A message dialog; a null title shows none. Each button closes it, then calls its listener. */
    public void showDialog(String title, String message,
                           String positiveText, CommonDialog.DialogClickListener onPositive,
                           String negativeText, CommonDialog.DialogClickListener onNegative,
                           boolean cancelable) {
        CommonDialog dialog = new CommonDialog(this, title, message, positiveText, onPositive, negativeText, onNegative);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void showNetworkError(Context context) {
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the base teardown, so an open dialog does not outlive the activity.
        dismissLoading();
        super.onDestroy();
    }
}
