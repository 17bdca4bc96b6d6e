/*
 * Lists videos for the free-video player in one of two modes, chosen by the arguments. When a
 * "freeVideo" argument is present, it fills an expandable catalog whose adapter reports picks
 * through onVideoSelected. Otherwise it fills a flat list from "videoList". In both modes a pick
 * calls requestVideoDetail on the host, so the cast in onCreateView requires PlayFreeVideoActivity
 * as the hosting activity.
 */
package com.prisavan.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.prisavan.R;
import com.prisavan.activities.PlayFreeVideoActivity;
import com.prisavan.bean.FreeVideo;
import com.prisavan.bean.VideoList;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import adapter.FreeVideoExpandableAdapter;
import adapter.VideoListAdapter;

/**
 * 视频目录
 */
@SuppressLint("ValidFragment")
public class FreeCatalogFragment extends BaseFragmentNew implements ExpandableListView.OnGroupExpandListener,
        FreeVideoExpandableAdapter.VideoSelectListener {

    private VideoList videoList;
    private FreeVideo video;
    private ExpandableListView catalogList;
    private ListView freeVideoList;
    private FreeVideoExpandableAdapter catalogAdapter;
    private Context context;
    private PlayFreeVideoActivity activity;
    private String kpid;
    private String module;
    private VideoListAdapter videoListAdapter;
    public boolean autoSelect = false;
    private boolean yesFlag=false;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voide_catalog_fragment_layout, container, false);
        context = getActivity();
        activity = (PlayFreeVideoActivity) getActivity();
        // Without arguments neither list gets an adapter, and the inflated view is returned empty.
        if (getArguments()==null){
            return view;
        }
        videoList=(VideoList)getArguments().getSerializable("videoList");
        video = (FreeVideo) getArguments().getSerializable("freeVideo");
        kpid = getArguments().getString("kpid");
        module = getArguments().getString("module");
        yesFlag = getArguments().getBoolean("yes",false);
        // The presence of video alone picks the mode. videoList is only used in the else branch.
        if (video!=null){
            catalogList = view.findViewById(R.id.catalog_list_elv);
            catalogList.setOnGroupExpandListener(this);

            catalogAdapter = new FreeVideoExpandableAdapter(context,
                    video.getList(),module,kpid,video);
            catalogAdapter.setVideoSelectListener(this);
            catalogList.setAdapter(catalogAdapter);

        }else {
            freeVideoList = view.findViewById(R.id.freelistvideo_lv);
            videoListAdapter = new VideoListAdapter(context,videoList);
            freeVideoList.setAdapter(videoListAdapter);
            freeVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // The tapped position indexes straight into videoList's list, so the adapter's
                    // rows must follow the same order.
                    activity.requestVideoDetail(videoList.getList().get(position).getId());
                    videoListAdapter.notifyDataSetChanged();
                }
            });
        }

        return view;

    }

    /**
     * 一级目录展开,其它缩起
     * @param groupPosition
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every group except the one just opened, so at most one group stays open. For
        // example, opening group 2 of 4 collapses groups 0, 1 and 3.
        for (int i = 0; i < video.getList().size(); i++) {
            if (i != groupPosition){
                catalogList.collapseGroup(i);
            }
        }
    }

    /**
     * 视频切换
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void onVideoSelected(int groupPosition, int childPosition) {
        // groupPosition and childPosition come from the adapter and index the same video.getList()
        // data the adapter was built from.
        FreeVideo.ListBean.Video kejian =
                video.getList().get(groupPosition).getVideoList().get(childPosition);
        activity.requestVideoDetail(kejian.getId());
        // The chosen id is handed to the adapter before the redraw, so the new state is drawn in
        // the same pass.
        catalogAdapter.setFilterTitle(kejian.getId());
        catalogAdapter.notifyDataSetChanged();
    }


}
