/*
 * Shows a centred, full-width, title-less prompt inviting the user to log in. One button just
 * closes it; the other opens ChooseLoginModeActivity as a trial user, sets the isOpenApp
 * preference and closes it. The VdsAgent calls forward clicks and the dialog's showing to the
 * GrowingIO analytics SDK.
 */
package com.prisavan.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.prisavan.R;
import com.prisavan.loginandregister.ChooseLoginModeActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TryLoginDialog {

    public static void showTryLoginDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.act_trylogin_dialog, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // requestWindowFeature must run before setContentView below, or Android refuses the
        // feature request with a runtime exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent, unpadded decor view lets the inflated layout supply the look and lets the
        // MATCH_PARENT width reach the screen edges.
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        view.findViewById(R.id.sevaluate_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public final void onClick(View view) {
                VdsAgent.lambdaOnClick(view);
                dismissDialog(dialog, view);
            }
        });
        view.findViewById(R.id.evaluate_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public final void onClick(View view) {
                VdsAgent.lambdaOnClick(view);
                openTryLogin(context, dialog, view);
            }
        });

        dialog.setContentView(view);
        dialog.show();
        VdsAgent.showDialog(dialog);

    }

    static final void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Starts the login screen with isTryUser=true before recording isOpenApp in the default shared
     * preferences; apply writes it asynchronously, and the dialog is dismissed last.
     */
    static final void openTryLogin(Context ctx, Dialog dialog, View view) {
        Intent intent = new Intent(ctx, ChooseLoginModeActivity.class);
        intent.putExtra("isTryUser", true);
        ctx.startActivity(intent);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("isOpenApp", true).apply();
        dialog.dismiss();
    }


}
