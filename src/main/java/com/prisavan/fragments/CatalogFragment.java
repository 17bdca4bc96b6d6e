/*
 * Shows a course's chapters and lessons in an expandable list, built from the ChaptersAndLessons
 * object in the fragment arguments, and starts playback in the hosting
 * PlayChaptersAndLessonsActivity when an entry is tapped. onCreateView reads the arguments and
 * locates the group and child that hold the lesson whose vid equals kpid. It then builds the
 * LessonCatalogAdapter with that child index and can expand the located group. onGroupExpand keeps
 * only the newly opened group expanded. The adapter's click callbacks play the chosen vid, mark it
 * as current in the adapter and refresh the list.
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
import android.widget.ExpandableListView;

import com.prisavan.R;
import com.prisavan.activities.PlayChaptersAndLessonsActivity;
import com.prisavan.bean.ChaptersAndLessons;

import adapter.LessonCatalogAdapter;

/**
 * 课程目录
 */
@SuppressLint("ValidFragment")
public class CatalogFragment extends BaseFragmentNew implements ExpandableListView.OnGroupExpandListener, LessonCatalogAdapter.LessonListener {

    /**
     * Set to true only by a second-level click on a bought or free-trial lesson; nothing here
     * resets it.
     */
    public boolean unlocked = false;
    /**
     * 课程目录
     */
    private ChaptersAndLessons chaptersAndLessons;
    private ExpandableListView catalogList;
    private LessonCatalogAdapter adapter;
    private PlayChaptersAndLessonsActivity activity;
    private Context context;
    /**
     * 当前章节的位置，组
     */
    private int groupIndex = -1;
    /**
     * 当前章节的位置，子
     */
    private int childIndex = -1;

    /**
     * 知识点id
     */
    private String kpid;

    private String module;

    /**
     * Taken from the "yes" argument; when true, the located group is expanded on creation and the
     * activity's lessonLocated flag is set.
     */
    private boolean expandToCurrent = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voide_catalog_fragment_layout, container, false);
        context = getActivity();
        // The host must be a PlayChaptersAndLessonsActivity, or this cast throws a
        // ClassCastException.
        activity = (PlayChaptersAndLessonsActivity) getActivity();
        // Without arguments, no adapter or expand listener is attached, so the list stays empty.
        if(getArguments() == null){
            return view;
        }
        chaptersAndLessons = (ChaptersAndLessons) getArguments().getSerializable("chaptersAndLessons");
        kpid = getArguments().getString("kpid");
        module = getArguments().getString("module");
        // Must be read before findCurrentPosition, which checks it to decide whether to set
        // activity.lessonLocated.
        expandToCurrent = getArguments().getBoolean("yes" , false);
        // Runs before the adapter is built because childIndex is passed to its constructor.
        findCurrentPosition();
        catalogList = view.findViewById(R.id.catalog_list_elv);
        catalogList.setOnGroupExpandListener(this);
        adapter = new LessonCatalogAdapter(context,chaptersAndLessons.getList(),module ,kpid , chaptersAndLessons , childIndex);
        adapter.setLessonListener(this);
        catalogList.setAdapter(adapter);
        // A lesson found in no chapter leaves groupIndex -1, and no group is expanded.
        if(expandToCurrent && groupIndex >= 0){
            catalogList.expandGroup(groupIndex);
        }
        return view;
    }
    /**
     * Walks list, then onelist, then twolist, comparing each lesson vid with kpid. The break
     * leaves only the innermost loop, so the scan continues and the last match wins. For example,
     * matches at (0,1,2) and (3,0,0) end with groupIndex 3 and childIndex 0. With no match, both
     * stay -1.
     */
    private void findCurrentPosition(){
        for(int i = 0 ; i < chaptersAndLessons.getList().size() ; i++){
            for(int j = 0 ; j< chaptersAndLessons.getList().get(i).getOnelist().size() ;j++){
                for(int k = 0;k < chaptersAndLessons.getList().get(i).getOnelist().get(j).getTwolist().size();k++){
                    if(chaptersAndLessons.getList().get(i).getOnelist().get(j).getTwolist().get(k).getVid().equals(kpid)){
                        groupIndex = i ;
                        childIndex = j;
                        if(expandToCurrent){
                            activity.lessonLocated = true;
                        }
                        break;
                    }
                }
            }
        }
    }
    /**
     * Collapsing every other index leaves only the group just opened expanded, even if a group was
     * already open.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        for(int i = 0 ; i < chaptersAndLessons.getList().size() ; i++){
            if(i != groupPosition) catalogList.collapseGroup(i);
        }
    }

    /**
     * 一级单击
     */
    @Override
    public void onOneListClick(int groupPosition, int childPosition) {
        // All three branches play the vid, mark it current and refresh the whole adapter. If isbuy
        // is not "1" and isfree is neither "1" nor "2", the click does nothing.
        ChaptersAndLessons.ListBean.OnelistBean oneListBean = chaptersAndLessons.getList().get(groupPosition).getOnelist().get(childPosition);
        if(oneListBean.getIsbuy().equals("1")){//已经购买
            activity.playVideo(oneListBean.getVid());
            adapter.setCurrentVid(oneListBean.getVid());
            adapter.notifyDataSetChanged();
        } else if("1".equals(oneListBean.getIsfree())){//可试听高亮显示
            activity.playVideo(oneListBean.getVid());
            adapter.setCurrentVid(oneListBean.getVid());
            adapter.notifyDataSetChanged();
        }else if("2".equals(oneListBean.getIsfree())){//不可试听
            activity.playVideo(oneListBean.getVid());
            adapter.setCurrentVid(oneListBean.getVid());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 二级目录单击
     */
    @Override
    public void onTwoListClick(int groupPosition, int childPosition, int positions) {
        // Bought and free-trial lessons set unlocked, copy the vid into activity.currentVid,
        // refresh the child adapter and re-expand the group. Expanding the group triggers
        // onGroupExpand, which collapses the others. The isfree "2" branch skips unlocked and
        // currentVid and refreshes the outer adapter instead.
        ChaptersAndLessons.ListBean.OnelistBean.TwolistBean bean = chaptersAndLessons.getList().get(groupPosition).getOnelist().get(childPosition).getTwolist().get(positions);
        if(bean.getIsbuy().equals("1")){//已经购买
            unlocked = true;
            activity.playVideo(bean.getVid());
            adapter.setCurrentVid(bean.getVid());
            activity.currentVid = bean.getVid();
            adapter.childAdapter.notifyDataSetChanged();
            catalogList.expandGroup(groupPosition);
        }else if("1".equals(bean.getIsfree())){//可试听高亮显示
            unlocked = true;
            activity.playVideo(bean.getVid());
            adapter.setCurrentVid(bean.getVid());
            activity.currentVid = bean.getVid();
            adapter.childAdapter.notifyDataSetChanged();
            catalogList.expandGroup(groupPosition);
        }else if("2".equals(bean.getIsfree())){//不可试听
            activity.playVideo(bean.getVid());
            adapter.setCurrentVid(bean.getVid());
            adapter.notifyDataSetChanged();
        }
    }
}
