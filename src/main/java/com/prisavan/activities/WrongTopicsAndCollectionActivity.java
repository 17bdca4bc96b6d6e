/*
 * Hosts either the wrong-question review or the collected-questions list in one container. The
 * boolean "isWrong" extra chooses between them, and each comes with a matching fixed title and a
 * back control that closes the screen.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.fragments.CollectionFragment;
import com.prisavan.fragments.WrongTopicsFragment;

/**
 * 错题回顾, or 收藏练习 when the isWrong extra is false.
 */
public class WrongTopicsAndCollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_topics_and_collection);
        // Defaults to true, so an intent without the extra opens the wrong-question review.
        boolean isWrong = getIntent().getBooleanExtra("isWrong", true);
        ((TextView) findViewById(R.id.title_text)).setText(isWrong ? "错题回顾" : "收藏练习");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores whichever fragment was added, so a new one
        // is created only when there is no saved state.
        if (savedInstanceState == null) {
            Fragment fragment = isWrong ? new WrongTopicsFragment() : new CollectionFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.wrong_collection_container, fragment)
                    .commit();
        }
    }
}
