/*
 * Shows promotion commodities in a ListView with title, activity tag, price, commission and cover
 * image. replaceData copies the given list into the adapter's own list and triggers a redraw.
 * getView builds a fresh row on every call and derives both the shown price and the commission
 * from the bean's string fields. Items in an active promotion use the activity price and show the
 * tag; all others use the cost price and hide it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.PromotionCenterData;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广套餐列表适配器
 */
public class PromotionGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter and never reassigned, so it is never null. replaceData copies
     * references into it, so later changes to the caller's list do not show until replaceData is
     * called again.
     */
    private List<PromotionCenterData.CommodityListBean> commodities = new ArrayList<>();

    public PromotionGoodsAdapter(Context context) {
        this.context = context;
    }

    public void replaceData(List<PromotionCenterData.CommodityListBean> commodityList) {
        // Clearing first makes this a full replace; a null argument makes addAll throw after the
        // list has already been emptied.
        commodities.clear();
        commodities.addAll(commodityList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commodities != null ? commodities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 更新视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GoodsViewHolder holder;
        holder = new GoodsViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.cumulative_commdiy_item, null);
        holder.imageView = convertView.findViewById(R.id.commdity_img_niv);
        holder.titleView = convertView.findViewById(R.id.commdity_title_tv);
        holder.priceView = convertView.findViewById(R.id.commdity_price_tv);
        holder.cumulativePriceView = convertView.findViewById(R.id.cumulative_price_tv);
        holder.cumulativeButton = convertView.findViewById(R.id.cumulativebtn_tv);
        holder.preferentialView = convertView.findViewById(R.id.preferential_tv);

        holder.titleView.setText(commodities.get(position).getLongTitle());
        holder.preferentialView.setText(commodities.get(position).getActivityTag());

        double profitPrice;

        // 判断是否为活动商品
        if (1 == commodities.get(position).getIsActivity() && "2".equals(commodities.get(position).getState())) {
            // The commission is price times proportion, both parsed from strings, so a non-numeric
            // value throws NumberFormatException. Example: price "100" and proportion "0.1" give
            // about 10.0000001, because the float 0.1 widens to double; formatting to two decimals
            // shows it as ￥10.00.
            profitPrice = Double.valueOf(commodities.get(position).getPrice()) * Float.valueOf(commodities.get(position).getCommissionProportion());
            // The price is parsed as a float and formatted to two decimals, so "59.9" shows as
            // ￥59.90.
            holder.priceView.setText("￥" + String.format("%.2f", Float.valueOf(commodities.get(position).getPrice())));
            holder.preferentialView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.preferentialView, View.VISIBLE);
        } else {
            profitPrice = Double.valueOf(commodities.get(position).getCostPrice()) * Float.valueOf(commodities.get(position).getCommissionProportion());
            holder.priceView.setText("￥" + String.format("%.2f", Float.valueOf(commodities.get(position).getCostPrice())));
            holder.preferentialView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.preferentialView, View.GONE);
        }

        // A null or blank URL takes the else branch: the string "error" is passed to the image
        // loader, then the bundled banner is set directly as the image.
        if (commodities.get(position).getCoverUrl() != null && commodities.get(position).getCoverUrl().trim().length() > 0) {
            holder.imageView.setImageUrl(commodities.get(position).getCoverUrl(), App.imageLoader);
        } else {
            holder.imageView.setImageUrl("error", App.imageLoader);
            holder.imageView.setImageResource(R.mipmap.high_banner);
        }
        // String.format uses the default locale, so on some devices the decimal separator may not
        // be a point.
        holder.cumulativePriceView.setText("￥" + String.format("%.2f", profitPrice));
        return convertView;
    }

    /**
     * 列表子视图
     */
    class GoodsViewHolder {
        private NetworkImageView imageView;
        private TextView titleView;
        private TextView priceView;
        private TextView cumulativePriceView;
        private TextView cumulativeButton;
        private TextView preferentialView;
    }

}
