/*
 * Shows a title bar with a back button and fills the container with a GeneralPracticeFragment.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.fragments.GeneralPracticeFragment;

/**
 * 购买考前护航页面
 */
public class BuyPreexamEscortActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_preexam_escort);
        ((TextView) findViewById(R.id.title_text)).setText("考前护航");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and replacing it again would build a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.buy_escort_container, new GeneralPracticeFragment())
                    .commit();
        }
    }
}
