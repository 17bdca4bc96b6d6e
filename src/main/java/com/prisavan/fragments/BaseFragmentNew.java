/*
 * Gives subclasses one path for form POST requests: they call sendRequest or postRequest with a
 * request code, and the hooks receive the outcome under that same code, which tells concurrent
 * requests apart. A single loading dialog is shared by all requests of the fragment, so the first
 * answer or failure to arrive closes it even while others are pending. The network check and the
 * toasts use mContext, which is set in onAttach.
 */
package com.prisavan.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.prisavan.R;
import com.prisavan.utils.AppLogger;
import com.prisavan.utils.HttpRequester;
import com.prisavan.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's fragments: requests with their answer hooks, a main-thread handler, the
 * loading dialog and toasts.
 *
 * An answer closes the loading dialog, goes to onRequestResult(String, what), and once parsed as
 * JSON: errcode 40051 (session expired) to onTokenInvalid, any other errcode (0 included) to
 * onRequestResult(JSONObject, what), which hands it to handleResponse. A failed request or an
 * answer that is not JSON goes to onRequestFailed; with no network the request is not sent and
 * onNetworkFailed is called. Exceptions thrown by the hooks are logged.
 */
public class BaseFragmentNew extends Fragment {

    /** errcode of an answer whose session has expired. */
    protected static final int ERRCODE_TOKEN_INVALID = 40051;

    /**
     * Simple name of the runtime subclass, used as the log tag.
     */
    protected String tag = getClass().getSimpleName();
    /** The host, set on attach; context is the same object. */
    protected Context mContext;
    protected Context context;
    /** Main-thread handler delivering to handleMessage; handler is the same object. */
    protected Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        handleMessage(msg);
        return true;
    });
    protected Handler handler = mHandler;

    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
    }

    protected void sendRequest(String url, Map<String, String> params, int what) {
        // Copies the map into a HashMap so any Map type is accepted; Volley sends the copy, so
        // later changes to the caller's map do not affect this request.
        postRequest(url, new HashMap<>(params), what);
    }

    protected void postRequest(String url, HashMap<String, String> params, int what) {
        // Defaults to no loading dialog and not cancelable.
        postRequest(url, params, what, false, false);
    }

    /** Posts the form, showing the loading dialog first when showLoading is set. */
    protected void postRequest(String url, HashMap<String, String> params, final int what,
                               boolean showLoading, boolean cancelable) {
        // Checked before the dialog is shown, so an offline call never opens one; onNetworkFailed
        // runs synchronously inside this call, before it returns.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            dispatchNetworkFailed(what);
            return;
        }
        if (showLoading) {
            showLoading(cancelable);
        }
        HttpRequester.post(url, params, response -> dispatchAnswer(response, what),
                error -> dispatchError(error, what));
    }

    private void dispatchAnswer(String response, int what) {
        // Closed before any hook runs, so a hook that opens the dialog again keeps it open.
        dismissLoading();
        try {
            // The text hook sees every answer, JSON or not, and an exception thrown here is logged
            // without stopping the JSON step.
            onRequestResult(response, what);
        } catch (Exception e) {
            AppLogger.error(tag, "request " + what + ": " + e);
        }
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            AppLogger.error(tag, "request " + what + " answer is not JSON: " + e);
            // An unparsable answer is reported as a failure under the same request code, after the
            // text hook has already seen it.
            dispatchFailed(what);
            return;
        }
        try {
            // optInt yields 0 when errcode is missing or not a number, so such an answer counts as
            // a normal one. Example: {"errcode":40051} goes only to onTokenInvalid, while
            // {"errcode":1} still reaches handleResponse, which has to check the code itself.
            if (json.optInt("errcode") == ERRCODE_TOKEN_INVALID) {
                onTokenInvalid(what);
            } else {
                onRequestResult(json, what);
            }
        } catch (Exception e) {
            AppLogger.error(tag, "request " + what + ": " + e);
        }
    }

    private void dispatchError(VolleyError error, int what) {
        AppLogger.warn(tag, "request " + what + " failed: " + error);
        dismissLoading();
        dispatchFailed(what);
    }

    private void dispatchFailed(int what) {
        try {
            onRequestFailed(what);
        } catch (Exception e) {
            AppLogger.error(tag, "request " + what + ": " + e);
        }
    }

    private void dispatchNetworkFailed(int what) {
        try {
            onNetworkFailed(what);
        } catch (Exception e) {
            AppLogger.error(tag, "request " + what + ": " + e);
        }
    }

    /** Every answer as text, before it is parsed. */
    protected void onRequestResult(String response, int what) throws Exception {
    }

    /** Every parsed answer except an expired session; hands it to handleResponse. */
    protected void onRequestResult(JSONObject response, int what) throws Exception {
        // An override that does not call super skips handleResponse.
        handleResponse(response, what);
    }

    protected void handleResponse(JSONObject response, int what) throws Exception {
    }

    /** Messages sent through mHandler / handler. */
    protected void handleMessage(Message msg) {
    }

    /** The request failed, or its answer was not JSON. */
    protected void onRequestFailed(int what) {
        dismissLoading();
    }

    /** There was no network, so the request was not sent. */
    protected void onNetworkFailed(int what) {
        dismissLoading();
        showToast(R.string.network_error);
    }

    /** The answer says the session has expired. */
    protected void onTokenInvalid(int what) {
        dismissLoading();
    }

    /** No session service exists here, so an expired session cannot be renewed. */
    protected void refreshToken(String sessionid) {
        // Only logs and closes the dialog; nothing is sent and the session id is not used.
        AppLogger.warn(tag, "session expired; no service to renew it");
        dismissLoading();
    }

    protected void onLoadError() {
        dismissLoading();
        showToast(R.string.network_error);
    }

    /** Offline before the first load: only the loading indicator is closed; the page swaps its layouts. */
    protected void showNoNetwork() {
        dismissLoading();
    }

    /** Shows the loading dialog on the host activity; nothing when detached. */
    protected void showLoading(boolean cancelable) {
        Activity activity = getActivity();
        // A missing or finishing activity cannot host a dialog, so the request goes on without
        // one.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog that is still showing is reused and only its back-cancel setting is updated, so
        // overlapping requests share one dialog instead of stacking two.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        } else {
            loadingDialog.setCancelable(cancelable);
        }
    }

    protected void showProgressDialog(boolean cancelable) {
        showLoading(cancelable);
    }

    protected void dismissLoading() {
        // Does nothing when no dialog exists or it is already closed, so every path may call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void hideLoading() {
        dismissLoading();
    }

    protected void showToast(int resId) {
        // Uses the context stored in onAttach; mContext is null until the first attach.
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
