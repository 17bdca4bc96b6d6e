/*
 * Shows the featured courses of the selected exam as tabs, with one child page per course.
 * onCreateView inflates the layout, records the open event and calls initViews. initViews binds
 * the views, reads the exam id from the app's selected category and calls loadCourses, which posts
 * request code 1824. The reply reaches handleResponse, which fills courseList and posts handler
 * message 1. handleMessage then builds the tabs through setupViewPager. A request or network
 * failure shows the retry layout, whose button calls loadCourses again.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.SelectCourseGridData;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.TitledFragmentPagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精讲课 Fragment
 * ViewPage 用fragment
 */
public class FeaturedCourseFragment extends BaseFragmentNew implements View.OnClickListener {

  private View rootView;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  private RelativeLayout networkLayout;

  private TitledFragmentPagerAdapter pagerAdapter;
  private List<Fragment> fragments = new ArrayList<>();
  private List<String> titles = new ArrayList<>();

  /**
   * Stays null when no category is selected while initViews runs. It is only set there, so a later
   * category change takes effect only when the view is created again.
   */
  private String examId;
  /**
   * Replaced by a new empty list on every loadCourses call, so a retry starts empty instead of
   * adding to the courses from an earlier reply.
   */
  private List<SelectCourseGridData> courseList;


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.featured_course_fragment_layout, container, false);
    initViews();

    GrowingIO.getInstance().track("jxk_open"); // 埋点---打开精讲课

    return rootView;
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  private void initViews() {
    if (App.getInstance().selectedCategory!= null){
      examId=String.valueOf(App.getInstance().selectedCategory.getCategoryId());
    }
    tabLayout = rootView.findViewById(R.id.tb_home);
    viewPager = rootView.findViewById(R.id.my_course_vp);
    networkLayout = rootView.findViewById(R.id.rl_network);
    rootView.findViewById(R.id.no_network_refresh).setOnClickListener(this);
    loadCourses();
  }


  /**
   * 加载精讲课标签
   */
  public void loadCourses(){
    courseList=new ArrayList<>();
    HashMap<String, String> map = new HashMap<>();
    map.put("sessionid", App.getUserInfo(mContext).getSessionid());
    map.put("examId", String.valueOf(examId));
    map.put("uid", App.getUserInfo(mContext).getUid());
    sendRequest(App.baseUrl + "/exam/findCourceByExamId", map, 1824);
  }

  /**
   * 加载标签和页面
   */
  private void setupViewPager() {
    // An empty reply leaves the tabs and pages already shown untouched, because the adapter is
    // only replaced when at least one course arrived.
    if (courseList!=null&&courseList.size()>0){
      titles.clear();
      fragments.clear();
      for (int i = 0; i < courseList.size(); i++) {
        // Pages and titles are filled in the same loop, so titles.get(i) always labels
        // fragments.get(i). Each page receives only the course id.
        fragments.add(FeaturedCourseChildFragment.newInstance(courseList.get(i).getId()));
        titles.add(courseList.get(i).getTitle());
      }

      pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments);
      pagerAdapter.setTitles(titles);
      //设置适配器
      viewPager.setAdapter(pagerAdapter);
      //设置Tablayout 和 Viewpage 的 联动
      tabLayout.setupWithViewPager(viewPager);
    }
  }




  /**
   * true means some reply arrived, so the retry layout is hidden. false shows it and also ends the
   * loading indicator.
   */
  private void updateNetworkView(boolean isShow) {
    if (isShow) {
      networkLayout.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(networkLayout, View.GONE);
    } else {
      networkLayout.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(networkLayout, View.VISIBLE);
      dismissLoading();
    }
  }

  @Override
  protected void onRequestFailed(int what) {
    updateNetworkView(false);
  }

  @Override
  protected void onNetworkFailed(int what) {
    updateNetworkView(false);
  }

  @Override
  protected void handleResponse(JSONObject jObj, int what) {
    JSONArray jsonArray;
    updateNetworkView(true);
    if (what == 1824) {
      try {
        // optInt gives 0 when errcode is absent, so a reply without it counts as success. A
        // missing courseList then throws JSONException, which is caught below.
        if (jObj.optInt("errcode") == 0) {
          jsonArray = jObj.getJSONArray("courseList");
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            SelectCourseGridData courseData = new Gson().fromJson(object.toString(), SelectCourseGridData.class);
            courseList.add(courseData);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // Posted even after a non-zero errcode or a parse error. setupViewPager then gets an empty
      // list, or the courses parsed before the error.
      mHandler.obtainMessage(1).sendToTarget();
    }
  }

  @Override
  protected void handleMessage(Message msg) {
    if (msg.what == 1){
      setupViewPager();
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v.getId()==R.id.no_network_refresh){
      loadCourses();
    }
  }
}
