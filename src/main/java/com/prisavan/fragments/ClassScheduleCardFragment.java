/*
 * Shows a course catalogue as module rows in a RecyclerView driven by CourseTreeAdapter. When the
 * course lists more than one sub-course, a ClassListAdapter list is shown instead. Tapping a
 * closed row loads its content: a knowledge-point list for module "14", a video list for other
 * modules fetched from the server, or, for the added "155" row, the question modules already held
 * in CommodityData. Tapping an open row collapses it. Each row's open state lives in its
 * ModuleListBean key flag. App.modulePosition remembers the last opened row so the playback host
 * can reopen it automatically on creation.
 */
package com.prisavan.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.activities.PlayCourseScheduleActivity;
import com.prisavan.bean.ClassListBaen;
import com.prisavan.bean.CommodityData;
import com.prisavan.bean.LivePlayback;
import com.prisavan.utils.HttpRequester;
import com.prisavan.utils.NetworkUtils;
import com.prisavan.view.MyListView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import adapter.ClassListAdapter;
import adapter.CourseTreeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程目录fragment
 */

public class ClassScheduleCardFragment extends BaseFragmentNew {
    /** 课程目录 按知识点展示的列表目录 */
    private ClassListBaen classListBean;
    /** 课程目录列表展示 */
    private RecyclerView recyclerView;
    private CourseTreeAdapter adapter;
    /**
     * Holds the "课程" modules in their CommodityData order plus one appended "155" row;
     * RecyclerView row positions index into this list.
     */
    private List<CommodityData.ModuleListBean> moduleList = new ArrayList<>();
    /** 当前课程信息 */
    private CommodityData commodityData;
    /** 知识点列表 */
    private MyListView  listView;
    private ClassListAdapter listAdapter;
    /** 播放视频课程Activity */
    private PlayCourseScheduleActivity courseScheduleActivity;
    /** 课程目录Activity */
    private CourseCatalogueActivity catalogueActivity;
    /** 标记是从课程目录来的，还是从播放页面来的 */
    private int sourceType;
    /** 回放视频详情对象 */
    private LivePlayback livePlayback;
    private View rootView;
    private boolean firstLoad = true;
    private String kpid;
    /**
     * From the "yes" argument; when true and the host is the playback activity, the row at
     * App.modulePosition is reopened.
     */
    private boolean autoSelect = false;

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class_schedule_card, container, false);
        catalogueActivity = new CourseCatalogueActivity();
        commodityData = (CommodityData) getArguments().getSerializable("commodityData");
        sourceType = getArguments().getInt("tag");
        kpid = getArguments().getString("kpid");
        autoSelect = getArguments().getBoolean("yes" ,false);
        // A tag of 1 means the host is PlayCourseScheduleActivity; any other value casts it to
        // CourseCatalogueActivity.
        if(sourceType == 1) {
            courseScheduleActivity = (PlayCourseScheduleActivity) getActivity();
        }else{
            catalogueActivity= (CourseCatalogueActivity) getActivity();
        }
        // The module list is always built, even when the course list replaces it; in that case it
        // is only hidden.
        initRecyclerView();
        // More than one sub-course switches to the ClassListAdapter list. The VdsAgent call
        // reports the same visibility change.
        if(commodityData.getCourseList().size() > 1){
            initListView();
            recyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
        }
        return rootView;
    }
    private void initListView(){
        listView = rootView.findViewById(R.id.class_list_lv);
        listAdapter = new ClassListAdapter(mContext,commodityData);
        listView.setAdapter(listAdapter);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initRecyclerView(){
        recyclerView = rootView.findViewById(R.id.class_list_rv);
        // A row built here rather than from the server: module "155", titled 试题列表, appended after
        // all "课程" modules so it is always the last row.
        CommodityData.ModuleListBean bean = new CommodityData.ModuleListBean();

        for(int i = 0;i < commodityData.getModuleList().size();i++){
            if(commodityData.getModuleList().get(i).getType().equals("课程")){
                moduleList.add(commodityData.getModuleList().get(i));
            }
        }
        bean.setModule("155");
        bean.setTitle("试题列表");
        bean.setType("试题");
        moduleList.add(bean);
        // Collects the "试题" modules that the "155" row shows as its children without a request; it
        // is final because the click listener captures it.
        final List<CommodityData.ModuleListBean> moduleListBeans = new ArrayList<>();
        for(int i = 0;i < commodityData.getModuleList().size();i++){
            if(commodityData.getModuleList().get(i).getType().equals("试题")){
                moduleListBeans.add(commodityData.getModuleList().get(i));
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        if (sourceType == 1) {
            adapter = new CourseTreeAdapter(moduleList, getActivity(), commodityData.getCourseid() ,commodityData, sourceType, courseScheduleActivity ,kpid);
        } else {
            adapter = new CourseTreeAdapter(moduleList, getActivity(), commodityData.getCourseid() ,commodityData, sourceType, catalogueActivity , kpid);
        }
        recyclerView.setAdapter(adapter);
        adapter.setListener(new CourseTreeAdapter.ItemActionListener() {

            @Override
            public void onItemClick2(View v) {
                // Maps the tapped view back to its moduleList entry by layout position.
                int position = recyclerView.getChildLayoutPosition(v);
                String module = moduleList.get(position).getModule();
                boolean key = moduleList.get(position).isKey();
                // A key of true means the row is open, so it is collapsed and key is cleared. A
                // "155" row opens synchronously and sets key at once. Rows "14" and others set key
                // only after a successful server reply.
                switch (module){
                    case "155"://试题列表 且试题列表中有子类
                        if(key){
                            adapter.setSelectedModule(module);
                            adapter.setReady(false);
                            moduleList.get(position).setKey(false);
                        }else{
                            adapter.setModules(position , "155" , moduleListBeans);
                            moduleList.get(position).setKey(true);
                        }
                        break;
                    case "14"://知识点列表
                        if(key){
                            // Only the "14" collapse path updates App.modulePosition; the other
                            // collapse paths leave it unchanged.
                            App.modulePosition = position;
                            adapter.setSelectedModule(module);
                            adapter.setReady(false);
                            moduleList.get(position).setKey(false);
                        }else{
                            loadKnowPointList(position);
                        }
                        break;
                    default:
                        if(key){
                            adapter.setSelectedModule(module);
                            adapter.setReady(false);
                            moduleList.get(position).setKey(false);
                        }else{
                            loadVideoList(module , position);
                        }
                        break;
                }
            }

            @Override
            public void onItemLongClick(View v) {

            }



        });
        // Runs only with the playback host. It returns without a reload when autoSelect is false
        // or App.modulePosition is -1. Otherwise it flags autoSelected and reloads the saved row
        // by its module type. App.modulePosition is shared through App, so it must still be a
        // valid index into the rebuilt moduleList.
        if(courseScheduleActivity != null){
            if(autoSelect){
                if(App.modulePosition == -1) return;
                courseScheduleActivity.autoSelected = true;
            }else{
                return;
            }
            if(moduleList.get(App.modulePosition).getModule().equals("14")) {
                loadKnowPointList(App.modulePosition);
            }else{
                loadVideoList(moduleList.get(App.modulePosition).getModule(),App.modulePosition);
            }
        }
    }

    /**
     * The type parameter carries the module code. A loader is shown before the request and hidden
     * in both the success and the error callback.
     */
    public void loadVideoList(final String module , final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", App.getUserInfo(mContext).getUid());
        params.put("sessionid", App.getUserInfo(mContext).getSessionid());
        params.put("courseid", commodityData.getCourseid());
        params.put("type", module);
        params.put("ip", NetworkUtils.getIpAddress());
        params.put("from", "androidapp");
        showLoading(false);
        HttpRequester.request(App.baseUrl + "/video/getvideolist", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseVideoResponse(response);
            }

            public void parseVideoResponse(String response) {
                hideLoading();
                try {
                    JSONObject all = new JSONObject(response);
                    // optInt returns 0 when errcode is absent, so such a reply is treated as
                    // success. Any other errcode only hides the loader.
                    switch (all.optInt("errcode")) {
                        case 0:
                            livePlayback = null;
                            livePlayback = new Gson().fromJson(all.toString(), LivePlayback.class);
                            if(livePlayback != null){
                                // On success, the row gets its video data, is marked open and is
                                // recorded in App.modulePosition for later auto-reopen.
                                adapter.setLivePlayback(position,moduleList.get(position).getModule(),livePlayback);
                                moduleList.get(position).setKey(true);
                                App.modulePosition = position;
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                showToast(R.string.network_error);
            }
        });
    }
    /**
     * 异步请求课程目录列表数据
     */
    public void loadKnowPointList(final int position) {
        // Sends only the course and the user's session; unlike loadVideoList, it has no type, ip
        // or from parameters.
        Map<String, String> params = new HashMap<>();
        params.put("courseid", commodityData.getCourseid());
        params.put("sessionid", App.getUserInfo(mContext).getSessionid());
        params.put("uid", App.getUserInfo(mContext).getUid());
        showLoading(false);
        HttpRequester.request(App.baseUrl + "/knowPoint/getlist", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String o) {
                parseKnowPointResponse(o);
            }

            public void parseKnowPointResponse(String jsonDta) {
                hideLoading();
                JSONObject all;
                try {
                    all = new JSONObject(jsonDta);
                    switch (all.optInt("errcode")) {
                        case 0:
                            // Success fills the row with the knowledge-point list, marks it open
                            // and records it in App.modulePosition, as the video path does.
                            classListBean = new Gson().fromJson(all.toString(), ClassListBaen.class);
                            if(classListBean != null){
                                adapter.setClassList(position,moduleList.get(position).getModule(),classListBean);
                                moduleList.get(position).setKey(true);
                                App.modulePosition = position;
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                showToast(R.string.network_error);
            }
        });
    }
    /**
     * Only delegates to the base class; replies to this fragment's requests go through the Volley
     * listeners above instead.
     */
    @Override
    protected void onRequestResult(String result, int reqType) throws Exception {
        super.onRequestResult(result, reqType);
    }
}
