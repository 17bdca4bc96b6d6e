/*
 * Drives an ExpandableListView of free-video groups. Each group row shows the group title and an
 * expand-state icon, and each child row is a separate one-item ListView built on demand.
 * getChildView wraps the requested video in a new FreeVideoChildAdapter and keeps that adapter in
 * childAdapter. Taps on the inner list go to a VideoSelectListener together with the outer group
 * and child positions. Group and child ids are plain positions and are declared unstable.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.FreeVideo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费视频分组练习列表适配器
 **/
public class FreeVideoExpandableAdapter extends BaseExpandableListAdapter {
    private FreeVideo freeVideo;
    private Context context;
    private MainActivity activity;
    private List<FreeVideo.ListBean> groups;
    private int selectedIndex = -1;
    private VideoSelectListener videoSelectListener;
    private String courseTitle;
    private String filterTitle;
    /**
     * Replaced on every getChildView call, so it holds the adapter of the most recently built
     * child row, not of any particular one.
     */
    public FreeVideoChildAdapter childAdapter;

    public FreeVideoExpandableAdapter(Context context, List<FreeVideo.ListBean> groups, String courseTitle, String filterTitle, FreeVideo freeVideo) {
        this.context = context;
        this.groups = groups;
        this.courseTitle = courseTitle;
        this.filterTitle = filterTitle;
        this.freeVideo = freeVideo;
    }

    public void setVideoSelectListener(VideoSelectListener videoSelectListener) {
        this.videoSelectListener = videoSelectListener;
    }

    /**
     * Stores the new title and asks the list to redraw every row.
     */
    public void setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getVideo(groupPosition, childPosition);
    }

    /**
     * Needs a non-null video list for the group; getChildrenCount reports zero children for a null
     * list, so the list does not ask for children there.
     */
    public FreeVideo.ListBean.Video getVideo(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getVideoList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getVideoList() != null ? groups.get(groupPosition).getVideoList().size() : 0;
    }

    /**
     * 二级列表
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is not reused: each call builds a new ListView and adapter holding only the
        // video at childPosition.
        ListView childListView = createVideoList();
        List<FreeVideo.ListBean.Video> children = new ArrayList<>();
        children.add(getVideo(groupPosition, childPosition));
        childAdapter = new FreeVideoChildAdapter(context, children, activity, courseTitle);
        childListView.setAdapter(childAdapter);
        childAdapter.notifyDataSetChanged();
        // 添加列点击
        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // The listener is optional, and taps are ignored without one. The positions
                // reported are the ones captured for this child row, not the inner index i, which
                // is 0 in a one-item list.
                if (videoSelectListener != null) {
                    videoSelectListener.onVideoSelected(groupPosition, childPosition);
                }
            }
        });

        return childListView;
    }

    public ListView createVideoList() {
        ListView childListView = new ListView(context);
        // The height comes from a dimension resource converted to pixels and truncated to int, and
        // the width fills the parent. Because the list holds a single row, this fixed height sets
        // the child row's height.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.parent_expandable_list_height3));
        childListView.setLayoutParams(layoutParams);
        // A divider height of 0 removes the separator line under the inner row.
        childListView.setDividerHeight(0);
        return childListView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable to the expandable list; taps are reported through the
        // inner ListView's item listener instead.
        return false;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 一级列表
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        VideoGroupViewHolder videoGroupViewHolder;
        // Group rows are recycled through the holder in the tag, unlike child rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.com_catalog_parent_group_item, null);
            videoGroupViewHolder = new VideoGroupViewHolder(convertView);
            convertView.setTag(videoGroupViewHolder);
        } else {
            videoGroupViewHolder = (VideoGroupViewHolder) convertView.getTag();
        }
        FreeVideo.ListBean group = groups.get(groupPosition);
        videoGroupViewHolder.bind(group, isExpanded);
        return convertView;
    }

    /**
     * 免费分组视频列表适配列表子视图
     */
    class VideoGroupViewHolder {
        private TextView titleView;
        private ImageView iconView;//展开状态图标

        public VideoGroupViewHolder(View item) {
            titleView = item.findViewById(R.id.parentGroupTV);
            iconView = item.findViewById(R.id.parenticon_iv);
        }

        public void bind(FreeVideo.ListBean exercise, boolean isExpand) {
            titleView.setText(exercise.getTitle());
            // The icon follows the isExpanded flag the list passes on each call, so it switches
            // whenever a group is expanded or collapsed and redrawn.
            if (isExpand) {
                iconView.setImageResource(R.mipmap.siecondaryconn);
            } else {
                iconView.setImageResource(R.mipmap.siecondaryconj);
            }
        }
    }

    /**
     * Receives the outer group and child positions of a tapped video.
     */
    public interface VideoSelectListener {
        void onVideoSelected(int groupPosition, int childPosition);
    }
}
