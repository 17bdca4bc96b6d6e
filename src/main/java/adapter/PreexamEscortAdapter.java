/*
 * Lists the pre-exam escort courses one row each: the subject name, the price after a ￥ sign, and
 * a check box set from the course's check flag. Rows only read each escort, so a changed flag
 * appears only after the list is refreshed.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.PreexamEscort;

import java.util.List;

/**
 * 考前护航课程选择列表适配器；勾选由页面的行点击切换
 */
public class PreexamEscortAdapter extends BaseAdapter {
    private Context context;
    private List<PreexamEscort> escorts;

    public PreexamEscortAdapter(Context context, List<PreexamEscort> escorts, Callback callback) {
        this.context = context;
        this.escorts = escorts;
    }

    @Override
    public int getCount() {
        return escorts.size();
    }

    @Override
    public Object getItem(int position) {
        return escorts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled. All three views are rewritten on every
            // bind, so nothing from an earlier row remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_preexam_escort_row, parent, false);
        }
        PreexamEscort escort = escorts.get(position);
        ((TextView) convertView.findViewById(R.id.preexam_name_tv)).setText(escort.getSubjectName());
        ((TextView) convertView.findViewById(R.id.preexam_price_tv)).setText("￥" + escort.getPrice());
        ((CheckBox) convertView.findViewById(R.id.preexam_check)).setChecked(escort.isCheck());
        return convertView;
    }

    /** Hook for the host page; it has no methods of its own. */
    public interface Callback {
    }
}
