/*
 * Drives a course home screen. For the selected course it fetches index data (modules, scrolling
 * notices, exam countdown and top banners), hot papers and free videos, and renders them into a
 * pull-to-refresh layout. When a request fails it switches to a no-network page instead. Index
 * data comes back through an inline lambda callback; hot papers, free videos and official-account
 * info go through the inherited postRequest and return in handleResponse by request code, and hot
 * papers and banners then pass through handleMessage before touching views. State is shared
 * between fields here (modules, hotPapers, bannerList, gzhInfo) and App statics such as
 * selectedCourse, selectedCategory and categoryChanged. onCreateView must run first, since it sets
 * context, mainActivity and userPrefs that the instance methods rely on.
 */
package com.prisavan.fragments;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.GlobalConfig;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.MyCouponActivity;
import com.prisavan.activities.PlayFreeVideoActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.AppGZHInfo;
import com.prisavan.bean.FreeVideoList;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.HotPaper;
import com.prisavan.bean.Model;
import com.prisavan.bean.ScrollInfo;
import com.prisavan.bean.TryVideo;
import com.prisavan.bean.ViewPagerBanner;
import com.prisavan.tools.ViewPagerAdapter.MyViewPager;
import com.prisavan.utils.AppLogger;
import com.prisavan.utils.DensityUtils;
import com.prisavan.utils.EmptyChecker;
import com.prisavan.utils.ExamLauncher;
import com.prisavan.utils.ExamTypeNavigator;
import com.prisavan.utils.HttpRequester;
import com.prisavan.utils.NetworkUtils;
import com.prisavan.utils.TryLoginDialog;
import com.prisavan.view.ChildListView;
import com.prisavan.view.CommonDialog;
import com.prisavan.view.CourseDropdownPopup;
import com.prisavan.view.CustomToast;
import com.prisavan.view.MyRecycleView;
import com.prisavan.view.ScrrollTextView;
import com.prisavan.view.ViewPagerIndicator;
import com.prisavan.view.ViewPagerIndicatorADM;
import com.prisavan.view.VpSwipeRefreshLayout;
import com.google.gson.Gson;
import com.growingio.android.sdk.gtouch.GrowingTouch;
import com.growingio.android.sdk.gtouch.widget.banner.BannerData;
import com.growingio.android.sdk.gtouch.widget.banner.BannerItemData;
import com.growingio.android.sdk.gtouch.widget.banner.listener.BannerDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.FreeVideoAdapter;
import adapter.HotPaperAdapter;
import adapter.IconAdapter;
import adapter.IconListAdapter;
import adapter.IconPagerAdapter;
import dialog.HomeCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BaseFragmentNew that is also the click handler for its own title, WeChat icon, more-courses,
 * customer-service, retry and wrong-question views, all routed through onClick.
 */
public class HomeFragment extends BaseFragmentNew implements View.OnClickListener {
    /**
     * Static, so every instance shares it and the most recent onCreateView overwrites it; it is
     * the host activity used for navigation, course lookups and dialogs.
     */
    private static MainActivity mainActivity;
    /**
     * Request code that the index request passes to onRequestFailed; it is the only code that also
     * raises a toast there.
     */
    private final int REFRESH_TYPE = 1;
    private ViewPagerIndicator bannerIndicator;//广告轮播自定义控件
    private ViewPagerIndicatorADM admIndicator;

    private List<ScrollInfo> scrollInfos;
    private View customerServiceView;
    private ScrrollTextView scrollTextView;
    private View wxView;
    private TextView openGuessWrongView;
    private View rootView;
    private TextView moreCourseView;
    private VpSwipeRefreshLayout swipeContainer;
    private LinearLayout notificationLayout;
    public TextView titleView;
    public TextView textView;
    public TextView timeView;
    public TextView dayView;
    private MyRecycleView freeAuditionRecycler;
    public static int courseCount;
    private IconAdapter iconAdapter;
    private HotPaperAdapter hotPaperAdapter;
    private ChildListView hotExamListView;
    private List<Model> modules;
    private LinearLayout hotPapersContainer;
    private List<HotPaper> hotPapers;
    private RelativeLayout titleBarLayout;
    private FrameLayout bannerContainer;
    private FrameLayout admContainer;
    private MyViewPager bannerPager;
    private MyViewPager admPager;
    /**
     * Counts bannerIndicator.init calls, so the indicator is bound to bannerPager and the child
     * fragment manager only on the first banner update.
     */
    private int bannerInitCount = 0;
    private RecyclerView iconRecycler;
    private SharedPreferences userPrefs;
    /**
     * Banners shown in the top pager. loadIndexData clears and refills it, and updateBannerView
     * reads it when message 124 arrives.
     */
    private ArrayList<ViewPagerBanner> bannerList = new ArrayList<>();  //顶部banner广告
    private ViewPager iconPager;
    private RecyclerView iconPageIndicatorList;
    private List<Fragment> iconPages;
    private List<Model> firstPageModules;
    private List<Model> secondPageModules;
    /**
     * Course shown in the title. It starts from the "courseListBean" argument, and initViews may
     * replace it with App.selectedCourse or the activity's selected course.
     */
    public HomeSelectCourse.CourseListBean courseBean = new HomeSelectCourse.CourseListBean();
    /**
     * Image URL for the new-user coupon dialog, filled from the index response's newUserCoupon
     * field before showNewUserDialog can run.
     */
    private String newUserCouponUrl;
    /**
     * Mirrors the title arrow: setTitleArrow sets it true while the course dropdown is open and
     * false once it is dismissed.
     */
    public boolean isTitleDropdownShown = false;
    private Context context;
    private RelativeLayout networkLayout;
    private IconPageFragment iconPageFragment;
    private FreeVideoList freeVideoList;
    private List<TryVideo> tryVideos;
    /**
     * Raw isShowGZHModal value from the index response; only "1" triggers the automatic follow
     * prompt.
     */
    private String isShowGzhModal;
    /**
     * Official-account name and QR code from the 337009 reply. It stays null until that request
     * succeeds, and while it is null the dialogs keep their layout defaults.
     */
    private AppGZHInfo gzhInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment_layout, null, false);
        context = getActivity();
        mainActivity = (MainActivity) getActivity();
        // Preferences are kept per user: the file name is "user_" plus the uid, so uid 42 uses
        // "user_42" and new-user flags don't carry over between accounts.
        String sp_user_key = "user_" + App.getUser(mainActivity).getUid();
        userPrefs = mainActivity.getSharedPreferences(sp_user_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPrefs.edit();
        editor.apply();
        // A user with no username who isn't already marked is treated as a try-login guest. The
        // flag is set on App and also persisted in this user's preferences; free-video clicks
        // later check App.isTryLogin.
        if (!App.isTryLogin && TextUtils.isEmpty(App.getUser(mainActivity).getUsername())) {
            App.isTryLogin = true;
            editor.putBoolean("isTryLogin", App.isTryLogin);
            editor.apply();
        }
        // Runs after context is set, because it reads the user through context. It also requires
        // App.selectedCategory to be non-null at this point.
        loadGzhInfo();
        // getArguments() must hold a "courseListBean" Serializable; a fragment created without
        // arguments fails here with a NullPointerException.
        courseBean = (HomeSelectCourse.CourseListBean) getArguments().getSerializable("courseListBean");
        // Views must exist before refreshData, because the response callbacks write into them.
        initViews();

        // With no selected course nothing is requested, and the screen keeps its layout defaults
        // until the user picks a course or taps retry.
        if (App.selectedCourse != null)
            refreshData(App.selectedCourse.getId());

        // 仅部分应用加载banner
        switch ("com.prisavan_futures") {
            case "com.prisavan_health":
                loadBanners();
                break;
            case "com.prisavan_junioraccountant":
                loadBanners();
                break;
            case "com.prisavan":
                loadBanners();
                break;
        }
        return rootView;
    }

    /**
     * Banner entries built from the GrowingTouch callback. They are not shown on their own; they
     * are merged into bannerList only when a later index response contains a topBanner ad.
     */
    private List<ViewPagerBanner> bannerItems = new ArrayList<>();

    /**
     * 初始化banner接入数据
     */
    public void loadBanners() {
        // Loads asynchronously with the res_bit_key string resource. Each returned item is wrapped
        // as a ViewPagerBanner with fixed urlType "1" and link "0", takes its index as position,
        // and keeps the original item attached through setBannerItemData.
        GrowingTouch.loadBannerData(getString(R.string.res_bit_key), new BannerDataCallback() {
            @Override
            public void onSuccess(BannerData bannerData) {
                List<BannerItemData> items = new ArrayList<>();
                items.addAll(bannerData.getItems());
                for (BannerItemData item : items) {
                    ViewPagerBanner viewPagerBanner = new ViewPagerBanner();
                    viewPagerBanner.setUrlType("1");
                    viewPagerBanner.setLink("0");
                    viewPagerBanner.setPosition("" + item.getIndex());
                    viewPagerBanner.setTitle(item.getTitle());
                    viewPagerBanner.setImg(item.getImageUrl());
                    viewPagerBanner.setBannerItemData(item);
                    bannerItems.add(viewPagerBanner);
                    AppLogger.info(tag, "\n" + "onSuccess------------->" + viewPagerBanner.getTitle() + "\n" + "--------------->" + viewPagerBanner.getImg());
                }
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                // 展示失败
                AppLogger.info(tag, "onLoadFailed--------------->" + code + ":" + msg);
            }
        });
    }

    /**
     * 更新页面数据
     *
     * @param courseId 科目id
     */
    public void refreshData(String courseId) {
        // Always shows the loading dialog for the index request; pull-to-refresh calls
        // loadCourseSections directly so that it can skip the dialog.
        loadCourseSections(true, courseId);
    }

    /**
     * 加载课程下的各个板块信息
     *
     * @param showDialog 标识请求的过程中是否显示网络请求对话框
     * @param courseId
     */
    private void loadCourseSections(boolean showDialog, String courseId) {
        // The three requests are issued back to back, and each updates its own section when its
        // reply arrives. showDialog only affects the index request; hot papers and free videos
        // pass their own flags to postRequest.
        loadIndexData(courseId, showDialog);
        loadHotPapers(courseId);
        loadFreeVideos(courseId);
    }

    /**
     * Swaps between the scrollable content and the no-network page, so exactly one of the two is
     * visible after each call.
     */
    private void setContentVisible(boolean isVisibility) {
        if (isVisibility) {
            swipeContainer.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
        } else {
            swipeContainer.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * More than 8 modules switches to the two-page ViewPager; 8 or fewer go into a 4-column grid,
     * so 6 modules give one row of 4 and one row of 2. The notice ticker is shown and started only
     * when scrollInfos is non-empty.
     */
    private void updateIconSection() {
        if (modules != null && modules.size() > 0) {
            if (modules.size() > 8) {
                iconRecycler.setVisibility(View.GONE);
                iconPager.setVisibility(View.VISIBLE);
                setupIconPagers(); // 设置分页显示
                iconPageIndicatorList.setVisibility(View.VISIBLE);
            } else {
                iconRecycler.setVisibility(View.VISIBLE);
                iconPager.setVisibility(View.GONE);
                iconPageIndicatorList.setVisibility(View.GONE);
                GridLayoutManager manger = new GridLayoutManager(context, 4);
                manger.setOrientation(GridLayoutManager.VERTICAL);
                iconRecycler.setLayoutManager(manger);
            }
            // The grid adapter and its click listener are set in both branches. A click maps the
            // tapped child's layout position back into modules, so position 2 opens the third
            // module's exam type with that module's title.
            iconAdapter = new IconAdapter(modules);
            iconRecycler.setAdapter(iconAdapter);
            iconAdapter.notifyDataSetChanged();
            iconAdapter.setOnItemClickListener(new IconAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v) {
                    int potion = iconRecycler.getChildLayoutPosition(v);
                    new ExamTypeNavigator(modules.get(potion).getModule(), modules.get(potion).getTitle(),
                            mainActivity).open();
                }

                @Override
                public void onItemLongClick(View v) {

                }
            });
        }
        if (scrollInfos != null && scrollInfos.size() > 0) {
            notificationLayout.setVisibility(View.VISIBLE);
            scrollTextView.setList(scrollInfos);
            scrollTextView.startScroll();
        } else {
            notificationLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Binds each view and listener once per view creation and picks the course for the title. It
     * also decides the middle ad strip: a changed category triggers a fresh ad request for
     * App.selectedCategory, otherwise the cached App admData list is reused.
     */
    private void initViews() {
        iconPager = rootView.findViewById(R.id.icon_vp);
        iconPageIndicatorList = rootView.findViewById(R.id.cr_rv);
        wxView = rootView.findViewById(R.id.wx_iv);
        wxView.setOnClickListener(this);
        moreCourseView = rootView.findViewById(R.id.more_course_tv);
        moreCourseView.setOnClickListener(this);
        swipeContainer = rootView.findViewById(R.id.swipe_container);
        swipeContainer.setColorSchemeResources(R.color.theme_bar_title);
        customerServiceView = rootView.findViewById(R.id.customer_service_iv);
        textView = rootView.findViewById(R.id.text_tv);
        timeView = rootView.findViewById(R.id.time_tv);
        titleView = rootView.findViewById(R.id.title_tv);
        iconRecycler = rootView.findViewById(R.id.icon_rv);
        dayView = rootView.findViewById(R.id.tian);
        freeAuditionRecycler = rootView.findViewById(R.id.free_audition_rv);
        titleView.setOnClickListener(this);
        titleBarLayout = rootView.findViewById(R.id.title_bar_rl);
        bannerContainer = rootView.findViewById(R.id.homepage_fl);
        admContainer = rootView.findViewById(R.id.homepage_fl_adm); // adm
        bannerPager = rootView.findViewById(R.id.homepage_vp);
        admPager = rootView.findViewById(R.id.homepage_vp_adm); // adm
        notificationLayout = rootView.findViewById(R.id.home_notification);
        bannerIndicator = rootView.findViewById(R.id.viewPagerIndicator);
        admIndicator = rootView.findViewById(R.id.viewPagerIndicator_adm);
        scrollTextView = rootView.findViewById(R.id.text_scroll_stv);
        hotPapersContainer = rootView.findViewById(R.id.hot_papers_container);
        hotExamListView = rootView.findViewById(R.id.hot_examin_lv);
        hotPaperAdapter = new HotPaperAdapter();
        hotExamListView.setAdapter(hotPaperAdapter);
        hotExamListView.setOnItemClickListener(new HomeItemClickListener(this));
        customerServiceView.setOnClickListener(this);
        openGuessWrongView = rootView.findViewById(R.id.open_guess_wrong);
        openGuessWrongView.setOnClickListener(this);
        // Pull-to-refresh goes through onPullRefresh, which reloads without the loading dialog
        // after a delay.
        swipeContainer.setOnRefreshListener(() -> onPullRefresh());
        // App.selectedCourse takes priority over the activity's course, and either one overrides
        // the argument read in onCreateView. If all are null the title stays unset and a toast
        // asks the user to pick a course.
        if (App.selectedCourse != null) {
            courseBean = App.selectedCourse;
        } else if (mainActivity != null && mainActivity.selectedCourse != null) {
            courseBean = mainActivity.selectedCourse;
        }
        if (courseBean != null) {
            titleView.setText(courseBean.getTitle());
        } else {
            CustomToast.makeText(context, "加载失败，请下拉选择或添加课程后重试~", Toast.LENGTH_LONG)
                    .show();
        }

        textView.setText("距离最近一次考试还有 ");

        networkLayout = rootView.findViewById(R.id.rl_network);
        rootView.findViewById(R.id.no_network_refresh).setOnClickListener(this);

        if (App.categoryChanged) { // 切换过专业
            if (App.selectedCategory != null) {
                admContainer.setVisibility(View.VISIBLE);
                // The ad-list reply is cached in App, and showAdm clears App.categoryChanged, so
                // later view creations take the cached branch below.
                loadAdList("" + App.selectedCategory.getCategoryId());
            } else {
                admContainer.setVisibility(View.GONE);
            }
        } else {
            // admData and its list must be non-null here; an empty cached list hides the strip.
            if (App.getInstance().admData.getList().size() > 0) {
                admContainer.setVisibility(View.VISIBLE);
                showAdm(new ArrayList<>(App.getInstance().admData.getList()));
            } else {
                admContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 热门试卷点击事件处理
     */
    final void onHotPaperClick(AdapterView<?> parent, View view, int position, long id) {
        // Needs mainActivity.selectedCourse to be non-null and hotPapers to be filled. position
        // indexes the full hotPapers list, which lines up with the adapter because the shown rows
        // are its first three entries in the same order.
        new ExamLauncher(mainActivity, 294, "热门试卷", mainActivity.selectedCourse.getId())
                .launch(hotPapers.get(position).getUnitid());
    }

    /**
     * Splits modules into two pages: indexes 0 to 7 go to the first page and all the rest to the
     * second. So 11 modules give pages of 8 and 3, and 20 modules give 8 and 12. The page list is
     * rebuilt on each call.
     */
    private void setupIconPagers() {

        iconPages = new ArrayList<>();
        firstPageModules = new ArrayList<>();
        secondPageModules = new ArrayList<>();
        iconPageFragment = new IconPageFragment();
        int indexOne = 8;
        for (int i = 0; i < modules.size(); i++) {
            if (i < indexOne) {
                firstPageModules.add(modules.get(i));
            } else {
                secondPageModules.add(modules.get(i));
            }
        }
        iconPages.add(new IconPageFragment(firstPageModules, mainActivity));
        iconPages.add(new IconPageFragment(secondPageModules, mainActivity));
        // Returns before touching getChildFragmentManager when the fragment isn't attached, which
        // can happen because this runs from a network callback.
        if (!isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        IconPagerAdapter iconPagerAdapter = new IconPagerAdapter(fragmentManager, iconPages);

        // The indicator grid has one column per page, so its two entries sit side by side.
        GridLayoutManager manger = new GridLayoutManager(context, iconPages.size());
        manger.setOrientation(GridLayoutManager.VERTICAL);
        iconPageIndicatorList.setLayoutManager(manger);
        iconPager.setAdapter(iconPagerAdapter);
        IconListAdapter iconListAdapter = new IconListAdapter(iconPages, 0, context);
        iconPageIndicatorList.setAdapter(iconListAdapter);
        // The listener of the last build goes, so each refresh leaves one.
        iconPager.clearOnPageChangeListeners();
        iconPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A new indicator adapter is built with the selected index so that page is the one
                // marked; the first build at setup uses index 0.
                IconListAdapter iconListAdapter = new IconListAdapter(iconPages, position, context);
                iconPageIndicatorList.setAdapter(iconListAdapter);
                iconListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each rebuild returns to the first page.
        iconPager.setCurrentItem(0);
        iconPagerAdapter.notifyDataSetChanged();
    }

    private void onPullRefresh() {
        // The work runs one second after the pull. The refresh indicator is cleared even when no
        // course is selected, and the reload skips the loading dialog because the swipe spinner is
        // already showing.
        swipeContainer.postDelayed(() -> {
            if (!EmptyChecker.isEmpty(mainActivity.selectedCourse)) {
                loadCourseSections(false, mainActivity.selectedCourse.getId());
                loadGzhInfo();
            }
            swipeContainer.setRefreshing(false);
        }, 1000);
    }

    //handler消息处理
    @Override
    protected void handleMessage(Message msg) {
        // Message 21 is posted by handleResponse after hot papers parse, and 124 by the index
        // callback after bannerList is refilled; both update views here on the handler's thread.
        // Other codes fall through to the base class.
        switch (msg.what) {
            case 21://热门试卷
                hotPapersContainer.setVisibility(View.VISIBLE);
                // Shows at most three papers: five parsed papers display the first three, and two
                // display both.
                hotPaperAdapter.setData(hotPapers.size() > 3 ? hotPapers.subList(0, 3) : hotPapers);
                setHotPaperContainerHeight(hotExamListView);
                break;
            case 124:
                updateBannerView();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * 动态计算热门试卷容器的高度
     */
    private void setHotPaperContainerHeight(ListView listView) {
        //获取listview的适配器
        ListAdapter mAdapter = listView.getAdapter();
        // Sets the ListView's height to the sum of its rows so that every row is shown at once;
        // without an adapter nothing changes.
        if (mAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View listItem = mAdapter.getView(i, null, listView);
            if (listItem != null) {
                try {
                    // measure(0, 0) passes UNSPECIFIED specs so each row reports its natural
                    // height. If measuring throws a NullPointerException, that row is counted as
                    // 89dp instead.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                } catch (NullPointerException e) {
                    totalHeight += DensityUtils.dp2px(context, 89.0f);
                    AppLogger.error(tag, "--setHotPaperContainerHeight----NullPointerException--item布局中的最底层layout不是LinearLayout导致~");
                }
            }
        }
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 100px with 2px dividers give 300 + 2 × 2 =
        // 304px.
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 更新广告栏
     */
    private void updateBannerView() {
        // Any exception while binding hides the whole banner area instead of propagating.
        try {
            if (bannerList != null && bannerList.size() > 0) {
                bannerContainer.setVisibility(View.VISIBLE);
                if (bannerInitCount == 0) {
                    bannerIndicator.init(getChildFragmentManager(), bannerPager);
                    bannerInitCount++;
                }
                bannerIndicator.setViewPager(bannerList);
                bannerIndicator.notifyDataChanged();
                // The page dots are hidden for a single banner and shown for two or more.
                if (bannerList.size() == 1) {
                    bannerIndicator.setVisible(false);
                    bannerIndicator.setVisibility(View.GONE);
                } else {
                    bannerIndicator.setVisible(true);
                    bannerIndicator.setVisibility(View.VISIBLE);
                }
            } else {
                bannerContainer.setVisibility(View.GONE);
                bannerIndicator.setVisible(false);
            }
        } catch (Exception e) {
            bannerContainer.setVisibility(View.GONE);
            bannerIndicator.setVisible(false);
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list hides the middle ad strip. A non-empty list clears App.categoryChanged
     * before binding, so the cached list is reused on the next view creation even when binding is
     * skipped because the fragment is detached.
     */
    public void showAdm(ArrayList<ADMData.ListBean> admList) {
        if (null != admList) {
            if (admList.size() > 0) {
                App.categoryChanged = false;
                if (!isAdded()) {
                    return;
                }
                // Each call rebinds the indicator to admPager through the child fragment manager,
                // with the fragment_am layout for each page and this fragment passed along.
                admIndicator.attachTo(getChildFragmentManager(), admPager);
                admIndicator.setDataForHome(admList, R.layout.fragment_am, this);
                admIndicator.notifyDataChanged();
                admIndicator.setVisibility(View.GONE);
                // The dots appear only when there are at least two ads.
                if (admList.size() == 1) {
                    admIndicator.setVisible(false);
                } else {
                    admIndicator.setVisible(true);
                }
            } else {
                admContainer.setVisibility(View.GONE);
                admIndicator.setVisible(false);
            }
        } else {
            admContainer.setVisibility(View.GONE);
            admIndicator.setVisible(false);
        }
    }

    /**
     * 显示标题下拉框
     */
    private void showTitleDropdown() {
        // The popup lists mainActivity.homeSelectCourse and receives the current title text. The
        // arrow flips up when the popup is shown and back down through the dismiss listener.
        CourseDropdownPopup titlePopup = new CourseDropdownPopup(mainActivity, mainActivity.homeSelectCourse, titleView.getText().toString());
        titlePopup.showAsDropDown(titleBarLayout);
        setTitleArrow(true);
        titlePopup.setOnDismissListener(() -> setTitleArrow(false));
    }

    /**
     * 设置标题框方向
     *
     * @param isUp
     */
    public void setTitleArrow(boolean isUp) {
        // Both branches load the drawable and set its bounds to its minimum size before placing it
        // right of the title. setCompoundDrawables uses the drawable's existing bounds, so without
        // setBounds the drawable would have empty bounds and not show.
        if (isUp) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.tab_icon_pullup);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                    .getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
            isTitleDropdownShown = true;
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.tab_icon_pulldown);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                    .getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
            isTitleDropdownShown = false;
        }

    }

    /**
     * 显示关注微信的对话框
     *
     * @param isShowNoDisplay 是否显示不在弹出框
     */
    private void showWxAttentionDialog(boolean isShowNoDisplay) {
        // This local view shadows the wxView field, and the dialog content is inflated fresh on
        // each call.
        View wxView = View.inflate(context, R.layout.dialog_wx_attention_new,
                null);
        HomeCategory dialog = new HomeCategory(context, 0,
                0, wxView, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialog_animation); // 添加动画
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        final ImageView noDisplayImg = dialog.findViewById(R.id.no_display_img);
        LinearLayout noDisplay = dialog.findViewById(R.id.no_display);
        NetworkImageView qrCodeView = dialog.findViewById(R.id.qr_code_niv);
        TextView idTitle = dialog.findViewById(R.id.id_title);
        // While gzhInfo is still null the dialog keeps the layout's QR code and name. Once gzhInfo
        // is present, an empty QR code is skipped and an empty name falls back to a fixed default.
        if (!EmptyChecker.isEmpty(gzhInfo)) {
            if (!"".equals(gzhInfo.getQrCode()) && !EmptyChecker.isEmpty(gzhInfo.getQrCode()))
                qrCodeView.setImageUrl(gzhInfo.getQrCode(), App.imageLoader);
            if (!"".equals(gzhInfo.getGzhName()) && !EmptyChecker.isEmpty(gzhInfo.getGzhName()))
                idTitle.setText(gzhInfo.getGzhName());
            else
                idTitle.setText("学海云");
        }
        LinearLayout wxBreakPackage = dialog.findViewById(R.id.wx_breakPackage);
        wxBreakPackage.setVisibility(View.VISIBLE);
        // Only the automatic prompt (true) offers the don't-show-again row. Its listener receives
        // noDisplayImg, whose selected state is what onAttentionClick checks.
        if (isShowNoDisplay) {
            noDisplay.setVisibility(View.VISIBLE);
            noDisplay.setOnClickListener(new HomeImageClickListener(noDisplayImg));
        }

        dialog.findViewById(R.id.btn_go).setOnClickListener(new HomeItemTapListener(this, dialog));
        dialog.findViewById(R.id.dialog_close).setOnClickListener(new HomeImageItemClickListener(this, dialog, noDisplayImg));
    }

    /**
     * Flips the image's selected state; onAttentionClick later reads that state to decide whether
     * sendGzhNoPrompt runs.
     */
    static final void toggleSelected(ImageView img, View v) {
        if (img.isSelected()) {
            img.setSelected(false);
        } else {
            img.setSelected(true);
        }
    }

    /**
     * Closes the follow dialog, then shows the copied-name dialog, whose click listener copies the
     * account name and opens WeChat through openWxOfficial.
     */
    final void dismissAndOpenWx(HomeCategory dialog,
                                View view) {
        dialog.dismiss();
        showWxCopiedDialog(context, new CommonDialog.DialogClickListener() {
            @Override
            public void onDialogClick(int id, View v) {
                openWxOfficial(context);
            }
        });
    }

    final void onAttentionClick(HomeCategory dialog,
                                ImageView img, View view) {
        // Closes the follow dialog and, if the no-prompt image is selected, asks the server to
        // stop the automatic prompt. It then animates the title-bar WeChat icon held in the wxView
        // field.
        dialog.dismiss();

        if (img.isSelected()) {
            sendGzhNoPrompt();
        }
        // 实例化放大动画
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f);
        // The rotation swings about the icon's centre between -15 and 15 degrees in 166 ms passes,
        // reversing on each repeat. AnimationSet(false) lets each child keep its own interpolator.
        // Without fillAfter, the icon returns to its normal size and angle at the end.
        Animation rotateAnimation = new RotateAnimation(-15, 15,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(1000);
        rotateAnimation.setDuration(166);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(6);

        AnimationSet animationset = new AnimationSet(false);
        animationset.addAnimation(scaleAnimation);
        animationset.addAnimation(rotateAnimation);
        wxView.startAnimation(animationset);
    }

    /**
     * 显示微信公众号已复制对话框
     */
    public static void showWxCopiedDialog(Context context,
                                          CommonDialog.DialogClickListener listener) {
        // Static, so other screens can show it with any context. The confirm button hands the
        // dialog and the caller's listener to HomeTagClickListener, and the cancel button gets
        // HomeSortClickListener with just the dialog.
        View dialogView = View.inflate(context,
                R.layout.dialog_wx_public_fcb, null);
        HomeCategory dialog = new HomeCategory(context,
                0, 0, dialogView,
                R.style.MyDialogStyle);
        ((TextView) dialogView.findViewById(R.id.id_message))
                .setText("已成功复制“学海云”公众号了！\n快去打开微信，粘贴搜索公众号吧！\n关注公众号免费领取学习资料～");
        dialogView.findViewById(R.id.id_commit)
                .setOnClickListener(new HomeTagClickListener(dialog, listener));
        dialogView.findViewById(R.id.id_cancel)
                .setOnClickListener(new HomeSortClickListener(dialog));
        dialog.show();
    }

    static final void onWxCopiedCancel(HomeCategory dialog,
                                       CommonDialog.DialogClickListener listener, View view) {
        // Dismisses first, then notifies the caller with the id_cancel id, so the caller sees that
        // id whichever view was tapped.
        dialog.dismiss();
        listener.onDialogClick(R.id.id_cancel, view);
    }

    static final void closeDialogOnly(HomeCategory dialog, View view) {
        dialog.dismiss();
    }

    /**
     * 显示新用户赠送的卡券
     */
    private void showNewUserDialog() {
        // Shows the new-user coupon dialog over the newUserCouponUrl image, and the buttons are
        // wired after show(). loadIndexData calls this at most once per user preferences file.
        View view = View.inflate(context, R.layout.dialog_new_user, null);
        HomeCategory dialog = new HomeCategory(context,
                0, 0, view,
                R.style.MyDialogStyle);
        NetworkImageView newUserBackground = dialog.findViewById(R.id.newuser_background);
        newUserBackground.setImageUrl(newUserCouponUrl, App.imageLoader);
        dialog.show();
        // 立即查收按钮
        dialog.findViewById(R.id.check_ll).setOnClickListener(new HomeActionClickListener(this, dialog));
        //知道啦按钮
        dialog.findViewById(R.id.ikonw_ll).setOnClickListener(new HomeCategoryClickListener(dialog));
        //关闭按钮
        dialog.findViewById(R.id.dialog_close).setOnClickListener(new HomeBannerClickListener(dialog));
    }

    final void onCouponClick(HomeCategory dialog, View view) {
        dialog.dismiss();
        // Opens the coupon list after the dialog is dismissed.
        Intent intent = new Intent(context, MyCouponActivity.class);
        startActivity(intent);
    }

    static final void closeDialog(HomeCategory dialog, View view) {
        dialog.dismiss();
    }

    static final void closeDialogQuiet(HomeCategory dialog, View view) {
        dialog.dismiss();
    }

    /**
     * 复制公众号并打开微信
     */
    public static void openWxOfficial(Context context) {
        copyWxOfficialAndOpen(context, "");
    }

    /**
     * Requires BaseActivity.wxApi to be initialised. When WeChat is installed it shows a toast,
     * copies the account name plus a fixed suffix as plain text, and launches WeChat's launcher
     * activity; otherwise it only shows an install hint.
     */
    public static void copyWxOfficialAndOpen(Context context, String http) {
        String name = "1414".equals("8") ? "启明学堂" : "学海云";
        boolean isHasWxapp = BaseActivity.wxApi.isWXAppInstalled();
        if (isHasWxapp) {
            CustomToast.makeText(context, "公众号已复制，请搜索关注~", Toast.LENGTH_LONG)
                    .show();
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a clipboard service it stops after the toast, so WeChat is not opened
            // either.
            if (cm == null) {
                return;
            }

            ClipData data = ClipData.newPlainText(null, name+"公众号");
            cm.setPrimaryClip(data);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is required because context may not be an Activity; starting an activity
            // from a non-Activity context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setComponent(cmp);
            context.startActivity(intent);
        } else {
            CustomToast.makeText(context, "您的设备未安装微信，\n建议您安装微信后重试~",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示微信公众号授权对话
     *
     * @param context
     * @param isViewMessage true为查收消息，false为确认授权
     */
    public static void showWxAuthorizedDialog(final Context context, String gzhName, final boolean isViewMessage) {
        // Static, so other screens can reuse it. isViewMessage true sets the check-message texts
        // and later opens WeChat directly; false sets the confirm-authorization texts and later
        // goes through openWxOfficial. An empty gzhName keeps the layout's default account title.
        View wxView = View.inflate(context, R.layout.dialog_wx_authorized_info_new, null);
        HomeCategory dialog = new HomeCategory(
                context, 0, 0, wxView,
                R.style.MyDialogStyle);
        dialog.show();
        TextView idTitle = dialog.findViewById(R.id.id_title);
        TextView idMessage = dialog.findViewById(R.id.id_message);
        TextView btnText = dialog.findViewById(R.id.btn_tv);
        TextView gzhTitle = dialog.findViewById(R.id.gzh_title);
        if (!"".equals(gzhName)) {
            gzhTitle.setText(gzhName);
        }
        if (isViewMessage) {
            idTitle.setText("查收消息");
            idMessage.setText("你将收到一条微信服务消息\n请注意查收");
            btnText.setText("去微信查收");
        } else {
            idTitle.setText("确认授权");
            idMessage.setText("在微信消息授权，点击\n【确认授权】后才能收到消息");
            btnText.setText("去微信授权");
        }
        // 【去微信授权】
        dialog.findViewById(R.id.btn_go).setOnClickListener(new HomeContextClickListener(dialog, isViewMessage, context));
        // 关闭按钮
        dialog.findViewById(R.id.dialog_close).setOnClickListener(new HomeMoreClickListener(dialog));
    }

    static final void onWxAuthorizedGo(HomeCategory dialog,
                                       boolean isViewMessage, Context context, View view) {
        dialog.dismiss();
        // Opening WeChat directly needs no clipboard step; the authorize path copies the account
        // name first.
        if (isViewMessage) {
            Intent intent = new Intent("android.intent.action.MAIN");
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            context.startActivity(intent);
        } else {
            openWxOfficial(context);
        }
    }

    static final void closeWxAuthorizedDialog(HomeCategory dialog,
                                              View view) {
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        // GlobalConfig.channelIndex is a one-shot signal: 1 shows the view-message dialog and 0
        // the authorize dialog. Either value is reset to -1 so returning to the screen doesn't
        // show the dialog again, and any other value shows nothing.
        super.onResume();
        // Stays "" when gzhInfo hasn't arrived or has an empty name, which keeps the dialog's
        // default title.
        String gzhName = "";
        if (!EmptyChecker.isEmpty(gzhInfo) && !"".equals(gzhInfo.getGzhName())) {
            gzhName = gzhInfo.getGzhName();
        }
        if (GlobalConfig.channelIndex == 1) {
            showWxAuthorizedDialog(context, gzhName, true);
            GlobalConfig.channelIndex = -1;
        } else if (GlobalConfig.channelIndex == 0) {
            showWxAuthorizedDialog(context, gzhName, false);
            GlobalConfig.channelIndex = -1;
        }
    }

    //点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击“关注公众号”
            case R.id.wx_iv:
                showWxAttentionDialog(false);
                break;
            // 更多科目
            case R.id.more_course_tv:
                mainActivity.switchTab(3);
                break;
            // 客服
            case R.id.customer_service_iv:
                // Customer service opens a Udesk chat keyed by the user's uid, with the nickname
                // and the username as default user info. When offline it dismisses any loading
                // dialog and shows a network-error toast.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    String sdk_token = App.getUser(context).getUid();
                    Map<String, String> info = new HashMap<>();
                    info.put("sdk_token", sdk_token); // (选填)用户唯一标识key
                    info.put("nick_name", App.getUser(context).getNickname());
                    info.put("cellphone", App.getUser(context).getUsername());
                    info.put("description", "用户");
                    UdeskConfig.Builder builder = new UdeskConfig.Builder();
                    builder.setdefaultUserInfo(info);
                    UdeskSDKManager.getInstance().entryChat(context, builder.build(), sdk_token);
                } else {
                    dismissLoading();
                    showToast(R.string.network_error);
                }
                break;
            // 无网络状态页，点击刷新页面
            case R.id.no_network_refresh:
                // Retry from the no-network page repeats the full load with the loading dialog;
                // nothing happens without a selected course.
                if (App.selectedCourse != null)
                    refreshData(App.selectedCourse.getId());
                break;
            // 刷错题
            case R.id.open_guess_wrong:
                if (App.selectedCourse != null) {
                    String courseId = App.selectedCourse.getId();
                    // Launches practice for the selected course's id with fixed arguments; with no
                    // course selected nothing happens.
                    new ExamLauncher(mainActivity, 30, "针对性练习", courseId).launch("-5");
                }
                break;
            case R.id.title_tv:
                showTitleDropdown();
                break;
            default:
                break;
        }
    }

    //loadIndexData
    @SuppressLint("SetTextI18n")
    public void loadIndexData(String courseId, boolean isShow) {
        // Posts session, uid, market and course, plus the category when one is selected. The
        // loading dialog appears only when isShow is true and is dismissed as soon as any reply
        // arrives.
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionid", App.getUser(context).getSessionid());//user sesionid
        map.put("uid", App.getUser(context).getUid());
        map.put("market", App.market);
        map.put("courseId", courseId);
        if (App.selectedCategory != null)
            map.put("categoryId", App.selectedCategory.getCategoryId() + "");
        if (isShow) {
            showLoading(false);
        }
        HttpRequester.post(App.baseUrl + "/index/getIndexData", map, response -> {
            dismissLoading();
            try {
                JSONObject object = new JSONObject(
                        response);
                int error = object.optInt("errcode");
                // Only errcode 0 updates the screen. An invalid-token code triggers refreshToken
                // with the current session, and other codes leave the screen untouched.
                if (error == 0) {
                    setContentVisible(true);
                    newUserCouponUrl = object.optString("newUserCoupon");
                    JSONArray moduleArray = object
                            .optJSONArray("moduleList");
                    isShowGzhModal = object.optString("isShowGZHModal");
                    // modules and scrollInfos are replaced wholesale on every success, not merged.
                    modules = new ArrayList<>();
                    for (int i = 0; i < moduleArray.length(); i++) {
                        Model module = new Gson().fromJson(moduleArray.get(i).toString(), Model.class);
                        modules.add(module);
                    }
                    JSONArray scrollInfoArray = object.optJSONArray("scrollInfoList");
                    scrollInfos = new ArrayList<>();
                    ScrollInfo scrollInfo;
                    for (int j = 0; j < scrollInfoArray.length(); j++) {
                        scrollInfo = new Gson().fromJson(scrollInfoArray.getJSONObject(j).toString(), ScrollInfo.class);
                        scrollInfos.add(scrollInfo);
                    }

                    // tryVideoList
                    JSONArray tryVideoArray = object.getJSONArray("tryVideoList");
                    tryVideos = new ArrayList<>();
                    TryVideo tryVideo;
                    for (int j = 0; j < tryVideoArray.length(); j++) {
                        tryVideo = new Gson().fromJson(tryVideoArray.getJSONObject(j).toString(), TryVideo.class);
                        tryVideos.add(tryVideo);
                    }

                    // bannerList is replaced only when adList is present and non-empty; otherwise
                    // the previous banners stay and message 124 isn't sent.
                    JSONArray listArray = object.optJSONArray("adList");
                    ViewPagerBanner bannerData;
                    ArrayList<ViewPagerBanner> adList = new ArrayList<>();
                    if (listArray != null && listArray.length() > 0) {
                        for (int i = 0; i < listArray.length(); i++) {
                            JSONObject dataObject = listArray.optJSONObject(i);
                            bannerData = new Gson().fromJson(
                                    dataObject.toString(), ViewPagerBanner.class);

                            // 只获取首页广告位置"topBanner"
                            String imgLink = dataObject.optString("imgLink");
                            // Keeps only topBanner ads that have an imgLink. For example, entries
                            // at topBanner, at middleBanner, and at topBanner with an empty
                            // imgLink yield one kept ad. For each kept ad, the current bannerItems
                            // are added ahead of it.
                            if (!TextUtils.isEmpty(imgLink) && bannerData.getPosition().equals("topBanner")) {
                                bannerData.setImg(
                                        dataObject.optString("imgLink"));
                                if (bannerItems != null && bannerItems.size() > 0) {
                                    adList.addAll(bannerItems);
                                }
                                adList.add(bannerData);
                            }
                        }
                        bannerList.clear();
                        bannerList.addAll(adList);
                        handler.sendEmptyMessage(124);

                        if (adList.size() > 0) {
                            bannerPager.setVisibility(View.VISIBLE);
                        }
                    }

                    // A missing examDay reads as 0.
                    int time = object.optInt("examDay");
                    timeView.setText(time + "");
                    dayView.setText(" 天");
                    updateIconSection();

                    // 新用户弹出新人优惠券
                    if ("1".equals(App.getUser(context).getIsNewRegister())) {
                        if ("1".equals(userPrefs.getString("isNewRegister",
                                "1"))) {
                            showNewUserDialog();
                        }
                        userPrefs.edit().putString("isNewRegister", "0")
                                .apply();
                    }

                    // 弹出“关注公众号”
                    if ("1".equals(isShowGzhModal)) {
                        // The automatic follow prompt uses the app-wide default preferences; after
                        // it shows, later index replies skip it while isOpenApp remains false
                        // there.
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                        boolean isOpenApp = preferences.getBoolean("isOpenApp", true); // 程序启动后第一次为true,打开关注公众号提示框
                        if (isOpenApp) {
                            showWxAttentionDialog(true);
                            preferences.edit().putBoolean("isOpenApp", false).apply();
                        }
                    }
                } else { // token过期
                    if (ERRCODE_TOKEN_INVALID == error) {
                        refreshToken(App.getUser(context).getSessionid());
                    }
                }
            } catch (JSONException e) {
                // A malformed reply only dismisses the loading dialog, and views keep their
                // previous content.
                dismissLoading();
                e.printStackTrace();
            }

        }, error -> {
            // REFRESH_TYPE hides the content, shows the no-network page and a toast.
            onRequestFailed(REFRESH_TYPE);
        });

    }

    //loadAdList
    private void loadAdList(String categoryId) {
        // Requests middleBanner ads for the given category. errcode 0 replaces App's cached
        // admData and binds it through showAdm; other codes and malformed JSON change nothing
        // visible, and a network error goes to onLoadError.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "middleBanner");
        map.put("market", App.market);
        map.put("categoryid", categoryId);
        showLoading(false);
        HttpRequester.post(App.baseUrl + "/userInfo/getAdList", map, response -> {
            dismissLoading();
            try {
                JSONObject object = new JSONObject(response);
                int error = object.optInt("errcode");
                if (error == 0) { // 请求成功
                    // The whole reply is parsed into ADMData. A null result hides the strip, and
                    // adm.getList() must be non-null for the copy.
                    ADMData adm = new Gson().fromJson(response, ADMData.class);
                    App.getInstance().admData = adm;
                    if (adm != null) {
                        showAdm(new ArrayList<>(adm.getList()));
                    } else {
                        admContainer.setVisibility(View.GONE);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissLoading();
            onLoadError();
        });
    }

    /**
     * 加载热门试卷
     */
    public void loadHotPapers(String courseId) {
        // Asks for the first page of three papers with type "7"; the reply arrives in
        // handleResponse under code 21.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getUser(context).getUid());
        map.put("sessionid", App.getUser(context).getSessionid());
        map.put("courseid", courseId);
        map.put("type", "7");
        map.put("isPageing", "1");
        map.put("pageindex", "1");
        map.put("pagesize", "3");
        postRequest(App.baseUrl + "/study/getUnitlist", map, 21, true, false);
    }

    public void loadFreeVideos(String courseId) {
        // The reply arrives in handleResponse under request code 819.
        HashMap<String, String> map = new HashMap<>();
        map.put("courseid", courseId);
        postRequest(App.baseUrl + "/video/getFreeTermList", map, 819, true, false);
    }

    /**
     * 获取微信公众号信息
     */
    public void loadGzhInfo() {
        // The reply is stored as gzhInfo under code 337009, and App.selectedCategory must be
        // non-null.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getUser(context).getUid());
        map.put("sessionid", App.getUser(context).getSessionid());
        map.put("market", App.market);
        map.put("categoryId", String.valueOf(App.selectedCategory.getCategoryId()));
        postRequest(App.baseUrl + "/userInfo/getAppGZHInfo", map, 337009, true, false);
    }

    /**
     * 不再提示首页关注公众号弹框
     */
    public void sendGzhNoPrompt() {
        // Needs both App.selectedCourse and App.selectedCategory. Its reply code, 337010, has no
        // case here and goes to the base handleResponse.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getUser(context).getUid());
        map.put("sessionid", App.getUser(context).getSessionid());
        map.put("market", App.market);
        map.put("courseId", App.selectedCourse.getId());
        map.put("categoryId", String.valueOf(App.selectedCategory.getCategoryId()));
        postRequest(App.baseUrl + "/index/gzhModalNoPrompt", map, 337010, true, false);
    }

    @Override
    protected void handleResponse(JSONObject response, int requestCode) throws Exception {
        JSONArray jagUnitlist;//解析数据用的
        // Routes postRequest replies by the code each loader passed.
        switch (requestCode) {
            case 819://免费试听课程
                // The whole reply is mapped to FreeVideoList. Each reply builds a new 2-column
                // grid and a new adapter, and nested scrolling is turned off for the list.
                freeVideoList = new Gson().fromJson(response.toString(), FreeVideoList.class);
                GridLayoutManager manger = new GridLayoutManager(context, 2);
                freeAuditionRecycler.setLayoutManager(manger);
                if (null != freeVideoList) {
                    FreeVideoAdapter freeVideoAdapter = new FreeVideoAdapter(freeVideoList);
                    freeAuditionRecycler.setNestedScrollingEnabled(false);
                    freeAuditionRecycler.setAdapter(freeVideoAdapter);
                    freeVideoAdapter.setOnItemClickListener(new FreeVideoAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            // Guests flagged as try-login get the login prompt. Other users open
                            // the player with the termid and grad of the tapped item, found
                            // through its layout position.
                            if (!App.isTryLogin) {
                                int childPosition = freeAuditionRecycler.getChildLayoutPosition(v);
                                Intent intent = new Intent(mainActivity, PlayFreeVideoActivity.class);
                                intent.putExtra("termid", freeVideoList.getList().get(childPosition).getTermid());
                                intent.putExtra("grad", freeVideoList.getList().get(childPosition).getGrad());
                                startActivity(intent);

                            } else {
                                if (mainActivity != null) {
                                    TryLoginDialog.showTryLoginDialog(mainActivity);
                                } else {
                                    TryLoginDialog.showTryLoginDialog(getContext());
                                }
                            }

                        }

                        @Override
                        public void onItemLongClick(View v) {

                        }
                    });
                }
                break;
            case 21://热门试卷
                jagUnitlist = response.optJSONArray("unitlist");
                if (jagUnitlist != null && jagUnitlist.length() > 0) {
                    // hotPapers is rebuilt for each reply and null entries are skipped, while view
                    // updates go through message 21. An absent or empty unitlist hides the section
                    // directly here.
                    hotPapers = new ArrayList<>();
                    for (int i = 0; i < jagUnitlist.length(); i++) {
                        HotPaper paper = new Gson().fromJson(jagUnitlist.optJSONObject(i).toString(), HotPaper.class);
                        if (paper != null)
                            hotPapers.add(paper);
                    }
                    if (hotPapers != null && hotPapers.size() > 0) {
                        handler.obtainMessage(21).sendToTarget();
                    }
                } else {
                    AppLogger.warn(tag, "服务返回 unitlist 为空~（返回热门试卷为空）");
                    hotPapersContainer.setVisibility(View.GONE);
                }
                break;
            case 337009:
                Gson gson = new Gson();
                // Stored for later dialogs; nothing is redrawn now.
                gzhInfo = gson.fromJson(response.toString(), AppGZHInfo.class);
                break;
            default:
                super.handleResponse(response, requestCode);
                break;
        }
    }

    @Override
    protected void onTokenInvalid(int requestCode) {
        // When a postRequest call reports an expired token, this screen only clears the loading
        // dialog.
        dismissLoading();
    }

    @Override
    protected void onRequestFailed(int requestCode) {
        // Any failed request switches to the no-network page; request codes other than
        // REFRESH_TYPE do so without a toast.
        dismissLoading();
        setContentVisible(false);
        if (requestCode == REFRESH_TYPE)
            showToast(R.string.network_error);
    }
}
