/*
 * Base for the lesson play screens. A subclass sets the layout, calls initPlayer to wire the title
 * bar and video view, then calls requestVideoCode for each lesson. The request posts the user's
 * session and the lesson ids. On success the returned code and title go to the video view,
 * playback starts and onVideoStarted runs; an error code shows the server's message, and a
 * transport failure shows the network error toast. Playback pauses in onPause and resumes in
 * onResume once initPlayer has run.
 */
package com.prisavan.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.utils.HttpRequester;
import com.prisavan.utils.NetworkUtils;
import com.prisavan.vitamio.VitamioMediaController;
import com.prisavan.vitamio.VitamioVideoView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared part of the two lesson play screens (layout activity_lesson_player): the player views
 * and the video-code request that feeds them.
 */
public class LessonPlayerActivity extends BaseActivity {

    protected VitamioVideoView videoView;
    protected VitamioMediaController mediaController;

    /**
     * Binds the title bar and the player views; call after setContentView.
     */
    protected void initPlayer(String kpid, String courseId) {
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout playerLayout = findViewById(R.id.player_layout);
        videoView = findViewById(R.id.player_video);
        mediaController = findViewById(R.id.player_controller);
        videoView.setParentLayout(playerLayout);
        videoView.setMediaController(mediaController);
        videoView.setLiving(false);
        videoView.setVideoIds(kpid, courseId);
    }

    protected void setScreenTitle(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }

    /**
     * 请求视频播放码 (the same parameters the chapter page sends for a lesson) and plays the code
     * when errcode is 0; any other errcode shows its errmsg.
     */
    protected void requestVideoCode(final String vid, String module, String courseId, final String title) {
        HashMap<String, String> params = new HashMap<>();
        // The user is parsed from preferences once for each field; when nothing is stored, the
        // fields of a fresh UserInfo are sent.
        params.put("uid", App.getUserInfo(context).getUid());
        params.put("sessionid", App.getUserInfo(context).getSessionid());
        params.put("vid", vid);
        params.put("type", module);
        // courseid is left out entirely when null rather than sent empty.
        if (courseId != null) {
            params.put("courseid", courseId);
        }
        params.put("market", App.market);
        params.put("definition", "ld");
        params.put("ip", NetworkUtils.getIpAddress());
        HttpRequester.post(App.baseUrl + "/video/getvideocode", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only errcode 0 plays. The source is set before startPlay, and onVideoStarted
                    // runs last, so subclasses see a video that has already started.
                    if (json.optInt("errcode") == 0) {
                        videoView.setVideoSource(json.optString("videocode"), title);
                        videoView.startPlay();
                        onVideoStarted(vid, title);
                    } else if (!TextUtils.isEmpty(json.optString("errmsg"))) {
                        Toast.makeText(context, json.optString("errmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only printed; the user sees no message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showNetworkError(context);
            }
        });
    }

    /**
     * Called after a lesson's code was handed to the player.
     */
    protected void onVideoStarted(String vid, String title) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // videoView is null until initPlayer runs, so a screen that never builds the player skips
        // this.
        if (videoView != null) {
            videoView.resumePlay(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pausePlay();
        }
    }
}
