/*
 * Lists recommended course groups in a RecyclerView, and each group row holds its own horizontal
 * RecyclerView of goods backed by a CourseGoodsAdapter. Binding a group hides it if it has no
 * goods. Otherwise binding sets the title, wires the more view to a CourseMoreClickListener, and
 * rebuilds a GridLayoutManager and GridSnapHelper sized by the number of goods before handing the
 * goods to the inner adapter. The Context for those managers is captured in createHolder, so a
 * holder must be created before any bind. More clicks pass from CourseMoreClickListener through
 * notifyMoreClick to the registered MoreClickListener.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.RecommdCourseData;
import com.prisavan.view.GridSnapHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class RecommendCourseAdapter extends RecyclerView.Adapter {
    // 推荐课程数组
    private List<RecommdCourseData.CommodityListBean> courses = new ArrayList<>();
    private MoreClickListener moreClickListener;
    private GridSnapHelper snapHelper;
    private GridLayoutManager layoutManager;
    /**
     * These counts, like layoutManager and snapHelper, are shared fields overwritten on every
     * bind, so they only describe the most recently bound group.
     */
    private int spanCount , rowCount;
    private Context context;

    /**
     * The clear only empties the initial list. The field then points at the caller's list, so
     * later changes to that list are seen here, and a null list gives zero items.
     */
    public RecommendCourseAdapter(List<RecommdCourseData.CommodityListBean> courseList) {
        courses.clear();
        courses = courseList;
    }

    @NonNull
    public CourseGroupViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        // Stored for bindHolder, which builds the GridLayoutManagers with it.
        context = viewGroup.getContext();
        return new CourseGroupViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.choose_course_item, viewGroup, false));
    }

    public void bindHolder(@NonNull CourseGroupViewHolder courseGroupViewHolder, int i) {
        // Visibility is restored first because holders are recycled; a holder that last showed an
        // empty group would otherwise stay hidden.
        courseGroupViewHolder.container.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(courseGroupViewHolder.container, View.VISIBLE);
        if (0 == courses.get(i).getGoodslist().size()) {
            courseGroupViewHolder.container.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(courseGroupViewHolder.container, View.GONE);
        } else {
            String title = courses.get(i).getTitle();
            String bigClassId = courses.get(i).getBigClassId();
            courseGroupViewHolder.titleView.setText(title);
            // The listener is attached only when one is registered at bind time, so a listener set
            // later applies to rows bound after that.
            if (moreClickListener != null) {
                courseGroupViewHolder.moreView.setOnClickListener(new CourseMoreClickListener(this, courseGroupViewHolder, title, bigClassId));
            }
            // In a horizontal grid the span count is the number of rows. Groups with 1 or 2 goods
            // use a single row, and 3 or more fill two rows; for example, 5 goods take 3 columns.
            // rowCount stays 2 in both branches.
            if (courses.get(i).getGoodslist().size() <= 2) {
                rowCount = 2;
                spanCount = 1;
                layoutManager = new GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false);
            } else {
                rowCount = 2;
                spanCount = 2;
                layoutManager = new GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false);
            }
            // 设置布局管理器
            courseGroupViewHolder.goodsList.setLayoutManager(layoutManager);
            // 设置固定大小
            courseGroupViewHolder.goodsList.setHasFixedSize(true);
            // 禁用嵌套滑动
            courseGroupViewHolder.goodsList.setNestedScrollingEnabled(false);
            // A new snap helper is built on each bind with this group's row and span counts.
            snapHelper = new GridSnapHelper(rowCount,spanCount);
            // The fling listener is cleared first because SnapHelper.attachToRecyclerView throws
            // IllegalStateException if the view already has one, which a rebound holder still has
            // from its previous snap helper.
            courseGroupViewHolder.goodsList.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(courseGroupViewHolder.goodsList);
            // 滑动到第一项
            courseGroupViewHolder.goodsList.smoothScrollToPosition(0);
            // 启用平滑滚动条
            layoutManager.setSmoothScrollbarEnabled(true);

            // 传入二级课程List
            ((CourseGoodsAdapter) courseGroupViewHolder.goodsList.getAdapter()).setData(courses.get(i).getGoodslist(),spanCount);
        }
    }

    /**
     * Reached only from CourseMoreClickListener, which is created only while a listener is set; it
     * reports the whole group row view, not the clicked more view.
     */
    final void notifyMoreClick(@NonNull CourseGroupViewHolder courseGroupViewHolder, String title, String bigClassId, View view) {
        moreClickListener.onMoreClick(courseGroupViewHolder.itemView, title, bigClassId);
    }

    /**
     * 创建推荐课程分组item的ViewHolder对象
     *
     * @param recyclerView recyclerView
     * @param i            viewType
     * @return ViewHolder
     * @see #getItemViewType(int i)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        return createHolder(recyclerView, i);
    }

    /**
     * @param position 列表项位置
     * @return viewType
     * @see #onCreateViewHolder(ViewGroup, int)
     */
    @Override
    public int getItemViewType(int position) {
        // The default type 0 is returned for every position, so onCreateViewHolder always builds a
        // CourseGroupViewHolder.
        return super.getItemViewType(position);
    }

    /**
     * 为指定索引Item项绑定数据
     *
     * @param viewHolder viewHolder
     * @param i          item 索引
     * @see #onCreateViewHolder(ViewGroup, int)
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because createHolder is the only source of holders for this adapter.
        bindHolder((CourseGroupViewHolder) viewHolder, i);
    }


    /**
     * 获取item项的个数，结果包括隐藏的item项
     *
     * @return item 项总数
     */
    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public interface MoreClickListener {
        void onMoreClick(View view, String title, String bigClassID);
    }

    // 推荐课程列表子视图
    class CourseGroupViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView titleView;
        TextView moreView;
        RecyclerView goodsList;

        public CourseGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_bigIndustry);
            titleView = itemView.findViewById(R.id.tv_bigclass);
            moreView = itemView.findViewById(R.id.tv_lookmore);
            goodsList = itemView.findViewById(R.id.rv_course_detail);
            // Each group row owns one CourseGoodsAdapter for its lifetime; bindHolder feeds it new
            // goods instead of replacing it.
            goodsList.setAdapter(new CourseGoodsAdapter());
        }


    }


}
