/*
 * Shows a full-screen popup listing the courses of the current category so the user can switch
 * course, plus links to the subject and exam selection screens. Picking a course updates whichever
 * course page is on screen, sets the course on both App and the activity, and saves it as JSON in
 * a per-user preferences file. Each of the three actions first checks the network and dismisses
 * the popup only on success; releasing a touch on the popup content also dismisses it. classFlag
 * is forwarded to both selection screens.
 */
package com.prisavan.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.utils.DensityUtils;
import com.prisavan.utils.NetworkUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程切换箭头下拉列表。
 */
public class CourseDropdownPopup extends PopupWindow {
    /**
     * Full-screen course picker. The list always comes from App.getInstance().selectedCategory;
     * the constructor's course only feeds the SelectSubjectActivity extras and
     * activity.homeSelectCourse.
     */
    private MainActivity activity;
    // 当前用户选择的课程标题
    private String selectedTitle;

    // 当前用户可选择的课程列表
    private List<HomeSelectCourse.CourseListBean> courseList = new ArrayList<>();
    private TextView courseTextView, switchTextView;
    /**
     * Opened under the name user_<uid>, so each logged-in user keeps a separate default_course.
     */
    private SharedPreferences prefs;
    private CourseAdapter courseAdapter;
    private int classFlag = 0;  //是否为班级用户（0:不是；1：是，并有班级；2：是，没班级）

    public CourseDropdownPopup(final MainActivity activity,
                               final HomeSelectCourse course, String selectedTitle) {
        // Leaves classFlag at 0.
        init(activity, course, selectedTitle);
    }

    public CourseDropdownPopup(final MainActivity activity,
                               final HomeSelectCourse course, String selectedTitle, int isClass) {
        init(activity, course, selectedTitle);
        // Assigned after init, which still works because the click listeners read classFlag only
        // when tapped.
        classFlag = isClass;
    }

    private void init(final MainActivity activity,
                      final HomeSelectCourse course, String selectedTitle) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_drop_more, null,
                false);
        setContentView(contentView);
        this.activity = activity;
        this.selectedTitle = selectedTitle;
        // 我的目标-课程切换
        courseTextView = contentView.findViewById(R.id.course_tv);
        // 我的目标-考试模式切换
        switchTextView = contentView.findViewById(R.id.swicth_tv);
        // The literal "8" contains no comma, so this branch runs on every construction and the
        // mode-switch row is always hidden.
        if (!"8".contains(",")) {
            View llSwitch = contentView.findViewById(R.id.ll_switch);
            llSwitch.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llSwitch, View.GONE);
        }

        courseTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                boolean isInternetOk = NetworkUtils.isNetworkAvailable(activity);
                if (isInternetOk) {
                    Intent intent = new Intent(activity,
                            SelectSubjectActivity.class);
                    // Forwards the constructor's course list and category id, not the
                    // selectedCategory list shown in the popup. The cast needs the list's runtime
                    // type to be Serializable, or it throws ClassCastException.
                    intent.putExtra("courseid",
                            (Serializable) course.getCourseList());
                    intent.putExtra("examinid",
                            course.getCategoryId() + "");
                    intent.putExtra("isClass", classFlag);
                    activity.startActivity(intent);
                    dismiss();
                } else {
                    // Network failure is reported through BaseActivity.showNetworkError here, but
                    // through a toast in the other two handlers.
                    BaseActivity.showNetworkError(activity);
                }
            }
        });

        switchTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                boolean isInternetOk = NetworkUtils.isNetworkAvailable(activity);
                if (isInternetOk) {
                    Intent intent = new Intent(activity,
                            SelectExaminActivity.class);
                    intent.putExtra("isClass",
                            classFlag);
                    activity.startActivity(intent);
                    dismiss();
                } else {
                    activity.showToast(R.string.network_error);
                }
            }
        });

        prefs = activity.getSharedPreferences("user_" + App.getUser(activity).getUid(), Context.MODE_PRIVATE);
        // Starts full screen; showAsDropDown replaces the height on Android 7 and later.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ListView courseListView = contentView.findViewById(R.id.home_list_drop_more);
        //大于8项时限定列表高度
        if (App.getInstance().selectedCategory.getCourseList().size() > 8) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) courseListView.getLayoutParams();
            params.height = DensityUtils.dpToPx(activity, 1400);
            courseListView.setLayoutParams(params);
        }

        // 用户可选择的课程列表
        List<HomeSelectCourse.CourseListBean> courses = App.getInstance().selectedCategory.getCourseList();
        // The resource id 0 is never used because getView inflates its own row layout.
        courseAdapter = new CourseAdapter(activity, 0,
                courses);
        courseListView.setAdapter(courseAdapter);
        courseAdapter.notifyDataSetChanged();
        // popupwindow-style
        setBackgroundDrawable(activity.getResources().getDrawable(R.color.pop_drop_bg));
        // Focusable lets the popup take key events, so Back dismisses it.
        setFocusable(true);

        // Returning true consumes every touch that reaches the content view itself, and any
        // ACTION_UP there closes the popup. Touches handled by child views such as the list rows
        // do not reach this listener.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                VdsAgent.onItemClick(this, arg0, arg1, arg2, arg3);
                boolean isInternetOk = NetworkUtils.isNetworkAvailable(arg0.getContext());
                if (isInternetOk) {
                    HomeSelectCourse.CourseListBean selectCourse = (HomeSelectCourse.CourseListBean) arg0
                            .getItemAtPosition(arg2);
                    // Passes the bean stored at the tapped position, then refreshes the rows
                    // before closing.
                    selectCourse(selectCourse);
                    courseAdapter.notifyDataSetChanged();
                    dismiss();
                } else {
                    activity.showToast(R.string.network_error);
                }
            }
        });
        // Set once at construction from the passed course; choosing a list item does not change
        // homeSelectCourse.
        this.activity.homeSelectCourse = course;
    }

    public class CourseAdapter extends ArrayAdapter<HomeSelectCourse.CourseListBean> {
        public CourseAdapter(Context context, int textViewResourceId,
                             List<HomeSelectCourse.CourseListBean> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            HomeSelectCourse.CourseListBean course = getItem(position);
            // convertView is ignored and a new row is inflated on every call, so a row never
            // carries an old highlight and the colour needs no reset for non-matching titles.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_main_drop, null);
            RelativeLayout dropRelativieLayout = view.findViewById(R.id.drop_relativielayout);
            TextView textView = view.findViewById(R.id.home_item_text_drop);
            if (selectedTitle != null && selectedTitle.equals(course.getTitle())) {
                textView.setTextColor(activity.getResources().getColor(
                        R.color.theme_home_bar_text));
            }
            textView.setText(course.getTitle() != null ? course.getTitle()
                    : "");
            return view;
        }
    }

    /**
     * 切换课程并切换界面的显示内容
     */
    private void selectCourse(HomeSelectCourse.CourseListBean selectCourse) {
        // Updates the active course page if one is showing, otherwise the static home page. A
        // course with an empty title skips the page update, yet still becomes the global and saved
        // course below.
        if (activity.activeCoursePage != null && activity.activeCoursePage.isActive) {
            if (!TextUtils.isEmpty(selectCourse.getTitle())) {
                activity.activeCoursePage.titleView.setText(selectCourse.getTitle());
                activity.activeCoursePage.course = selectCourse;
                activity.activeCoursePage.loadChapterList(selectCourse.getId());
            }
        } else {
            if (MainActivity.homeCoursePage != null && !TextUtils.isEmpty(selectCourse.getTitle())) {
                MainActivity.homeCoursePage.titleView.setText(selectCourse.getTitle());
                MainActivity.homeCoursePage.refreshData(selectCourse.getId());
            }
        }
        // 切换全局课程
        App.getInstance().selectedCourse = selectCourse;
        activity.selectedCourse = selectCourse;
        // Stored as Gson JSON under default_course in the per-user file; apply commits
        // asynchronously.
        prefs.edit()
                .putString("default_course", new Gson().toJson(selectCourse))
                .apply();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From Android 7 on, the height becomes the screen height minus the anchor's visible
        // bottom edge, e.g. 1920 - 300 = 1620 px, so the popup fills the area below the anchor.
        // Earlier versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
        VdsAgent.showAsDropDown(this, anchor);
    }

}
