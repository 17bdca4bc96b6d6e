/*
 * Shows the home menu's module titles in a RecyclerView, one cell per Model in list order, and
 * forwards taps and long presses to an OnItemClickListener with only the tapped view. The click
 * listeners are attached once per holder at creation, so recycling adds none. The listener is
 * called unchecked, so it must be set before any touch.
 */
package adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.Model;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 首页菜单图标适配器，按列表顺序显示各模块
 */
public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconHolder> {
    /**
     * May be null; getItemCount then reports no cells.
     */
    private List<Model> models;
    /**
     * Set through setOnItemClickListener and read at tap time.
     */
    private OnItemClickListener listener;

    public IconAdapter(List<Model> models) {
        this.models = models;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IconHolder holder = new IconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_grid, parent, false));
        // The callers find the tapped module from the item view's layout position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics agent before forwarding it.
                VdsAgent.onClick(this, v);
                // No position is passed; the callback gets only the view.
                listener.onItemClick(v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v);
                // Returning true consumes the long press so no click fires after it.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        // Only the title is bound; the holder has no other views.
        holder.titleView.setText(models.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    class IconHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        IconHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.icon_title_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v);

        void onItemLongClick(View v);
    }
}
