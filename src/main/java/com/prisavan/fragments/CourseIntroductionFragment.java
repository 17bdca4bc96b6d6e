/*
 * Shows a course's details as HTML in a WebView. The content comes from the CommodityData
 * argument's wap_coursedetail when that object is present, otherwise from the "commodityDetails"
 * string argument. Either source passes through HtmlUtil.formatHtml and is wrapped in a page that
 * stretches images to full width.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.prisavan.R;
import com.prisavan.bean.CommodityData;
import com.prisavan.utils.HtmlUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 *    课程目录  课程详情界面
 */

public class CourseIntroductionFragment extends BaseFragmentNew {
    private WebView webView;
    /** 对应的根布局 */
    private View rootView;
    /** 课程详情内容 */
    private String commodityDetails;
    /** 当前课程信息 */
    private CommodityData commodityData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_course_introduction, null, false);
        commodityData = (CommodityData) getArguments().getSerializable("commodityData");
        commodityDetails = getArguments().getString("commodityDetails");
        loadContent();
        return rootView;
    }

    private void loadContent() {
        // Stays empty when there is no CommodityData and commodityDetails is null or empty, which
        // gives a blank body.
        String detailStr = "";
        webView = rootView.findViewById(R.id.course_introduction);
        if(commodityData != null){
            detailStr = HtmlUtil.formatHtml(commodityData.getWap_coursedetail());
            // Only the CommodityData path replaces the WebView's layout with MATCH_PARENT and a
            // top margin of dimen_6_dip.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0,getResources().getDimensionPixelSize(R.dimen.dimen_6_dip),0,0);
            webView.setLayoutParams(layoutParams);
        }else{
            if(!TextUtils.isEmpty(commodityDetails)){
                detailStr = HtmlUtil.formatHtml(commodityDetails);
            }
        }
        // The CSS forces every image to the page width and sets a 40px base font on a body with no
        // margin.
        String html = "<html><head><style>img{width:100% !important;}</style></head><body style='margin:0;padding:0;font-size:40px'>" + detailStr + "</body></html>";
        // A wide viewport together with overview mode scales the page to fit the view's width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // A null base URL makes relative links resolve against about:blank.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        VdsAgent.loadDataWithBaseURL(webView, null, html, "text/html", "UTF-8", null);
    }
}
