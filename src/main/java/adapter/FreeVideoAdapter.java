/*
 * Shows free trial video cards (cover and title) from a FreeVideoList in a RecyclerView and
 * forwards taps and long presses to an ItemClickListener. The listeners are attached once per
 * holder in onCreateViewHolder, so rebinding a recycled card adds none. The position is read with
 * getAdapterPosition at tap time, so it stays correct after the list shifts. Both callbacks call
 * the listener unchecked, so it must be set before the first touch.
 */
package adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.FreeVideoList;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 首页免费试听课程卡片适配器
 */
public class FreeVideoAdapter extends RecyclerView.Adapter<FreeVideoAdapter.CardHolder> {
    private FreeVideoList freeVideoList;
    /**
     * Set through setOnItemClickListener; it is used from the click handlers without a null check.
     */
    private ItemClickListener listener;

    public FreeVideoAdapter(FreeVideoList freeVideoList) {
        this.freeVideoList = freeVideoList;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final CardHolder holder = new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_video_card, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics agent before the app handles it.
                VdsAgent.onClick(this, v);
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the card is tapped
                // while its position is pending an update.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        // The list is read at bind time, so it must be non-null whenever getItemCount is above
        // zero.
        FreeVideoList.ListBean video = freeVideoList.getList().get(position);
        holder.titleView.setText(video.getTitle());
        holder.coverView.setImageUrl(video.getCover(), App.imageLoader);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return freeVideoList.getList() == null ? 0 : freeVideoList.getList().size();
    }

    class CardHolder extends RecyclerView.ViewHolder {
        NetworkImageView coverView;
        TextView titleView;

        CardHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.free_video_cover_niv);
            titleView = itemView.findViewById(R.id.free_video_title_tv);
        }
    }

    /**
     * Callbacks for taps, with the adapter position, and for long presses, with the view only.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v);
    }
}
