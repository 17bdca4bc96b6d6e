/*
 * Fragment that, once its layout is inflated, posts a request for the user's wrong-question list
 * and fills a title, a tip and a list from the reply. onCreateView inflates the layout into
 * rootView and starts the request. handleResponse receives the reply and acts only on request code
 * 1, the code used by postRequest here. It then parses the JSON into WrongTopics, and bindTopics
 * writes that into views found under rootView. rootView is assigned before the request starts, so
 * it is already set when the reply arrives.
 */
package com.prisavan.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.WrongTopics;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Objects;

import adapter.WrongTopicsAdapter;

import org.json.JSONObject;

public class WrongTopicsFragment extends BaseFragmentNew {

    private TextView titleView;
    private TextView tipView;
    private ListView topicList;

    private WrongTopicsAdapter adapter;

    private View rootView;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because handleResponse binds the reply into this view later;
        // attachToRoot is false so the framework attaches it to the container.
        rootView = inflater.inflate(R.layout.wrong_topics_fragment_layout, container, false);
        initialize();
        return rootView;
    }

    private void initialize() {
        requestWrongTopics();
    }

    /**
     * Sends the session, user and course. The course comes from App.selectedCategory, or else from
     * the saved preferences.
     */
    private void requestWrongTopics() {

        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getUser(context).getSessionid());
        params.put("uid", App.getUser(context).getUid());
        params.put("market", App.market);

        if (App.selectedCategory == null) {
            // fall back to the course selection saved in the preferences
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String categoryListStr = sharedPreferences.getString("App_category", null);
            Gson gson = new Gson();
            // If nothing was saved, getString returns null and Gson.fromJson returns null for a
            // null string, so the check below also covers a selection that was never stored.
            HomeSelectCourse homeSelectCourse = gson.fromJson(categoryListStr, HomeSelectCourse.class);
            if (homeSelectCourse == null) {
                // Without a course selection, the hosting activity is finished and a toast is
                // shown. Returning here means no progress dialog or request is started.
                // requireNonNull throws if the fragment is no longer attached to an activity.
                Objects.requireNonNull(getActivity()).finish();
                Toast toast = Toast.makeText(context, "本地配置出现异常，请重新打开App.", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            // The id is turned into a String for the map; courseIds is already passed as returned.
            params.put("categoryId", homeSelectCourse.getCategoryId() + "");
            params.put("courseIds", homeSelectCourse.getCourseIds());
        } else {
            params.put("categoryId", App.selectedCategory.getCategoryId() + "");
            params.put("courseIds", App.selectedCategory.getCourseIds());
        }
        // The progress dialog is shown only after all parameters are built, so the early return
        // above never leaves one open.
        showProgressDialog(false);
        // Request code 1 tags this call so handleResponse can recognise its reply.
        postRequest(App.baseUrl + "/myStudyCenter/findWrongQuestionList", params, 1);
    }

    @Override
    protected void handleResponse(JSONObject result, int what) throws Exception {
        // optInt yields 0 when errcode is missing, so a reply without it counts as success. A
        // nonzero code, or any request code other than 1, is ignored without feedback.
        if (0 == result.optInt("errcode")) {
            if (what == 1) {
                Gson gson = new Gson();
                // The whole reply object is parsed, so WrongTopics maps the top-level fields such
                // as the exam title and tip.
                WrongTopics wrongTopics = gson.fromJson(result.toString(), WrongTopics.class);
                bindTopics(rootView, wrongTopics);
            }
        }
    }

    /**
     * Views are looked up on every call rather than once at creation, so a repeated reply rebinds
     * the same widgets.
     */
    private void bindTopics(View rootView, final WrongTopics wrongTopics) {
        titleView = rootView.findViewById(R.id.wrong_title_tv);
        titleView.setText(wrongTopics.getExamTitle());

        tipView = rootView.findViewById(R.id.tips_wrong_tv);
        tipView.setText(wrongTopics.getTip());
        topicList = rootView.findViewById(R.id.wrong_topics_lv);

        // A new adapter is built for each reply and replaces any earlier one on the list.
        adapter = new WrongTopicsAdapter(context, wrongTopics);
        topicList.setAdapter(adapter);

    }


}
