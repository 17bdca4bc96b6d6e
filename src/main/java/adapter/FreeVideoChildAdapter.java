/*
 * Adapts a list of free videos to ListView rows, each built from the shared child item layout and
 * filled by a holder kept in the view's tag. The holder stores the bound video and shows every row
 * in its playable state: play icon visible, buy label and lock icon hidden. It registers itself as
 * the click listener for the buy label and lock icon and tells them apart by view id.
 * FreeVideoExpandableAdapter creates one of these per child row, each with a one-element list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.FreeVideo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 免费视频分组练习列表适配器
 **/
public class FreeVideoChildAdapter extends BaseAdapter {
    private List<FreeVideo.ListBean.Video> videos;
    private Context context;
    private MainActivity activity;
    private String courseTitle;

    public FreeVideoChildAdapter(Context context, List<FreeVideo.ListBean.Video> list, MainActivity activity, String courseTitle) {
        this.videos = list;
        this.context = context;
        this.activity = activity;
        this.courseTitle = courseTitle;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they cannot be stable when the list changes.
        return false;
    }

    @Override
    public int getCount() {
        // No null check here, so the list passed to the constructor must not be null.
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 节点视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FreeVideoChildViewHolder holder = null;
        // Inflate and look up views only when there is no recycled row; otherwise reuse the holder
        // saved in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.com_class_child_child_item, null);
            holder = new FreeVideoChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FreeVideoChildViewHolder) convertView.getTag();
        }
        FreeVideo.ListBean.Video video = (FreeVideo.ListBean.Video) getItem(position);
        // getView passes false for isLast, so rows built here never have their divider hidden by
        // this call.
        holder.bind(video, false);
        return convertView;
    }

    /**
     * 节点 视图
     */
    class FreeVideoChildViewHolder implements View.OnClickListener {
        private TextView titleView;
        private ImageView iconView;
        private ImageView lockIcon;
        private FreeVideo.ListBean.Video video;
        private View lineView;
        private TextView buyView;
        private ImageView playIcon;

        public FreeVideoChildViewHolder(View item) {
            titleView = item.findViewById(R.id.childChildTV);
            iconView = item.findViewById(R.id.parenticon_iv);
            lineView = item.findViewById(R.id.line_v);
            buyView = item.findViewById(R.id.buy_tv);
            playIcon = item.findViewById(R.id.play_tv);
            lockIcon = item.findViewById(R.id.lock_iv);

            buyView.setOnClickListener(this);
            lockIcon.setOnClickListener(this);
        }

        /**
         * Rebinding overwrites the held video, so later clicks on a recycled row refer to the
         * newly bound item. The divider is only ever hidden, never shown again, so a row once
         * bound as last keeps it hidden after reuse.
         */
        public void bind(FreeVideo.ListBean.Video child, boolean isLast) {
            this.video = child;
            titleView.setText(child.getTitle());
            if (isLast) {
                lineView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lineView, View.GONE);
            }

            playIcon.setVisibility(View.VISIBLE);
            buyView.setVisibility(View.GONE);
            // The buy label's visibility change is mirrored to the GrowingIO agent so its view
            // tracking sees the new state.
            VdsAgent.onSetViewVisibility(buyView, View.GONE);
            lockIcon.setVisibility(View.GONE);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.buy_tv:
                    break;
                case R.id.lock_iv:
                    break;
            }
        }
    }
}
