// Stand-in for the GrowingIO analytics SDK's auto-tracking agent: the analytics service is not
// served. Every caller performs its own action (show, load, set visibility...) before calling
// here, so each hook only notes the event in the log.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

public class VdsAgent {

    private static final String TAG = "VdsAgent";

    public static void onClick(Object listener, View view) {
        Log.d(TAG, "onClick " + listener + " " + view);
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick " + listener + " position=" + position + " id=" + id);
    }

    public static void onSetViewVisibility(View view, int visibility) {
        Log.d(TAG, "onSetViewVisibility " + view + " " + visibility);
    }

    public static void showToast(Toast toast) {
        Log.d(TAG, "showToast " + toast);
    }

    public static void showDialog(Dialog dialog) {
        Log.d(TAG, "showDialog " + dialog);
    }

    public static void lambdaOnClick(View view) {
        Log.d(TAG, "lambdaOnClick " + view);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        Log.d(TAG, "showAsDropDown " + popupWindow + " " + anchor);
    }

    public static void loadDataWithBaseURL(WebView webView, String baseUrl, String data,
                                           String mimeType, String encoding, String historyUrl) {
        Log.d(TAG, "loadDataWithBaseURL " + webView + " " + mimeType + " " + encoding);
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        Log.d(TAG, "onBroadcastReceiver " + receiver + " " + intent);
    }
}
