/*
 * Backs an ExpandableListView of live replays: the groups come from livePlayback.getList(), titled
 * by getOne(), and the children come from each group's onelist, titled by getTwo(). currentVid
 * marks the highlighted replay. Each child row's own click listener moves that mark for a bought
 * or free replay, redraws, and then always reports the tap to the ChildSelectListener. Labels
 * follow one rule: blank when bought, "试听" when free, otherwise "未购买".
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.LivePlayback;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 直播回放分组列表：分组为 one，子项为其 onelist 中的回放，正在播放的回放高亮
 */
public class LivePlaybackAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LivePlayback livePlayback;
    /** vid of the replay marked as playing */
    private String currentVid;
    /**
     * Called on every child tap without a null check, so it must be set before the list is
     * touched.
     */
    private ChildSelectListener childSelectListener;

    public LivePlaybackAdapter(Context context, LivePlayback livePlayback, String currentVid) {
        this.context = context;
        this.livePlayback = livePlayback;
        // The initial highlight; afterwards only a child row tap changes it.
        this.currentVid = currentVid;
    }

    public void setChildSelectListener(ChildSelectListener childSelectListener) {
        this.childSelectListener = childSelectListener;
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups.
        return livePlayback.getList() == null ? 0 : livePlayback.getList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's onelist must be non-null, since its size is read directly.
        return livePlayback.getList().get(groupPosition).getOnelist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return livePlayback.getList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return livePlayback.getList().get(groupPosition).getOnelist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns true, though taps are taken by the OnClickListener that getChildView puts on
        // each row.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_playback_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.live_group_title_tv)).setText(livePlayback.getList().get(groupPosition).getOne());
        ((ImageView) convertView.findViewById(R.id.live_group_arrow_iv))
                .setImageResource(isExpanded ? R.mipmap.siecondaryconn : R.mipmap.siecondaryconj);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_playback_child, parent, false);
        }
        // Final so the click handler set below acts on the replay bound in this pass, not on an
        // earlier one.
        final LivePlayback.ListBean.OnelistBean replay = livePlayback.getList().get(groupPosition).getOnelist().get(childPosition);
        TextView titleView = convertView.findViewById(R.id.live_child_title_tv);
        titleView.setText(replay.getTwo());
        // Equality is tested on the replay's vid, so a null currentVid highlights nothing.
        titleView.setTextColor(context.getResources().getColor(
                replay.getVid().equals(currentVid) ? R.color.theme_bar_title : R.color.g333333));
        ((TextView) convertView.findViewById(R.id.live_child_state_tv)).setText(
                "1".equals(replay.getIsbuy()) ? "" : "1".equals(replay.getIsfree()) ? "试听" : "未购买");
        // The expandable list sits inside a RecyclerView row and gets no child click listener,
        // so the row reports the tap itself.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only a bought or free replay plays, so only then does the mark move.
                if ("1".equals(replay.getIsbuy()) || "1".equals(replay.getIsfree())) {
                    // The mark moves before notifyDataSetChanged so the redraw clears the old
                    // row's color and colors this one.
                    currentVid = replay.getVid();
                    notifyDataSetChanged();
                }
                // Reached for every tap, including replays that are neither bought nor free and so
                // leave the mark where it is.
                childSelectListener.onChildSelected(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    /**
     * Receives the tapped replay's group index and its index within that group.
     */
    public interface ChildSelectListener {
        void onChildSelected(int group, int childPosition);
    }
}
