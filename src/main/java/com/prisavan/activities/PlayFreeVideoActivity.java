/*
 * Plays a free trial lesson above a tabbed pager. onCreate requests the free video list under code
 * 13106. onRequestResult picks one entry by grade and requests its detail. A successful detail
 * sets the cover, video path and record id, starts playback or offers it behind the flow tip, and
 * sends message 1 so the handler builds the pager. When the player is prepared it is paused and
 * the play button shown, so viewing goes on after a tap. Two timer tasks share recordId,
 * lastPlayedSeconds and videoView to log study time and the playback breakpoint until onDestroy
 * cancels them.
 */
package com.prisavan.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.FreeVideo;
import com.prisavan.bean.MotionVideoData;
import com.prisavan.bean.VideoList;
import com.prisavan.fragments.CatalogFragment;
import com.prisavan.fragments.FreeCatalogFragment;
import com.prisavan.fragments.HandOutFragment;
import com.prisavan.fragments.IntroductionTeachersFragment;
import com.prisavan.utils.PlayRecordHelper;
import com.prisavan.utils.PlaybackHelper;
import com.prisavan.utils.HttpRequester;
import com.prisavan.utils.PermissionUtils;
import com.prisavan.utils.StudyTimeRecorder;
import com.prisavan.vitamio.VitamioMediaController;
import com.prisavan.vitamio.VitamioVideoView;
import com.google.gson.Gson;

import io.vov.vitamio.MediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.EventTracker;
import download.DownloadHelper;

public class PlayFreeVideoActivity extends BaseActivity implements View.OnClickListener, VitamioMediaController.DoubleClickListener, VitamioVideoView.ScaleChangeListener, VitamioVideoView.NetWorkChangeListener, VitamioVideoView.ShareListener, VitamioVideoView.DownloadListener {

    /**
     * Starts as the intent's kpid and is replaced in onRequestResult by the id picked from the
     * list; pager fragments get whatever value it holds when their page is created.
     */
    public String kpid;
    private boolean defAuto = false;
    private boolean isLoaded = false;
    private String model;
    private StudyTimeRecorder studyTimeRecorder;
    public VitamioVideoView videoView;
    public VitamioMediaController mediaController;
    private FrameLayout videoLayout;
    private NetworkImageView coverImage;
    private View playBtn;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private RelativeLayout handOutLayout, catalogLayout, teacherLayout;
    private TextView handOutText, catalogText, teacherText;
    private View handOutIndicator, catalogIndicator, teacherIndicator;
    private String videoTitle;
    /**
     * Becomes true only after the handler has reset the pager fragments.
     */
    public boolean catalogLoaded = false;
    private String grade,termId,courseId;
    /**
     * Only one of freeVideo and videoList is filled, by grade "2" or "1"; both go into the catalog
     * page's bundle, so the other one is null there.
     */
    private FreeVideo freeVideo;
    private VideoList videoList;
    private String courseTitle;

    private MotionVideoData videoData;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    EventTracker.getInstance().trackVideo(context, videoTitle, courseId, kpid);
                    // The adapter is built on the first message, after videoData is set, so
                    // getItem bundles the loaded detail; later messages reuse it.
                    if (pagerAdapter == null) {
                        pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setCurrentItem(0);
                    }
                    // Index 1 is expected to be the FreeCatalogFragment added in initViews; the
                    // flag is cleared before the reset so the same flag does not trigger it again.
                    if (((FreeCatalogFragment) fragments.get(1)).autoSelect) {
                        ((FreeCatalogFragment) fragments.get(1)).autoSelect = false;
                        pagerAdapter.resetFragments();
                        catalogLoaded = true;
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    public boolean playStarted = false;//是否开始播放
    /**
     * -1 means no playback position has been seen for the current video; recordTask needs at least
     * 1 second before it saves anything.
     */
    private long lastPlayedSeconds = -1;
    private VideoPagerAdapter pagerAdapter;
    private boolean isFirstVisit = true;
    private String recordId;
    private PlayRecordHelper playRecorder;
    private PlaybackHelper playbackHelper;
    /**
     * Set by the scale callback; while false, a loaded video waits behind the flow tip instead of
     * playing at once.
     */
    private boolean flowConfirmed;
    private boolean pendingFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_class_activity_layout);
        Intent intent = getIntent();
        kpid = intent.getStringExtra("kpid");
        model = intent.getStringExtra("model");
        termId = intent.getStringExtra("termid");
        grade = intent.getStringExtra("grad");
        // recordId keeps the kpid from the intent until a video's detail loads.
        recordId = kpid;
        // Sent with the video ids, the play records and the tracking event.
        courseId = App.getInstance().selectedCourse.getId();
        initData();
        initViews();
        initVideoPlayer();
        studyTimeRecorder = new StudyTimeRecorder(context);
        // Both timers start here and keep running until onDestroy cancels them; onResume only sets
        // them running again if they were stopped.
        studyTimeRecorder.schedule(studyTimeTask);
        playRecorder = new PlayRecordHelper(context);
        playRecorder.schedule(recordTask);
    }

    private void initData() {
        requestFreeVideoList();
    }

    private void initViews() {
        fragments = new ArrayList<>();
        fragments.add(new HandOutFragment());
        fragments.add(new FreeCatalogFragment());
        fragments.add(new IntroductionTeachersFragment());
        viewPager = findViewById(R.id.id_view_pager);
        // From page 0, a limit of 2 keeps pages 1 and 2 alive too, so all three fragments are
        // created together.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        handOutLayout = findViewById(R.id.handout_rl);
        handOutLayout.setOnClickListener(this);
        catalogLayout = findViewById(R.id.catalog_rl);
        catalogLayout.setOnClickListener(this);
        teacherLayout = findViewById(R.id.teacher_rl);
        // The teacher tab is hidden, but its page stays in the pager until resetFragments drops
        // it.
        teacherLayout.setVisibility(View.GONE);
        teacherLayout.setOnClickListener(this);
        handOutText = findViewById(R.id.handout_tv);
        catalogText = findViewById(R.id.catalog_tv);
        teacherText = findViewById(R.id.teacher_tv);
        handOutIndicator = findViewById(R.id.handout_v);
        catalogIndicator = findViewById(R.id.catalog_v);
        teacherIndicator = findViewById(R.id.teacher_v);
    }

    /**
     * 初始化播放器
     */
    public void initVideoPlayer() {

        coverImage = findViewById(R.id.video_cover);
        videoLayout = findViewById(R.id.fragment_video_layout);
        videoView = findViewById(R.id.fragment_video_alivc_player);
        playBtn = findViewById(R.id.video_play);
        playBtn.setOnClickListener(this);
        mediaController = findViewById(R.id.fragment_video_alivc_controller);
        mediaController.setonDoubleOnclick(this);
        mediaController.questionText.setVisibility(View.VISIBLE);
        videoView.setParentLayout(videoLayout);
        videoView.setMediaController(mediaController);
        videoView.setNetWorkChangeListener(this);
        videoView.setOnScaleChangeListener(this);
        videoView.setShareListener(this);
        videoView.setDownLoadListener(this);
        //播放监听
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setLiving(false);
        // Uses the intent's kpid, set before the free list has loaded.
        videoView.setVideoIds(kpid, courseId);
    }

    @Override
    public void setStatusBar() {
        PermissionUtils.setStatusBarColor(this, Color.BLACK);
    }

    //选择选项卡
    private void selectTab(int position) {
        if (position == 0) {
            handOutText.setTextColor(getResources().getColor(R.color.theme_bar_title));
            handOutIndicator.setVisibility(View.VISIBLE);
            catalogText.setTextColor(getResources().getColor(R.color.g333333));
            catalogIndicator.setVisibility(View.GONE);
            teacherText.setTextColor(getResources().getColor(R.color.g333333));
            teacherIndicator.setVisibility(View.GONE);
        } else if (position == 1) {
            handOutText.setTextColor(getResources().getColor(R.color.g333333));
            handOutIndicator.setVisibility(View.GONE);
            catalogText.setTextColor(getResources().getColor(R.color.theme_bar_title));
            catalogIndicator.setVisibility(View.VISIBLE);
            teacherText.setTextColor(getResources().getColor(R.color.g333333));
            teacherIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.handout_rl:
                viewPager.setCurrentItem(0);
                break;
            case R.id.catalog_rl:
                viewPager.setCurrentItem(1);
                break;
            case R.id.teacher_rl:
                viewPager.setCurrentItem(2);
                break;
            case R.id.video_play:
                // Ignores the tap until a detail with a non-empty video code has loaded.
                if (videoData == null || TextUtils.isEmpty(videoData.getVideocode()) || videoView == null) {
                    return;
                }
                //播放
                // The tap ends the 100 ms prepared-poll, which would pause the playback started here.
                handler.removeCallbacksAndMessages(null);
                MainActivity.videoPaused = false;
                playBtn.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                videoView.startPlay();
                break;
        }

    }

    private void playVideo(String code) {
        // The source is set in a posted runnable, which runs after this method returns and so
        // after the startPlay call below; an empty code leaves the source and playStarted
        // unchanged.
        final String finalCode = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(finalCode)) {
                    playStarted = true;
                    videoView.setVideoSource(finalCode, videoData.getTitle());
                }
            }
        });
        videoView.startPlay();
    }

    @Override
    public void onScaleChanged(boolean confirmed, boolean pendingFlag) {
        this.flowConfirmed = confirmed;
        this.pendingFlag = pendingFlag;
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }

    @Override
    public void onShareClick(boolean isContentList) {
        // Passes the download URL held in the video view's tag, the name from getVideoName, and
        // the current kpid and model to DownloadHelper.
        DownloadHelper.download(this, isContentList, videoView.getTag().getDownloadUrl(), getVideoName(), kpid, model, "章节课", true);
    }

    public String getVideoName() {
        // No separator is added: course title "Algebra" and video title "Lesson 3" give
        // "AlgebraLesson 3"; a null or empty course title returns the video title alone.
        if (!TextUtils.isEmpty(courseTitle)) {
            return courseTitle + videoTitle;
        } else {
            return videoTitle;
        }
    }

    @Override
    public String[] getPlayUrls() {
        return new String[0];
    }

    @Override
    protected void onRequestResult(String response, int requestCode) throws Exception {
        super.onRequestResult(response, requestCode);
        // Only the free-list reply is handled. Grade "2" takes the second video of the second
        // group, and grade "1" takes the first entry. Any other grade requests no detail, so
        // nothing loads.
        if (requestCode == 13106) {
            JSONObject jsonObject = new JSONObject(response);
            if (grade.equals("2")) {

                freeVideo = new Gson().fromJson(jsonObject.toString(), FreeVideo.class);
                kpid = freeVideo.getList().get(1).getVideoList().get(1).getId();
                requestVideoDetail(kpid);
            } else if (grade.equals("1")) {
                videoList = new Gson().fromJson(jsonObject.toString(), VideoList.class);
                kpid = videoList.getList().get(0).getId();
                requestVideoDetail(kpid);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (studyTimeRecorder != null && !studyTimeRecorder.isRunning()) {
            studyTimeRecorder.setRunning(true);
        }

        if (playRecorder != null && !playRecorder.isRunning()) {
            playRecorder.setRunning(true);
        }

        if (videoView != null) {
            videoView.resumePlay(1);
        }

        if (null != playbackHelper) {
            playbackHelper.resume();
        }

        // Once playVideo has set a source, the play button stays hidden when the screen comes
        // back.
        if (playStarted) {
            if (playBtn.getVisibility() == View.VISIBLE) {
                playBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Cancelling the timers and clearing the handler keeps recordTask, studyTimeTask and any
        // pending 100 ms poll from running after the activity is gone.
        if (studyTimeRecorder != null) {
            studyTimeRecorder.cancel();
        }
        if (playRecorder != null) {
            playRecorder.cancel();
        }
        if (playbackHelper != null) {
            playbackHelper.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void hideCover(boolean flag) {
        // A false flag changes nothing.
        if (flag) {
            coverImage.setVisibility(View.GONE);
            playBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 定时记录学习时长
     */
    private TimerTask studyTimeTask = new TimerTask() {
        @Override
        public void run() {
            // Nothing is logged while recordId is empty; it holds the intent kpid first, then each
            // successfully loaded vid.
            if (TextUtils.isEmpty(recordId)) {
                return;
            }

            studyTimeRecorder.record(recordId, model);
        }
    };

    /**
     * 定时记录播放断点
     */
    private TimerTask recordTask = new TimerTask() {
        @Override
        public void run() {

            if (videoView == null) {
                return;
            }

            // Milliseconds become whole seconds: 65400 ms gives 65. A position of 0 keeps the last
            // value instead of overwriting it.
            if (videoView.getCurrentPosition() > 0) {
                lastPlayedSeconds = videoView.getCurrentPosition() / 1000;
            }

            // With the -1 start, nothing is saved until playback passes 1000 ms; for example, 800
            // ms gives 0 and is skipped.
            if (!TextUtils.isEmpty(recordId) && lastPlayedSeconds >= 1) {
                playRecorder.record(recordId, String.valueOf(lastPlayedSeconds), model, videoView.getTitle(), courseId);
            }
        }
    };

    /**
     * 设置播放监听
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

        }
    };
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(final MediaPlayer mediaPlayer) {
            // A player already playing when prepared is paused at once and the play button shown,
            // so viewing waits for a tap.
            if (mediaPlayer.isPlaying()) {
                videoView.pausePlay();
                playBtn.setVisibility(View.VISIBLE);
            } else {
                // Checks every 100 ms until the player reports playing. The loop ends by pausing,
                // by a tap on the play button, or when onDestroy clears the handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each check that finds the player not yet playing posts itself again 100
                        // ms later. The cover is hidden only on this polled path.
                        if (mediaPlayer.isPlaying()) {
                            videoView.pausePlay();
                            playBtn.setVisibility(View.VISIBLE);
                            coverImage.setVisibility(View.GONE);
                        } else {
                            handler.postDelayed(this, 100);
                        }

                    }
                }, 100);
            }

        }
    };

    /**
     * Builds pages from the activity's fragments list and fills each fragment's arguments from the
     * activity's fields at the moment its page is created.
     */
    class VideoPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager fragmentManager;

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page reports POSITION_NONE, so notifyDataSetChanged destroys and recreates all
            // pages, and getItem runs again with fresh arguments.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Handout and teacher pages get the loaded detail. The catalog page gets both list
            // objects, kpid, the model under "module", and "yes" set to true.
            if (position == 0) {
                bundle.putSerializable("motionVideoData", videoData);
                bundle.putString("kpid", kpid);
                fragments.get(position).setArguments(bundle);
            } else if (position == 1) {

                bundle.putSerializable("freeVideo", freeVideo);
                bundle.putSerializable("videoList", videoList);
                bundle.putString("kpid", kpid);
                bundle.putString("module", model);
                bundle.putBoolean("yes", true);
                fragments.get(position).setArguments(bundle);
            } else if (position == 2) {

                bundle.putSerializable("motionVideoData", videoData);
                fragments.get(position).setArguments(bundle);

            }
            // Returns the same instance held in the list; its arguments are replaced on each call.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Three pages at first, two after resetFragments.
            return fragments.size();
        }

        /**
         * 重置fragment
         */
        public void resetFragments() {
            // Removes every fragment the manager holds, not only pager pages. The list is then
            // replaced with a HandOutFragment and a CatalogFragment, so the teacher page is
            // dropped.
            List<Fragment> oldFragments = fragmentManager.getFragments();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : oldFragments) {
                ft.remove(f);
            }
            // commit only schedules the removal, so the list change and the notify below happen
            // before it runs.
            ft.commit();
            fragments.clear();
            fragments.add(new HandOutFragment());
            fragments.add(new CatalogFragment());
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求试听课 目录
     */
    public void requestFreeVideoList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("termid", termId);
        // The reply comes back through onRequestResult with code 13106.
        request(App.baseUrl + "/video/getFreeVideoList", map, 13106);
    }


    /**
     * 获取 试听 章节数据详情
     */
    public void requestVideoDetail(String vid) {
        Map<String, String> map = new HashMap<>();
        // User id and session come from the stored user, and the course id from the selected
        // course; the definition value is fixed.
        map.put("uid", App.getUser(context).getUid());
        map.put("sessionid", App.getUser(context).getSessionid());
        map.put("vid", vid);
        map.put("definition", "ld");
        map.put("courseid", App.getInstance().selectedCourse.getId());
        HttpRequester.post(App.baseUrl + "/video/getFreeVideoDetail", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseVideoDetail(response);
            }

            private void parseVideoDetail(String json) {
                // Loading is dismissed before parsing, so the early returns below still clear it.
                dismissLoading();
                JSONObject response = null;
                try {
                    response = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An unparsable reply is dropped without a message.
                if (response == null) {
                    return;
                }
                // optInt gives 0 when errcode is missing, so a reply without it is treated as
                // success.
                int code = response.optInt("errcode");
                response.optString("errmsg");
                // Cleared for every parsed reply, error codes included.
                playStarted = false;
                if (code == 0) {
                    // Study time and breakpoints now go to the video shown, from its start.
                    recordId = vid;
                    lastPlayedSeconds = -1;
                    videoData = new Gson().fromJson(response.toString(), MotionVideoData.class);
                    courseTitle = App.getInstance().selectedCourse.getTitle();

                    videoTitle = videoData.getTitle();
                    // The video code and path are set on the view before any playback is started.
                    videoView.setVideocode(videoData.getVideocode());
                    coverImage.setImageUrl(videoData.getCover(), App.imageLoader);
                    videoView.setVideoPath1(videoData.getVideocode());
                    // Until the scale callback confirms the flow, playback starts only from the
                    // flow tip's click.
                    if (!flowConfirmed) {
                        mediaController.showFlowTip();
                        mediaController.setFlowTextOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                playVideo(videoData.getVideocode());
                                mediaController.hideFlowTip();
                            }
                        });
                    } else {
                        playVideo(videoData.getVideocode());
                    }
                    // Sent only on success, so the pager is never built from an empty detail.
                    handler.sendEmptyMessage(1);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Any network failure ends here with a toast; no retry is made.
                showToast(R.string.network_error);
            }
        });
    }
}
