/*
 * Lists hot paper titles in a ListView. It starts with an empty list, and setData swaps in a new
 * one and refreshes.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.HotPaper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页热门试卷列表适配器
 */
public class HotPaperAdapter extends BaseAdapter {
    /**
     * Empty until setData, so the list draws no rows at first.
     */
    private List<HotPaper> papers = new ArrayList<>();

    public HotPaperAdapter() {
    }

    public void setData(List<HotPaper> papers) {
        // Keeps the caller's list by reference rather than copying it.
        this.papers = papers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row root is a LinearLayout, because HomeFragment measures each row to size the list.
        if (convertView == null) {
            // Inflating against parent gives the row its layout params while attachToRoot false
            // leaves adding it to the ListView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_paper_row, parent, false);
        }
        TextView titleView = convertView.findViewById(R.id.hot_paper_title_tv);
        titleView.setText(papers.get(position).getTitle());
        return convertView;
    }
}
