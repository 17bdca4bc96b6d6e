/*
 * Shows the favorites list rows: a title plus a count line built from countWord, the item's number
 * and "题". The public constructor uses "共", and subclasses pass another word through the protected
 * constructor. Items are read from collectiontips on every call, and a null list counts as empty.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.Collectiontips;

/**
 * 我的收藏列表适配器; the wrong-question list uses it with another count word.
 */
public class CollectionAdapter extends BaseAdapter {
    private Context context;
    private Collectiontips collectiontips;
    /**
     * Placed before the number; for example "共" and num 12 give "共12题".
     */
    private String countWord;

    public CollectionAdapter(Context context, Collectiontips collectiontips) {
        this(context, collectiontips, "共");
    }

    protected CollectionAdapter(Context context, Collectiontips collectiontips, String countWord) {
        this.context = context;
        this.collectiontips = collectiontips;
        this.countWord = countWord;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never reached for it.
        return collectiontips.getList() == null ? 0 : collectiontips.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return collectiontips.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collection_row, parent, false);
        }
        // Only positions below getCount reach here, so the list is non-null.
        Collectiontips.ListBean item = collectiontips.getList().get(position);
        ((TextView) convertView.findViewById(R.id.collection_item_title_tv)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.collection_item_num_tv)).setText(countWord + item.getNum() + "题");
        return convertView;
    }
}
