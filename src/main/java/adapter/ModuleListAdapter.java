/*
 * Binds each module of the list it was given to one row that shows the module's title. The adapter
 * keeps the caller's list reference rather than a copy, so the count and the rows follow that list
 * on the next redraw.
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

import java.util.List;

/**
 * 试题列表（"155"）下的试题模块列表适配器
 */
public class ModuleListAdapter extends BaseAdapter {
    private List<CommodityData.ModuleListBean> modules;
    private Context context;

    public ModuleListAdapter(List<CommodityData.ModuleListBean> modules, Context context) {
        this.modules = modules;
        this.context = context;
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id stays with a module only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list view has no recycled one to hand back; a
            // recycled row just gets its title rewritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_module_list_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.module_item_title_tv)).setText(modules.get(position).getTitle());
        return convertView;
    }
}
