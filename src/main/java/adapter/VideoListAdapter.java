/*
 * Adapts the entries of a VideoList bean to ListView rows using the shared child item layout,
 * recycling rows through a holder kept in each view's tag. Binding sets the title and puts every
 * row in its playable state: both divider lines, the buy label and the lock icon hidden, and the
 * play icon shown. The holder keeps the bound entry and listens for clicks on the buy label and
 * lock icon.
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
import com.prisavan.bean.VideoList;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VideoListAdapter extends BaseAdapter {
    private VideoList videoList;
    private Context context;

    public VideoListAdapter(Context context, VideoList videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getCount() {
        // The bean and its list must be non-null; there is no empty fallback.
        return videoList.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoListViewHolder holder = null;
        // Inflate and look up views only when there is no recycled row; otherwise reuse the holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.com_class_child_child_item, null);
            holder = new VideoListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoListViewHolder) convertView.getTag();
        }
        VideoList.ListBean listBean = (VideoList.ListBean) getItem(position);
        // isLast has no effect in bind, since both divider lines are hidden for every row.
        holder.bind(listBean, false);
        return convertView;
    }

    class VideoListViewHolder implements View.OnClickListener {
        private TextView titleView;
        private ImageView iconView;
        private ImageView lockIcon;
        private VideoList.ListBean listItem;
        private View lineView;
        private View secondLineView;
        private TextView buyView;
        private ImageView playView;

        public VideoListViewHolder(View item) {
            titleView = item.findViewById(R.id.childChildTV);
            iconView = item.findViewById(R.id.parenticon_iv);
            lineView = item.findViewById(R.id.line_v);
            secondLineView = item.findViewById(R.id.line1_v);
            buyView = item.findViewById(R.id.buy_tv);
            playView = item.findViewById(R.id.play_tv);
            lockIcon = item.findViewById(R.id.lock_iv);

            // The holder is created once per inflated row, so these listeners stay with the view
            // through recycling while bind swaps listItem.
            buyView.setOnClickListener(this);
            lockIcon.setOnClickListener(this);
        }

        /**
         * Every view state is reset on each bind, so a recycled row carries nothing over from its
         * previous item.
         */
        public void bind(VideoList.ListBean listItem, boolean isLast) {
            this.listItem = listItem;
            titleView.setText(listItem.getTitle());
            lineView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lineView, View.GONE);
            secondLineView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(secondLineView, View.GONE);
            playView.setVisibility(View.VISIBLE);
            buyView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(buyView, View.GONE);
            lockIcon.setVisibility(View.GONE);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            v.getId();
        }
    }
}
