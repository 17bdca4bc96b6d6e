/*
 * Shows an array of mistyped-character strings in a RecyclerView, one text row each, and forwards
 * taps and long presses on a row to a single ErrorCorrectionListener. Click handlers are attached
 * once per created holder in onCreateViewHolder, not on every bind. They pass only the clicked
 * view, so the listener must work out the item from that view. The listener is read when a gesture
 * happens, so it can be set after the adapter is attached but must be set before the first tap.
 */
package adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/*
    错别字列表适配器
 */
public class ErrorCorrectionAdapter extends RecyclerView.Adapter<ErrorCorrectionAdapter.MistypingViewHolder> {
    // 错别字字符数组
    private final String[] items;
    /**
     * Public and also settable through setListener; both row handlers call it with no null check.
     */
    public ErrorCorrectionListener listener;

    // 构造适配器
    public ErrorCorrectionAdapter(String[] items) {
        this.items = items;
    }

    @NonNull
    @Override
    public MistypingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        MistypingViewHolder mistypingViewHolder = new MistypingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.com_error_correction_item, viewGroup, false));
        mistypingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                listener.onItemClick(view);
            }
        });
        mistypingViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v);
                // Returning true consumes the long press, so a normal click is not also fired for
                // the same gesture.
                return true;
            }
        });
        return mistypingViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MistypingViewHolder mistypingViewHolder, int i) {

        // Only the title text is bound; the icon and container looked up in the holder are left as
        // the layout inflates them.
        mistypingViewHolder.titleView.setText(items[i]);
    }

    public void setListener(ErrorCorrectionListener errorCorrectionListener) {
        listener = errorCorrectionListener;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the array, so the array given to the constructor must not
        // be null.
        return items.length;
    }

    // 错别字列表子视图
    class MistypingViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView iconView;
        RelativeLayout container;

        public MistypingViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.mistyping_tv);
            iconView = itemView.findViewById(R.id.mistyping_iv);
            container = itemView.findViewById(R.id.mistyping_rl);
        }
    }

    /**
     * Callback for row gestures; each method receives the row's itemView rather than a position.
     */
    public interface ErrorCorrectionListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }
}
