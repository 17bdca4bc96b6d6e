package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.WrongTopics;

/**
 * 错题列表适配器
 */
public class WrongTopicsAdapter extends BaseAdapter {
    private Context context;
    private WrongTopics wrongTopics;

    public WrongTopicsAdapter(Context context, WrongTopics wrongTopics) {
        this.context = context;
        this.wrongTopics = wrongTopics;
    }

    @Override
    public int getCount() {
        return wrongTopics.getList() == null ? 0 : wrongTopics.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return wrongTopics.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wrong_topics_row, parent, false);
        }
        WrongTopics.ListBean item = wrongTopics.getList().get(position);
        ((TextView) convertView.findViewById(R.id.wrong_item_title_tv)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.wrong_item_num_tv)).setText("错" + item.getNum() + "题");
        return convertView;
    }
}
