/*
 * Starts from the saved exam category; with none stored, it opens the picker and finishes.
 * Otherwise it picks the course saved for the signed-in user, or the category's first course,
 * publishes both to App and builds tabs on demand. switchTab is the only path that shows a tab.
 * Each fragment is created once, added on its first visit and then hidden or shown, so its state
 * survives switching. App.mainTabIndex carries the wanted tab through intents and resumes, and
 * onResume applies it.
 */
package com.prisavan.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.fragments.ClassFragment;
import com.prisavan.fragments.FeaturedCourseFragment;
import com.prisavan.fragments.FeaturedCourseOneFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.view.CommonDialog;

/**
 * Launcher screen with four tabs: 0 home, 1 featured courses (one), 2 chapter lessons, 3 featured.
 * The selected exam category and course are read at start and shared with App.
 */
public class MainActivity extends BaseActivity {
    /**
     * Broadcasts must use this action to reach messageReceiver.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.prisavan.MESSAGE_RECEIVED_ACTION";
    private static final String[] TAB_TITLES = {"首页", "课程", "章节课", "精选"};

    /**
     * True only between onResume and onPause.
     */
    public static boolean isForeground;
    public static boolean videoPaused;
    /**
     * Set when the home tab is created; being static, it stays set after this activity is gone.
     */
    public static HomeFragment homeCoursePage;

    public HomeSelectCourse homeSelectCourse;
    public HomeSelectCourse.CourseListBean selectedCourse;
    /**
     * The chapter tab's fragment; switchTab keeps its isActive flag true only while tab 2 is
     * showing.
     */
    public ClassFragment activeCoursePage;

    private final Fragment[] tabs = new Fragment[TAB_TITLES.length];
    /**
     * -1 means no tab has been shown yet, so the first switchTab always runs a transaction.
     */
    private int currentTab = -1;
    private TabLayout tabLayout;

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            String extras = intent.getStringExtra("extras");
            // When extras are present they go on a second line of a long toast.
            Toast.makeText(context, extras == null ? message : message + "\n" + extras, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String categoryJson = PreferenceManager.getDefaultSharedPreferences(this).getString("App_category", "");
        homeSelectCourse = new Gson().fromJson(categoryJson, HomeSelectCourse.class);
        if (homeSelectCourse == null) {
            // No exam category chosen yet: the picker comes first.
            startActivity(new Intent(this, SelectExaminActivity.class));
            finish();
            return;
        }
        // The default course is kept in a preference file named after the user id, so each account
        // remembers its own.
        String courseJson = getSharedPreferences("user_" + App.getUser(this).getUid(), MODE_PRIVATE)
                .getString("default_course", "");
        selectedCourse = new Gson().fromJson(courseJson, HomeSelectCourse.CourseListBean.class);
        // Falls back to the category's first course. With no courses, selectedCourse stays null
        // and the home tab receives null.
        if (selectedCourse == null && homeSelectCourse.getCourseList() != null && !homeSelectCourse.getCourseList().isEmpty())
            selectedCourse = homeSelectCourse.getCourseList().get(0);
        App.selectedCategory = homeSelectCourse;
        App.selectedCourse = selectedCourse;

        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.main_tabs);
        for (String title : TAB_TITLES)
            tabLayout.addTab(tabLayout.newTab().setText(title));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // A showtag extra on the intent wins; otherwise the last tab stored in App reopens, which
        // is 0 in a fresh process.
        App.mainTabIndex = getIntent().getIntExtra("showtag", App.mainTabIndex);
        switchTab(App.mainTabIndex);
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter(MESSAGE_RECEIVED_ACTION));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only records the tab; onResume follows a new intent and switches to it.
        if (intent.hasExtra("showtag"))
            App.mainTabIndex = intent.getIntExtra("showtag", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        App.isMainActivityShowing = true;
        // A push may have picked another tab while this screen was away.
        if (App.mainTabIndex != currentTab)
            switchTab(App.mainTabIndex);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        App.isMainActivityShowing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }

    public void switchTab(int index) {
        // Any index out of range falls back to the home tab, so for example 7 or -1 becomes 0.
        if (index < 0 || index >= tabs.length)
            index = 0;
        // Stored before the early return, so App always holds the tab that was asked for.
        App.mainTabIndex = index;
        if (index == currentTab)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && tabs[currentTab] != null)
            transaction.hide(tabs[currentTab]);
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.main_container, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        // commitNow runs the transaction at once, so the fragments shown match currentTab and the
        // selected tab when this returns.
        transaction.commitNow();
        currentTab = index;
        // Only the chapter page is told whether it is showing. It is created lazily, so it may
        // still be null.
        if (activeCoursePage != null)
            activeCoursePage.isActive = index == 2;
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // Selecting the tab fires onTabSelected, which calls switchTab again. That index already
        // equals currentTab, so the second call returns early.
        if (tab != null && !tab.isSelected())
            tab.select();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new FeaturedCourseOneFragment();
            case 2:
                // Kept in a field so switchTab can set its active flag.
                activeCoursePage = new ClassFragment();
                return activeCoursePage;
            case 3:
                return new FeaturedCourseFragment();
            default:
                homeCoursePage = new HomeFragment();
                // The home page gets the selected course as an argument, and that course may be
                // null.
                Bundle args = new Bundle();
                args.putSerializable("courseListBean", selectedCourse);
                homeCoursePage.setArguments(args);
                return homeCoursePage;
        }
    }

    public void showTipDialog(String title, String message, String positiveText, CommonDialog.DialogClickListener onPositive,
                              String negativeText, CommonDialog.DialogClickListener onNegative) {
        // Always cancelable, whereas showDialog lets the caller choose.
        showDialog(title, message, positiveText, onPositive, negativeText, onNegative, true);
    }
}
