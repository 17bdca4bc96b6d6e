/*
 * Feeds a ListView with daily practice rows in reverse order. Each row is recycled through a
 * holder stored in the view's tag. A row shows a title made from the date with its hyphens removed
 * plus the course title, and a count of how many people have done it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.DailyPracticeBean;

import java.util.List;

/**
 * 每日刷题列表适配器
 **/
public class DailyPracticeAdapter extends BaseAdapter {
    private List<DailyPracticeBean> list;

    private Context context;

    public DailyPracticeAdapter(List<DailyPracticeBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows nothing instead of failing; getItem still
        // needs a non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyPracticeViewHolder holder;
        // Views are inflated only when the ListView has none to recycle; the holder kept in the
        // view's tag lets recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new DailyPracticeViewHolder();
            //实例化布局
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daily_practice, null);
            holder.titleView = convertView.findViewById(R.id.texttitle);
            holder.countView = convertView.findViewById(R.id.textmuch);
            convertView.setTag(holder);
        } else {
            holder = (DailyPracticeViewHolder) convertView.getTag();
        }

        //逆序显示列表项
        DailyPracticeBean bean = (DailyPracticeBean) getItem(getCount() - 1 - position);
        // Example of the mirrored index: with 5 beans, position 0 reads index 4 and position 4
        // reads index 0, so the last bean appears at the top.
        holder.titleView.setText(bean.getDate().replace("-", "") + bean.getCourseTitle());
        holder.countView.setText(bean.getStudyNum() + "人做过");

        return convertView;
    }

    class DailyPracticeViewHolder {
        private TextView titleView;
        private TextView countView;
    }
}
