/*
 * Binds goods cards (cover, title and price) for one recommended group in a RecyclerView. Data
 * arrives through setData, which swaps the list and refreshes; until then the empty list shows
 * nothing. Covers load through Volley's NetworkImageView with the shared App.imageLoader, and
 * GoodsHolder caches each card's three views.
 */
package adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.RecommdCourseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐课程分组中的商品卡片适配器
 */
public class CourseGoodsAdapter extends RecyclerView.Adapter<CourseGoodsAdapter.GoodsHolder> {
    /**
     * Starts empty so getItemCount is 0 before setData is called.
     */
    private List<RecommdCourseData.CommodityListBean.GoodslistBean> goods = new ArrayList<>();

    public CourseGoodsAdapter() {
    }

    /**
     * @param spanCount rows of the horizontal grid; the cards keep one size either way
     */
    public void setData(List<RecommdCourseData.CommodityListBean.GoodslistBean> goods, int spanCount) {
        // Holds the caller's list by reference, so later changes to it show after the next notify.
        this.goods = goods;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_goods_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
        RecommdCourseData.CommodityListBean.GoodslistBean item = goods.get(position);
        holder.titleView.setText(item.getTitle());
        // The price follows a full-width yuan sign, for example price 99 shows "￥99".
        holder.priceView.setText("￥" + item.getPrice());
        // NetworkImageView drops its earlier request when given a new URL, so a recycled card does
        // not show the previous cover.
        holder.coverView.setImageUrl(item.getCover(), App.imageLoader);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Looks up the card's views once per holder so binding does no findViewById.
     */
    class GoodsHolder extends RecyclerView.ViewHolder {
        NetworkImageView coverView;
        TextView titleView;
        TextView priceView;

        GoodsHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.goods_cover_niv);
            titleView = itemView.findViewById(R.id.goods_title_tv);
            priceView = itemView.findViewById(R.id.goods_price_tv);
        }
    }
}
