/*
 * Shows the pre-exam escort screen. The back image closes it, and the enter text opens
 * BuyPreexamEscortActivity with the courseId extra taken from this screen's own intent.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.utils.PermissionUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import tracking.EventTracker;

/**
 * 考前护航页面
 */
public class PreexamEscortActivity extends BaseActivity implements View.OnClickListener{
    private View backImage;
    private RadioButton escortCheckBox;
    private TextView enterText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_pre_exam_escort_layout);
        initViews();
    }
    private void initViews(){
        backImage = findViewById(R.id.gobcak2_iv);
        backImage.setOnClickListener(this);
        escortCheckBox = findViewById(R.id.pre_exam_escort_rb);
        enterText = findViewById(R.id.enter_the_question_tv);
        enterText.setOnClickListener(this);
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        // Each click goes to the VdsAgent analytics hook before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.gobcak2_iv:
                finish();
                break;
            case R.id.enter_the_question_tv:
                // The radio button's state only decides whether EventTracker.getInstance() is
                // called; the purchase screen opens either way.
                if (escortCheckBox.isChecked()){
                    EventTracker.getInstance();
                }
                Intent intent = new Intent(this, BuyPreexamEscortActivity.class);
                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        // Light status-bar mode is tried first; if that returns false, the bar is tinted black at
        // alpha 85 of 255.
        if (!PermissionUtils.setStatusBarLightMode(this, true)) {
            PermissionUtils.setStatusBarColor(this, Color.argb(85, 0, 0, 0));
        }
    }
}
