/*
 * Shows the agreement with a back button and an agree button. Only agree sets a result code, so a
 * caller that started this page for a result sees 1 after agreeing and the default cancelled
 * result after back.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 考前押密协议: agreeing returns result 1 to the escort purchase page.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.title_text)).setText("考前押密协议");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish to reach the caller.
                setResult(1);
                finish();
            }
        });
    }
}
