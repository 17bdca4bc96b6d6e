/*
 * Shows only a title bar with a back control. Subclasses pass a fixed screen name, which is used
 * as the title unless the launching intent carries a non-empty "typeTitle" extra.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;

/**
 * A screen whose content is not part of the app yet: it shows only its title and a back control.
 */
public class PlainActivity extends BaseActivity {

    /** Shown when the intent has no typeTitle. */
    private final String screenName;

    protected PlainActivity(String screenName) {
        this.screenName = screenName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        String title = getIntent().getStringExtra("typeTitle");
        TextView titleView = findViewById(R.id.plain_title);
        // TextUtils.isEmpty treats a missing extra (null) and "" alike, so either one falls back
        // to screenName.
        titleView.setText(TextUtils.isEmpty(title) ? screenName : title);
        findViewById(R.id.plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
