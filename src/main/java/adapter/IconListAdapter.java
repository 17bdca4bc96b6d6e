/*
 * Draws one indicator dot per menu page, giving the dot at selectedPosition the theme color and
 * the others the gray color. selectedPosition is fixed at construction and has no setter, so
 * moving the highlight needs a new adapter.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisavan.R;

import java.util.List;

/**
 * 菜单分页指示器：每页一个点，当前页高亮
 */
public class IconListAdapter extends RecyclerView.Adapter<IconListAdapter.DotHolder> {
    private List<Fragment> pages;
    /**
     * Index of the highlighted dot; a value outside 0..pages.size()-1 leaves every dot gray.
     */
    private int selectedPosition;
    private Context context;

    public IconListAdapter(List<Fragment> pages, int selectedPosition, Context context) {
        this.pages = pages;
        this.selectedPosition = selectedPosition;
        this.context = context;
    }

    @NonNull
    @Override
    public DotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the stored context rather than the parent's context.
        return new DotHolder(LayoutInflater.from(context).inflate(R.layout.item_icon_list_dot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DotHolder holder, int position) {
        // Every bind sets the color, so a recycled dot does not keep an old highlight; with three
        // pages and selectedPosition 1, dots 0 and 2 are gray and dot 1 is themed.
        holder.dotView.setBackgroundColor(context.getResources().getColor(
                position == selectedPosition ? R.color.theme_bar_title : R.color.ge2e2e2));
    }

    @Override
    public int getItemCount() {
        // One dot per page fragment, so the count matches the pages it is given.
        return pages.size();
    }

    class DotHolder extends RecyclerView.ViewHolder {
        View dotView;

        DotHolder(@NonNull View itemView) {
            super(itemView);
            dotView = itemView.findViewById(R.id.icon_dot_v);
        }
    }
}
