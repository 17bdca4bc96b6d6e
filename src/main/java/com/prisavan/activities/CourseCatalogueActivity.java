/*
 * Reads the commodity from the "commodityData" extra and titles the page with its course name. The
 * page then shows two tabs in a pager: the introduction, given the commodity and its mobile course
 * detail, and the schedule card, given the commodity and tag 0. The tab titles are listed in the
 * same order as the fragments, so adding a page means adding its title at the same index.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.CommodityData;
import com.prisavan.fragments.ClassScheduleCardFragment;
import com.prisavan.fragments.CourseIntroductionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.TitledFragmentPagerAdapter;

/**
 * 课程目录页面: the course's details and its catalogue as two tabs.
 */
public class CourseCatalogueActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_catalogue);
        CommodityData commodityData = (CommodityData) getIntent().getSerializableExtra("commodityData");
        ((TextView) findViewById(R.id.title_text)).setText(commodityData.getCoursename());
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The data goes in as arguments rather than fields, so the system can rebuild the
        // fragments with it after recreation.
        Bundle introArgs = new Bundle();
        introArgs.putSerializable("commodityData", commodityData);
        introArgs.putString("commodityDetails", commodityData.getWap_coursedetail());
        CourseIntroductionFragment introductionFragment = new CourseIntroductionFragment();
        introductionFragment.setArguments(introArgs);

        Bundle scheduleArgs = new Bundle();
        scheduleArgs.putSerializable("commodityData", commodityData);
        scheduleArgs.putInt("tag", 0);
        ClassScheduleCardFragment scheduleFragment = new ClassScheduleCardFragment();
        scheduleFragment.setArguments(scheduleArgs);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(introductionFragment);
        fragments.add(scheduleFragment);
        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(Arrays.asList("课程详情", "课程目录"));
        ViewPager viewPager = findViewById(R.id.catalogue_pager);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.catalogue_tabs);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps the selected
        // tab in step with the pager.
        tabLayout.setupWithViewPager(viewPager);
    }
}
