/*
 * Shows the selected course's catalogue as a pull-to-refresh list of chapters, sections and
 * lessons, with watched time, total time and a progress ring. loadData reuses the term list and
 * lesson tree cached in default preferences when the stored user and course ids match. Otherwise
 * loadChapterList fetches the terms, picks the one whose term equals termKey and chains into
 * loadVideoList, whose reply is cached and handed through the handler to showLessons. showLessons
 * draws an expandable list when the grade is "2" and otherwise a flat tree built by
 * buildTreePoints and ordered by refreshTree. Taps open the player, ask the server for a video
 * code first, or show purchase, login or service screens, and the header adds term tabs, a course
 * picker, the download page and a continue-study bar.
 */
package com.prisavan.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.PlayChaptersAndLessonsActivity;
import com.prisavan.activities.SelectServicesActivity;
import com.prisavan.bean.ChaptersAndLessons;
import com.prisavan.bean.ClassTrem;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.TreePoint;
import com.prisavan.loginandregister.ChooseLoginModeActivity;
import com.prisavan.offline.OfflineChapterManager;
import com.prisavan.offline.OfflineLessonManager;
import com.prisavan.offline.activity.ChapterClassDowloadActivity;
import com.prisavan.utils.EmptyChecker;
import com.prisavan.utils.HttpRequester;
import com.prisavan.utils.NetworkUtils;
import com.prisavan.view.CirCleBarView;
import com.prisavan.view.CommonDialog;
import com.prisavan.view.CourseDropdownPopup;
import com.prisavan.view.MyExpandableList;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import adapter.ChapterListAdapter;
import adapter.LessonExpandableAdapter;
import tree.TreePointUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程
 */

public class ClassFragment extends BaseFragmentNew implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ExpandableListView.OnGroupExpandListener, LessonExpandableAdapter.LessonClickListener {
    private View rootView;

    // 当前选中的是第几个课
    private int selectedIndex = 1;

    /**
     * Loaded in onCreateView from the "isFristIn" preference, which defaults to true and is set to
     * false in onDestroy; while true, initViews shows the download hint popup.
     */
    public static boolean isFirstIn;

    /**
     * Stays true until the first chapter request or a pull-to-refresh. Only then does
     * loadChapterList show the loading overlay and a disconnected updateNetworkState call
     * showNoNetwork.
     */
    private boolean firstLoad = true;
    public TextView titleView;
    /** True while its tab shows; the course popup then reloads this page. */
    public boolean isActive;
    public HomeSelectCourse.CourseListBean course;
    //网络异常layout
    private RelativeLayout networkLayout;
    private ListView listView;
    /**
     * Flat list of every chapter, section and lesson node, handed to ChapterListAdapter;
     * refreshTree sorts it into display order in place.
     */
    private List<TreePoint> treePoints = new ArrayList<>();
    /**
     * Indexes treePoints by ID so the comparator can find a node's level and its parent node.
     */
    private HashMap<String, TreePoint> treePointMap = new HashMap<>();
    private ChapterListAdapter chapterAdapter;
    private LessonExpandableAdapter lessonAdapter;
    private MyExpandableList classList;
    private SwipeRefreshLayout refreshLayout;
    private TextView rightView, leftView, learnedView, allLearningView;
    /**
     * Selected term as text, set to "1" or "2" by the left and right tabs.
     * Integer.valueOf(termKey) - 1 indexes classTrem's list, so "1" reads entry 0 and "2" reads
     * entry 1, which must exist.
     */
    private String termKey = "1";
    private RelativeLayout titleBar;
    private MainActivity mainActivity;
    /**
     * preferences holds the caches and flags; parentPointPrefs is the "parentPoint" file, opened
     * only in buildTreePoints and passed to ChapterListAdapter, so it is null until the tree list
     * is first built.
     */
    private SharedPreferences preferences, parentPointPrefs;
    /**
     * Static, so a single term list is shared by every instance; each successful parse replaces
     * the whole object.
     */
    public static ClassTrem classTrem = new ClassTrem();
    private Context context;
    /**
     * Latest lesson tree, set from the cache in loadData or from the server in parseVideoList, and
     * put into every player and download intent.
     */
    private ChaptersAndLessons chaptersAndLessons;

    private CirCleBarView progressBar;

    private LinearLayout banqiLayout;

    /**
     * Holds the "number" file, which stores the count of download taps made off Wi-Fi.
     */
    private SharedPreferences numberPrefs;
    /**
     * Reused for numberPrefs, but buildTreePoints also reassigns it to an editor of preferences.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Counts download taps made off Wi-Fi; only a value of exactly 1 shows the data-usage prompt.
     */
    private int downloadClickCount = 0;

    private ImageView downloadIcon;

    private LinearLayout floatView;
    private TextView currentStudyChapterTitle;
    /**
     * Term entry whose module is in use, sent as "classTrembean" to the download page.
     */
    private ClassTrem.ListBean selectedListBean;
    /**
     * Both are filled by restoreFloatView; chapterId becomes the "kpid" of the continue-study
     * intent.
     */
    private String chapterTitle;
    private String chapterId;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showLessons(chaptersAndLessons);
                    refreshLayout.setRefreshing(false);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment container attaches the returned view.
        rootView = inflater.inflate(R.layout.class_fragment_layout, null, false);
        // The host must be a MainActivity; this reference supplies dialogs, the window manager and
        // the selected course.
        mainActivity = ((MainActivity) getActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        isFirstIn = preferences.getBoolean("isFristIn", true);
        context = getActivity();
        // Created before initViews, because initViews may post a call that shows this popup.
        chapterPopup = new ChapterPopup(context);
        initViews(rootView);
        // Sends an analytics event each time the view is created.
        GrowingIO.getInstance().track("zjk_open");
        return rootView;
    }

    private void initViews(View rootView) {
        // Copies the stored tap count into downloadClickCount and then empties the file. For a
        // stored 1, this creation starts at 1, the next mobile tap makes it 2 and opens the
        // download page with no prompt, and the following creation starts at 0 unless a new 1 was
        // written.
        numberPrefs = context.getSharedPreferences("number", context.MODE_PRIVATE);
        downloadClickCount = numberPrefs.getInt("number", 0);
        prefsEditor = numberPrefs.edit();
        prefsEditor.clear();
        prefsEditor.commit();
        rootView.findViewById(R.id.continue_study_btn).setOnClickListener(this);
        rootView.findViewById(R.id.float_btn_close).setOnClickListener(this);
        floatView = rootView.findViewById(R.id.float_view);
        currentStudyChapterTitle = rootView.findViewById(R.id.current_study_chapter_title);
        refreshLayout = rootView.findViewById(R.id.onrefresh_srl);
        // Colours the pull-to-refresh spinner with the theme title colour.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_bar_title));
        refreshLayout.setOnRefreshListener(this);
        listView = rootView.findViewById(R.id.classlist_v);
        listView.setFocusable(false);
        currentStudyChapterTitle = rootView.findViewById(R.id.current_study_chapter_title);
        downloadIcon = rootView.findViewById(R.id.download_iv);
        downloadIcon.setOnClickListener(this);
        //显示下载newIcon
        if (isFirstIn) {
            // Posted, so it shows once the icon is attached to the window.
            downloadIcon.post(() -> chapterPopup.showAsDropDown(downloadIcon, 0, 0, Gravity.RIGHT));
        }
        learnedView = rootView.findViewById(R.id.learinged_tv);
        allLearningView = rootView.findViewById(R.id.all_learing_tv);
        progressBar = rootView.findViewById(R.id.upload_pic_count);
        classList = rootView.findViewById(R.id.class_list_elv);
        titleBar = rootView.findViewById(R.id.title_bar_class_rl);
        rightView = rootView.findViewById(R.id.right_tv);
        rightView.setOnClickListener(this);
        leftView = rootView.findViewById(R.id.left_tv);
        leftView.setOnClickListener(this);
        titleView = rootView.findViewById(R.id.title_tv);
        if (App.getInstance().selectedCourse != null) {
            // Titles longer than ten characters get a width cap of 11 ems.
            if (App.getInstance().selectedCourse.getTitle().length() > 10) {
                titleView.setMaxEms(11);
            }
            titleView.setText(App.getInstance().selectedCourse.getTitle());
        }
        titleView.setOnClickListener(this);
        banqiLayout = rootView.findViewById(R.id.banqi_ll);
        networkLayout = rootView.findViewById(R.id.rl_network);
        rootView.findViewById(R.id.no_network_refresh).setOnClickListener(this);
        // Runs last, so every view is bound before showLessons or updateNetworkState touch them.
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // With no selected course nothing is loaded and the list stays empty.
        if (App.getInstance().selectedCourse != null) {
            // The cache is used only when the stored "uid" matches the current user and the stored
            // "courseId" matches the selected course. parseVideoList writes both keys together
            // with "chaptersAndLessons".
            if (App.getUserInfo(context).getUid().equals(preferences.getString("uid", "1"))) {
                if (App.getInstance().selectedCourse.getId().equals(preferences.getString("courseId", "1"))) {
                    classTrem = new Gson().fromJson(preferences.getString("classTrem", "1"), ClassTrem.class);
                    // A cached term list with no entries falls back to a network load.
                    if (classTrem.getList() != null && classTrem.getList().size() > 0) {
                        if (classTrem.getList().size() > 2) {
                            banqiLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (NetworkUtils.isNetworkConnected(mainActivity)) {
                                banqiLayout.setVisibility(View.GONE);
                            } else {
                                banqiLayout.setVisibility(View.GONE);
                            }
                        }
                        // The cached path always takes the first term entry, while termKey keeps
                        // whatever value it had.
                        selectedListBean = classTrem.getList().get(0);
                        chaptersAndLessons = new Gson().fromJson(preferences.getString("chaptersAndLessons", "1"), ChaptersAndLessons.class);
                        // Draws the cached tree directly rather than through the handler, and
                        // leaves firstLoad unchanged.
                        showLessons(chaptersAndLessons);
                    } else {
                        loadChapterList(App.getInstance().selectedCourse.getId());
                    }
                } else {
                    loadChapterList(App.getInstance().selectedCourse.getId());
                }
            } else {
                loadChapterList(App.getInstance().selectedCourse.getId());
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the first-launch flag so later creations skip the download hint popup.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFristIn", false);
        editor.commit();
    }

    private void showLessons(ChaptersAndLessons chaptersAndLessons) {
        // Network state is checked again on each draw; when offline, this hides the refresh layout
        // even though cached data is drawn into it.
        updateNetworkState(NetworkUtils.isNetworkConnected(context));
        // Both totals are seconds held as strings; they are parsed here and formatted by
        // formatDuration.
        learnedView.setText(formatDuration(Integer.valueOf(chaptersAndLessons.getTotalWatchTimeLength())));
        allLearningView.setText(formatDuration(Integer.valueOf(chaptersAndLessons.getTotalTimeLength())));
        // Casting to float before dividing keeps the fraction until the final int cast truncates
        // it: 1800 watched of 3600 gives 50, and 1 of 3 gives 33.
        progressBar.setProgress((int) ((float) Integer.valueOf(chaptersAndLessons.getTotalWatchTimeLength()) / Integer.valueOf(chaptersAndLessons.getTotalTimeLength()) * 100));
        // Only the list of this grade shows, so a course switched to keeps none of the last one's rows.
        classList.setVisibility("2".equals(chaptersAndLessons.getGrade()) ? View.VISIBLE : View.GONE);
        listView.setVisibility("2".equals(chaptersAndLessons.getGrade()) ? View.GONE : View.VISIBLE);
        // Grade "2" uses the expandable adapter with the current term's module. This fragment
        // receives its group-expand and lesson-click callbacks.
        if ("2".equals(chaptersAndLessons.getGrade())) {
            classList.setOnGroupExpandListener(this);
            lessonAdapter = new LessonExpandableAdapter(context, chaptersAndLessons, mainActivity, classTrem.getList().get(Integer.valueOf(termKey) - 1).getModule());
            lessonAdapter.setLessonClickListener(this);
            classList.setAdapter(lessonAdapter);
        } else {
            if (App.getInstance().selectedCourse != null) {
                PlayChaptersAndLessonsActivity playChaptersAndLessonsActivity = new PlayChaptersAndLessonsActivity();
                // Must run before the adapter is built, because it fills treePoints and opens
                // parentPointPrefs, and the adapter receives both.
                buildTreePoints();
                chapterAdapter = new ChapterListAdapter(classTrem.getList().get(Integer.valueOf(termKey) - 1).getModule(), mainActivity, treePoints, treePointMap, playChaptersAndLessonsActivity, App.getInstance().selectedCourse.getId(), chaptersAndLessons, parentPointPrefs);
                // Row taps are forwarded to the adapter by position, and the adapter handles
                // expanding and opening rows.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        chapterAdapter.onItemClick(position);
                    }
                });
                listView.setAdapter(chapterAdapter);
            }
        }
    }

    /**
     * Switches between the list and the no-network layout; the continue-study bar is restored only
     * while connected.
     */
    private void updateNetworkState(boolean isConnected) {
        if (isConnected) {
            networkLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            restoreFloatView();
        } else {
            // The no-network screen is shown only before the first load or refresh.
            if (firstLoad) {
                showNoNetwork();
            }
            floatView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // The toast appears on each disconnected call, including every onResume while offline.
            showToast(R.string.network_error);
        }
    }

    /**
     * Flattens the chapter, section and lesson nesting into TreePoint nodes with string IDs and
     * parent IDs. Example: one chapter with two sections of two lessons each gives chapter 1001
     * (parent "0"), section 1002 (parent 1001) with lessons 1003 and 1004 (parent 1002), then
     * section 1005 (parent 1001) with lessons 1006 and 1007 (parent 1005).
     */
    private void buildTreePoints() {
        treePoints.clear();
        parentPointPrefs = context.getSharedPreferences("parentPoint", context.MODE_PRIVATE);
        // j is the running ID counter starting at 1000, so the first node gets 1001; m and n hold
        // the IDs of the current chapter and the current section.
        int j = 1000, m = 0, n = 0;
        prefsEditor = preferences.edit();
        for (int i = 0; i < chaptersAndLessons.getList().size(); i++) {
            j = j + 1;
            // Chapter nodes take parent "0", depth marker "0", their index i and the chapter bean.
            treePoints.add(new TreePoint(j + "", chaptersAndLessons.getList().get(i).getOne(), 0 + "", "0", i,  chaptersAndLessons.getList().get(i), null, true));
            for (int k = 0; k < chaptersAndLessons.getList().get(i).getOnelist().size(); k++) {
                // Read before j advances, so m is the ID of the chapter just added and is kept for
                // all of its sections.
                if (k == 0) {
                    m = j;
                }
                j = j + 1;
                // Section nodes take depth marker "1" and their index k, with no bean attached.
                treePoints.add(new TreePoint(j + "", chaptersAndLessons.getList().get(i).getOnelist().get(k).getTwo(), m + "", "1", k, null,null, true));
                for (int g = 0; g < chaptersAndLessons.getList().get(i).getOnelist().get(k).getTwolist().size(); g++) {
                    if (g == 0) {
                        // Likewise, n is the ID of the section just added, the parent of each of
                        // its lessons.
                        n = j;
                    }
                    j = j + 1;
                    // Lesson nodes take depth marker "2", their index g and the lesson bean.
                    treePoints.add(new TreePoint(j + "", chaptersAndLessons.getList().get(i).getOnelist().get(k).getTwolist().get(g).getTitle(), n + "", "2", g, null, chaptersAndLessons.getList().get(i).getOnelist().get(k).getTwolist().get(g), true));
                }
            }
        }
        Collections.shuffle(treePoints);
        // refreshTree sorts the nodes into tree order, so the final order does not depend on the
        // order of the list here.
        refreshTree();
    }

    /**
     * Indexes the nodes by ID, sorts them so that each node follows its parent and siblings follow
     * their order, reopens the stored expanded nodes and redraws an existing adapter.
     */
    public void refreshTree() {
        for (TreePoint treePoint : this.treePoints) {
            this.treePointMap.put(treePoint.getID(), treePoint);
        }
        // The sort gives depth-first order: a chapter, then each of its sections, each followed by
        // that section's lessons.
        Collections.sort(this.treePoints, new Comparator<TreePoint>() {
            public int compare(TreePoint o, TreePoint o2) {
                return compareTreePoints(o, o2);
            }

            public int compareTreePoints(TreePoint a, TreePoint b) {
                int x = TreePointUtils.getLevel(a, ClassFragment.this.treePointMap);
                int y = TreePointUtils.getLevel(b, ClassFragment.this.treePointMap);
                // At the same depth, siblings compare by display order; nodes with different
                // parents take the order of their parents, found by recursing upward.
                if (x == y) {
                    if (a.getPARENTID().equals(b.getPARENTID())) {
                        return a.getDISPLAY_ORDER() > b.getDISPLAY_ORDER() ? 1 : -1;
                    } else {
                        return compareTreePoints(TreePointUtils.getById(a.getPARENTID(), ClassFragment.this.treePointMap), TreePointUtils.getById(b.getPARENTID(), ClassFragment.this.treePointMap));
                    }
                } else if (x > y) {
                    if (a.getPARENTID().equals(b.getID())) {
                        return 1;
                    }
                    return compareTreePoints(TreePointUtils.getById(a.getPARENTID(), ClassFragment.this.treePointMap), b);
                } else if (b.getPARENTID().equals(a.getID())) {
                    return -1;
                } else {
                    return compareTreePoints(a, TreePointUtils.getById(b.getPARENTID(), ClassFragment.this.treePointMap));
                }
            }
        });
        // Expanded state comes back only when the stored "courseid" matches the selected course;
        // the nodes saved as "parentPoint" and "parentPoint1" are reopened.
        for (int m = 0; m < treePoints.size(); m++) {
            if (App.getInstance().selectedCourse != null && App.getInstance().selectedCourse.getId().equals(parentPointPrefs.getString("courseid", "1"))) {
                if (treePoints.get(m).getID().equals(parentPointPrefs.getString("parentPoint", "-1"))) {
                    treePoints.get(m).setExpand(true);
                }
                if (treePoints.get(m).getID().equals(parentPointPrefs.getString("parentPoint1", "-1"))) {
                    treePoints.get(m).setExpand(true);
                }
            }
        }
        // On the first build the adapter does not exist yet, because showLessons creates it after
        // this call; on later builds the old adapter is redrawn and then replaced.
        if (chapterAdapter != null) {
            chapterAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 格式化时长
     *
     * @param second 秒数
     * @return 时分格式的文字
     */
    private String formatDuration(int second) {
        // Whole hours, then the whole minutes left over; seconds are dropped. 3725 gives "1时2分",
        // and 59 gives "0时0分".
        int hour = second / 3600;
        return hour + "时" + (second - hour * 3600) / 60 + "分";
    }

    @Override
    public void onChildClick(int groupPosition, int onelistPosition, int childPosition) {
        // A bought lesson (isbuy "1") opens the player directly. Otherwise isfree "1" asks the
        // server first through playVideo, "2" shows the practice dialog, and any other value does
        // nothing.
        ChaptersAndLessons.ListBean.OnelistBean.TwolistBean twolistBean = chaptersAndLessons.getList().get(groupPosition).getOnelist().get(onelistPosition).getTwolist().get(childPosition);
        if (!"1".equals(twolistBean.getIsbuy())) {
            if ("1".equals(twolistBean.getIsfree())) {
                playVideo(twolistBean.getVid());
            } else {
                if ("2".equals(twolistBean.getIsfree())) {
                    //显示刷题和练习购卷弹出框
                    showBrushProblemDialog();
                }
            }
        } else {
            // The player receives the whole tree, the lesson's vid as "kpid", the current term's
            // module and, if present, the course id.
            Intent intent = new Intent(context, PlayChaptersAndLessonsActivity.class);
            intent.putExtra("chaptersAndLessons", chaptersAndLessons);
            intent.putExtra("kpid", twolistBean.getVid());
            intent.putExtra("model", classTrem.getList().get(Integer.valueOf(termKey) - 1).getModule());
            if (App.getInstance().selectedCourse != null) {
                intent.putExtra("courseid", App.getInstance().selectedCourse.getId());
            }
            context.startActivity(intent);
        }
    }

    /**
     * 小节父视图
     */
    @Override
    public void onOnelistClick(int groupPosition, int onelistPosition) {
        // Same rules as onChildClick, except that a section that is neither bought nor marked free
        // or practice opens service selection.
        ChaptersAndLessons.ListBean.OnelistBean oneListBean = chaptersAndLessons.getList().get(groupPosition).getOnelist().get(onelistPosition);
        if (!"1".equals(oneListBean.getIsbuy())) {
            if ("1".equals(oneListBean.getIsfree())) {
                playVideo(oneListBean.getVid());
            } else {
                if ("2".equals(oneListBean.getIsfree())) {
                    //显示刷题和练习购卷弹出框
                    showBrushProblemDialog();
                } else {
                    // 直接跳转到服务选择页面
                    Intent intent = new Intent(mainActivity, SelectServicesActivity.class);
                    intent.putExtra("nodeid", oneListBean.getVid());
                    intent.putExtra("upcoursetag", 0);
                    intent.putExtra("module", classTrem.getList().get(Integer.valueOf(termKey) - 1).getModule());
                    intent.putExtra("fromid", 4);
                    // Started with request code 0; onResume reloads the list when
                    // SelectServicesActivity.needRefresh is set.
                    startActivityForResult(intent, 0);
                }
            }
        } else {
            Intent intent = new Intent(context, PlayChaptersAndLessonsActivity.class);
            intent.putExtra("chaptersAndLessons", chaptersAndLessons);
            intent.putExtra("kpid", oneListBean.getVid());
            intent.putExtra("model", classTrem.getList().get(Integer.valueOf(termKey) - 1).getModule());
            if (App.getInstance().selectedCourse != null) {
                intent.putExtra("courseid", App.getInstance().selectedCourse.getId());
            }
            context.startActivity(intent);
        }
    }

    /**
     * Asks the server for a video code using the session, the current term's module, the course,
     * the market, definition "ld" and the device IP. The reply's code field is not read; only
     * errcode decides what happens next.
     */
    public void playVideo(final String vid) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("uid", App.getUserInfo(context).getUid());
        mapParams.put("sessionid", App.getUserInfo(context).getSessionid());
        mapParams.put("vid", vid);
        mapParams.put("type", classTrem.getList().get(Integer.valueOf(termKey) - 1).getModule());
        if (App.getInstance().selectedCourse != null) {
            mapParams.put("courseid", App.getInstance().selectedCourse.getId());
        }
        mapParams.put("market", App.market);
        mapParams.put("definition", "ld");
        mapParams.put("ip", NetworkUtils.getIpAddress());
        // The overlay is hidden on both the success and the error path.
        showLoading(false);
        HttpRequester.request(App.baseUrl + "/video/getvideocode", mapParams, new Response.Listener<String>() {
            public void onResponse(String o) {
                parseVideoResponse(o);
            }

            public void parseVideoResponse(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.optInt("errcode");
                    String errmsg = jsonObject.optString("errmsg");
                    // errcode 0 opens the player at this vid and 20003 asks the user to log in;
                    // any other code or unparsable reply only ends the loading.
                    if (errcode == 0) {
                        Intent intent = new Intent(context, PlayChaptersAndLessonsActivity.class);
                        intent.putExtra("chaptersAndLessons", chaptersAndLessons);
                        intent.putExtra("kpid", vid);
                        intent.putExtra("model", classTrem.getList().get(Integer.valueOf(termKey) - 1).getModule());
                        if (App.getInstance().selectedCourse != null) {
                            intent.putExtra("courseid", App.getInstance().selectedCourse.getId());
                        }
                        context.startActivity(intent);
                    } else if (errcode == 20003) {
                        showLoginDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
            }
        });
    }

    /**
     * 显示刷题弹出框
     */
    public void showBrushProblemDialog() {
        // Neither back nor an outside touch closes the dialog, so only its two buttons dismiss it.
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.com_brush_problem_popw, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The title feature has to be requested before setContentView adds the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the zero padding and the display-sized attributes, this lets the layout's
        // own background fill the whole screen.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // 消除边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置属性
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        // 将属性设置给窗体
        window.setAttributes(lp);
        view.findViewById(R.id.popw_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 显示登录弹出框
     */
    public void showLoginDialog() {
        // Built the same way as the practice dialog, with a different layout.
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.com_brush_login_popw, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // 消除边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置属性
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        // 将属性设置给窗体
        window.setAttributes(lp);
        view.findViewById(R.id.popw_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the login-mode screen and then closes the dialog.
                Intent intent = new Intent(context, ChooseLoginModeActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every other group, so at most one chapter stays open.
        for (int i = 0; i < chaptersAndLessons.getList().size(); i++) {
            if (i != groupPosition) {
                classList.collapseGroup(i);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing firstLoad means a pull-to-refresh shows no loading overlay and no full
        // no-network screen.
        firstLoad = false;
        if (App.getInstance().selectedCourse != null) {
            loadChapterList(App.getInstance().selectedCourse.getId());
        } else {
            // With no course to load, the spinner is stopped at once so it does not keep spinning.
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Fetches the course's term list, caches it, and chains into loadVideoList for the term
     * matching termKey.
     */
    public void loadChapterList(final String courseid) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("courseid", courseid);
        mapParams.put("market", App.market);
        // The loading overlay appears only for the first request of this fragment.
        if (firstLoad) {
            showLoading(false);
            firstLoad = false;
        }
        HttpRequester.request(App.baseUrl + "/video/getKnowPointVideoModuleList", mapParams, new Response.Listener<String>() {
            public void onResponse(String o) {
                parseChapterList(o);
            }

            public void parseChapterList(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errcode = jsonObject.optInt("errcode");
                    if (errcode == 0) {
                        SharedPreferences.Editor editor = preferences.edit();
                        // Cached under "classTrem", but loadData trusts the cache only after
                        // parseVideoList has also written the user and course ids.
                        editor.putString("classTrem", jsonObject.toString());
                        editor.apply();
                        classTrem = new Gson().fromJson(jsonObject.toString(), ClassTrem.class);
                        // Only the first term whose value equals termKey triggers the video list
                        // load. If none matches, no lesson list is requested and loading ends.
                        for (int i = 0; i < classTrem.getList().size(); i++) {
                            if (termKey.equals(classTrem.getList().get(i).getTerm())) {
                                selectedListBean = classTrem.getList().get(i);
                                loadVideoList(classTrem.getList().get(i).getModule());
                                // Returning here skips the hideLoading and spinner stop below;
                                // loadVideoList's handlers do both.
                                return;
                            }
                        }
                        if (EmptyChecker.isEmpty(classTrem.getList())) {
                            // Shows a no-chapters message when the server returns no terms.
                            showMessage("暂无章节课");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
                refreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                // A failed request shows the disconnected state.
                updateNetworkState(false);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Fetches the lesson tree for a term module, caches it with the user and course ids, and
     * triggers a redraw through the handler.
     */
    public void loadVideoList(String model) {
        HashMap<String, String> mapParams = new HashMap<>();
        if (App.getInstance().selectedCourse != null) {
            mapParams.put("courseid", App.getInstance().selectedCourse.getId());
        }
        mapParams.put("sessionid", App.getUserInfo(context).getSessionid());
        mapParams.put("uid", App.getUserInfo(context).getUid());
        mapParams.put("type",model);
        mapParams.put("ip", NetworkUtils.getIpAddress());
        mapParams.put("from", "androidapp");
        HttpRequester.request(App.baseUrl + "/video/getvideolist", mapParams, new Response.Listener<String>() {
            public void onResponse(String o) {
                parseVideoList(o);
            }

            public void parseVideoList(String response) {
                // Hidden first, so every reply ends the overlay started by loadChapterList or
                // playVideo.
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.optInt("errcode");
                    if (errcode == 0) {
                        if (classTrem.getList().size() < 2) {
                            banqiLayout.setVisibility(View.GONE);
                        } else {
                            if (NetworkUtils.isNetworkConnected(mainActivity)) {
                                banqiLayout.setVisibility(View.GONE);
                            } else {
                                banqiLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // The reply is parsed and cached as-is, with the ids loadData checks
                        // before it trusts the cache.
                        chaptersAndLessons = new Gson().fromJson(jsonObject.toString(), ChaptersAndLessons.class);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("chaptersAndLessons", jsonObject.toString());
                        if (App.getInstance().selectedCourse != null) {
                            editor.putString("courseId", App.getInstance().selectedCourse.getId());
                        }
                        editor.putString("uid", App.getUserInfo(context).getUid());
                        editor.apply();
                        // Returning skips the spinner stop below, since the handler stops it after
                        // drawing.
                        handler.sendEmptyMessage(1);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached on a non-zero errcode or unparsable reply: the spinner stops and the old
                // list stays.
                refreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                updateNetworkState(false);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_tv:
                showTermPopup();
                break;
            case R.id.left_tv:
                // Term 1 is looked for in the first entry and term 2 in the second; the video list
                // reloads only when that entry's term equals the chosen key.
                termKey = "1";
                // The size checks guard the get calls; a missing entry or a non-matching term
                // leaves the list as it was, although termKey has already changed.
                if (classTrem.getList().size() > 0) {
                    if (termKey.equals(classTrem.getList().get(0).getTerm())) {
                        selectedListBean = classTrem.getList().get(0);
                        loadVideoList(classTrem.getList().get(0).getModule());
                    }
                }
                break;
            case R.id.right_tv:
                termKey = "2";
                if (classTrem.getList().size() > 1) {
                    if (termKey.equals(classTrem.getList().get(1).getTerm())) {
                        selectedListBean = classTrem.getList().get(1);
                        loadVideoList(classTrem.getList().get(1).getModule());
                    }
                }
                break;
            case R.id.no_network_refresh:
                // Retry runs loadData, which can draw from the cache without any request.
                loadData();
                break;
            case R.id.download_iv:
                NetworkInfo info = NetworkUtils.getNetworkInfo(context);
                // No active network means no download page, only a toast.
                if (info == null) {
                    showToast(R.string.network_error);
                } else {
                    if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                        //非wifi环境
                        downloadClickCount = downloadClickCount + 1;
                        // The first mobile-network tap stores 1 and asks for confirmation;
                        // cancelling only hides the loading.
                        if (downloadClickCount == 1) {
                            prefsEditor = numberPrefs.edit();
                            prefsEditor.putInt("number", downloadClickCount);
                            prefsEditor.commit();
                            mainActivity.showTipDialog("", "使用2G/3G/4G网络下载内容\n" +
                                            "会消耗较多流量，确定要下载么？", "确定",
                                    new CommonDialog.DialogClickListener() {
                                        @Override
                                        public void onDialogClick(int which, View view) {
                                            Intent intent1 = new Intent(context, ChapterClassDowloadActivity.class);
                                            intent1.putExtra("chaptersAndLessons", chaptersAndLessons);
                                            intent1.putExtra("course", mainActivity.selectedCourse);
                                            intent1.putExtra("classTrembean", selectedListBean);
                                            context.startActivity(intent1);
                                        }
                                    }, "取消", new CommonDialog.DialogClickListener() {
                                        @Override
                                        public void onDialogClick(int which, View view) {
                                            hideLoading();
                                        }
                                    });
                        } else {
                            // Later mobile taps, and every tap on Wi-Fi, open the download page
                            // with no prompt.
                            Intent intent1 = new Intent(context, ChapterClassDowloadActivity.class);
                            intent1.putExtra("chaptersAndLessons", chaptersAndLessons);
                            intent1.putExtra("course", mainActivity.selectedCourse);
                            intent1.putExtra("classTrembean", selectedListBean);
                            context.startActivity(intent1);
                        }
                    } else {
                        Intent intent1 = new Intent(context, ChapterClassDowloadActivity.class);
                        intent1.putExtra("chaptersAndLessons", chaptersAndLessons);
                        intent1.putExtra("course", mainActivity.selectedCourse);
                        intent1.putExtra("classTrembean", selectedListBean);
                        context.startActivity(intent1);
                    }
                }
                break;
            case R.id.float_btn_close:
                // The flag is not tied to a course, so after closing, restoreFloatView keeps the
                // bar hidden for all courses.
                preferences.edit().putBoolean("float_btn_chapter_close", false).apply();
                floatView.setVisibility(View.GONE);
                break;
            case R.id.continue_study_btn:
                // Resumes at chapterId, which restoreFloatView read for the current user and
                // course.
                if (NetworkUtils.isNetworkConnected(context)) {
                    Intent intent = new Intent(context, PlayChaptersAndLessonsActivity.class);
                    intent.putExtra("chaptersAndLessons", chaptersAndLessons);
                    intent.putExtra("kpid", chapterId);
                    intent.putExtra("model", classTrem.getList().get(Integer.valueOf(termKey) - 1).getModule());
                    context.startActivity(intent);
                } else {
                    showToast(R.string.network_error);
                }
                break;
        }
    }

    /**
     * Keys are built from the user id and course id: for user 42 and course 7 they are
     * "float_btn_chapter_42_7_title" and "float_btn_chapter_42_7". The bar shows only when both
     * values are non-empty. With the flag false or no course, visibility is left unchanged.
     */
    private void restoreFloatView() {
        if (preferences.getBoolean("float_btn_chapter_close", true)) {
            if (App.getInstance().selectedCourse != null) {
                chapterTitle = preferences.getString("float_btn_chapter_" + App.getUserInfo(context).getUid() + "_" + App.getInstance().selectedCourse.getId() + "_title", "");
                chapterId = preferences.getString("float_btn_chapter_" + App.getUserInfo(context).getUid() + "_" + App.getInstance().selectedCourse.getId(), "");
                if (!TextUtils.isEmpty(chapterTitle) && !TextUtils.isEmpty(chapterId)) {
                    currentStudyChapterTitle.setText(chapterTitle);
                    floatView.setVisibility(View.VISIBLE);
                } else {
                    floatView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 选择学段
     */
    private void showTermPopup() {
        // Built from the activity's course list and the current title, and anchored under the
        // title bar.
        CourseDropdownPopup coursePopup = new CourseDropdownPopup(mainActivity,mainActivity.homeSelectCourse, titleView.getText().toString(), selectedIndex);
        coursePopup.showAsDropDown(titleBar);
        // The arrow points up while the popup is open and back down when it is dismissed.
        setTitleArrow(true);
        coursePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setTitleArrow(false);
            }
        });
    }

    /**
     * 设置箭头方向
     */
    public void setTitleArrow(boolean isUp) {
        if (isUp) {
            Drawable drawable = getResources().getDrawable(R.mipmap.tab_icon_pullup);
            // setCompoundDrawables uses the drawable's bounds as given, so without setBounds the
            // icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.tab_icon_pulldown);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //检测网络
        updateNetworkState(NetworkUtils.isNetworkConnected(context));
        // The static flag is cleared after use, so one return from service selection triggers
        // exactly one reload.
        if (SelectServicesActivity.needRefresh) {
            onRefresh();
            SelectServicesActivity.needRefresh = false;
        }
        // Rechecked on each resume, since downloads may have started or finished elsewhere.
        updateDownloadIcon();
    }

    private void updateDownloadIcon() {
        // The badge icon shows while either offline manager holds any task.
        if (OfflineChapterManager.getInstance().getTaskList().size() <= 0 && OfflineLessonManager.getInstance().getTaskList().size() <= 0) {
            downloadIcon.setImageResource(R.mipmap.class_download);
        } else {
            downloadIcon.setImageResource(R.mipmap.have_paopao);
        }
    }

    /**
     * Hint bubble shown next to the download icon on first launch, sized to its content.
     */
    public static class ChapterPopup extends PopupWindow {

        public ChapterPopup(Context context) {
            super(context);
            View downloadView = LayoutInflater.from(context).inflate(R.layout.zhangjieke_pop_layout, null);
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The background, focus and outside-touch settings let a touch outside the bubble
            // dismiss it.
            this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
            this.setFocusable(true); // 设置PopupWindow可获得焦点
            this.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
            this.setContentView(downloadView);
        }
    }

    /**
     * Created in onCreateView before initViews can post the call that shows it.
     */
    private ChapterPopup chapterPopup;
}
