/*
 * Requests the user's collected questions for the selected category when the view is created, then
 * fills a title, a tip and a list from the reply. The request goes through the base class
 * sendRequest with request type 1. onRequestResult sends type-1 replies that carry errcode 0 to
 * bindCollectInfo, which binds the views and the CollectionAdapter.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.Collectiontips;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import adapter.CollectionAdapter;

import org.json.JSONObject;

/**
 *    我的收藏Fragment
 *
 */

public class CollectionFragment extends BaseFragmentNew {
    private View rootView;
    /** 自定义整体的ListView 只显示一级目录 */
    private ListView listView;
    /** 列表适配器 */
    private CollectionAdapter adapter;
    /** 主标题 */
    private TextView titleView;
    /** 副标题 */
    private TextView tipsView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collection_fragment_layout, container, false);
        loadData();
        return rootView;
    }

    private void loadData() {
	    requestCollectList();
    }
    /**
     * 请求我的收藏列表
     */
    private void requestCollectList() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", App.getUserInfo(mContext).getSessionid());
        params.put("uid", App.getUserInfo(mContext).getUid());
        params.put("market", App.market);
        // Reads App.selectedCategory, so a category must be selected before this fragment is
        // shown; appending "" turns the id into a string.
        params.put("categoryId", App.selectedCategory.getCategoryId()+"");
        params.put("courseIds", App.selectedCategory.getCourseIds());
        showLoading(false);
        // Request type 1 ties this call to the matching branch in onRequestResult.
        sendRequest(App.baseUrl + "/myStudyCenter/findCollectList", params, 1);
    }
    @Override
    protected void onRequestResult(JSONObject response, int reqType) throws Exception {
        // The loader is hidden for every reply before errcode is checked; a non-zero errcode binds
        // nothing.
        hideLoading();
        switch (response.optInt("errcode")) {
            case 0:
                if (reqType == 1) {
                    //解析收藏题
                    Collectiontips collectiontips = new Gson().fromJson(response.toString(), Collectiontips.class);
                    bindCollectInfo(rootView, collectiontips );
                }
                break;
        }
    }
    /**
     * 绑定收藏题信息
     *
     * @param view
     */
    private void bindCollectInfo(View view, Collectiontips collectiontips) {

        // The views are looked up on each bind, so a repeated reply replaces the texts and the
        // adapter.
        titleView = view.findViewById(R.id.collection_title_tv);
        titleView.setText(collectiontips.getExamTitle());
        tipsView = view.findViewById(R.id.collection_tips_tv);
        tipsView.setText(collectiontips.getTip());
        listView = view.findViewById(R.id.collection_lv);

        adapter=new CollectionAdapter(mContext,collectiontips);
        listView.setAdapter(adapter);
    }

}
