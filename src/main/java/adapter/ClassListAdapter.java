/*
 * Lists the titles of the courses in a CommodityData bundle, one row per entry of getCourseList(),
 * reusing recycled rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.CommodityData;

/**
 * 套餐内的课程列表适配器（套餐含多门课程时显示）
 */
public class ClassListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read on every call, so the course list must be non-null by the time the list draws.
     */
    private CommodityData commodityData;

    public ClassListAdapter(Context context, CommodityData commodityData) {
        this.context = context;
        this.commodityData = commodityData;
    }

    @Override
    public int getCount() {
        // The count comes straight from the bean each time, so a replaced course list shows after
        // the next redraw.
        return commodityData.getCourseList().size();
    }

    @Override
    public Object getItem(int position) {
        return commodityData.getCourseList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; attachToRoot is false because the
            // ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_list_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.class_item_title_tv)).setText(commodityData.getCourseList().get(position).getTitle());
        return convertView;
    }
}
