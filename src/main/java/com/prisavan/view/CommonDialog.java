/*
 * Builds a no-title-bar dialog from the common_dialog layout, hides the title or any button whose
 * text is empty, and sends every click through one onClick that picks the positive listener only
 * for the positive button's id and the negative listener for any other view.
 */
package com.prisavan.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prisavan.R;

/**
 * A message dialog with an optional title and up to two buttons. A button click closes the dialog
 * and then tells that button's listener.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface DialogClickListener {
        /** id is the clicked button's view id. */
        void onDialogClick(int id, View view);
    }

    private final DialogClickListener positiveListener;
    private final DialogClickListener negativeListener;

    public CommonDialog(Context context, String title, String message,
                        String positiveText, DialogClickListener positiveListener,
                        String negativeText, DialogClickListener negativeListener) {
        super(context);
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        showText(findViewById(R.id.common_dialog_title), title);
        ((TextView) findViewById(R.id.common_dialog_message)).setText(message);
        showText(findViewById(R.id.common_dialog_negative), negativeText);
        showText(findViewById(R.id.common_dialog_positive), positiveText);
    }

    /** Sets the text, or hides the view when there is none. */
    private void showText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            // Only views that got text also get the click listener, so a hidden view never reaches
            // onClick.
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is already closed when a listener runs, and a null listener means the click
        // only closes it.
        dismiss();
        DialogClickListener listener = v.getId() == R.id.common_dialog_positive ? positiveListener : negativeListener;
        if (listener != null) {
            listener.onDialogClick(v.getId(), v);
        }
    }
}
