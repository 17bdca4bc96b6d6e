/*
 * Shows a replay catalogue as a flattened tree in a list view. rows holds the points whose
 * ancestors are all expanded, and it is rebuilt from the shared points list and pointMap each time
 * notifyDataSetChanged runs. Each row is indented by its depth from TreePointUtils.getLevel, and
 * it shows an arrow when it expands rather than opens. A click either flips the point's expand
 * flag and rebuilds the rows, or opens a replay: bought or free replays play, the rest go to the
 * order page. Expand state lives on the TreePoint objects themselves, so it survives every
 * rebuild.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.ConfirmationOrdersActivity;
import com.prisavan.activities.PlayCourseScheduleActivity;
import com.prisavan.bean.CommodityData;
import com.prisavan.bean.LivePlayback;
import com.prisavan.bean.TreePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tree.TreePointUtils;

/**
 * 三级回放目录树（grade "3"）。只显示祖先都已展开的节点；点击有子节点的行展开/收起，
 * 点击其余行打开所属回放。
 */
public class ModuleTreeAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Passed on as the type of the video request when playing in place, and as the model extra
     * when opening a play page.
     */
    protected String module;
    /**
     * Rows come out in this list's order, so it must already read as the tree should, with a
     * parent before its children.
     */
    protected List<TreePoint> points;
    /**
     * Looked up by PARENTID to walk from a point to its ancestors; a parent id with no entry ends
     * the walk as if at the root.
     */
    protected HashMap<String, TreePoint> pointMap;
    protected String courseId;
    protected CommodityData commodity;
    protected int courseType;
    /**
     * Used only when courseType is 1.
     */
    protected PlayCourseScheduleActivity playActivity;
    /** 当前可见的行，保持树的排序 */
    private List<TreePoint> rows;

    /**
     * @param courseType 1: play inside playActivity; otherwise open the play page
     */
    public ModuleTreeAdapter(String module, Context context, List<TreePoint> points, HashMap<String, TreePoint> pointMap,
                             List<CommodityData.ModuleListBean> modules, String courseId, CommodityData commodity,
                             int courseType, PlayCourseScheduleActivity playActivity) {
        this.module = module;
        this.context = context;
        this.points = points;
        this.pointMap = pointMap;
        this.courseId = courseId;
        this.commodity = commodity;
        this.courseType = courseType;
        this.playActivity = playActivity;
        // Built once here; expand changes show only after notifyDataSetChanged rebuilds it.
        this.rows = visibleRows(points, pointMap);
    }

    /**
     * The points whose ancestors are all expanded, in the order of the (sorted) list.
     */
    static List<TreePoint> visibleRows(List<TreePoint> points, HashMap<String, TreePoint> pointMap) {
        List<TreePoint> rows = new ArrayList<>();
        for (TreePoint point : points) {
            TreePoint parent = pointMap.get(point.getPARENTID());
            // Climbs while each ancestor is expanded, and reaching null means none was collapsed.
            // For example, take C under B under root A. With A and B both expanded, the walk goes
            // B, A, null, so C is kept. With B collapsed, the walk stops at B and C is hidden.
            // Root points have no parent in the map and are always kept.
            while (parent != null && parent.isExpand()) {
                parent = pointMap.get(parent.getPARENTID());
            }
            if (parent == null) {
                rows.add(point);
            }
        }
        return rows;
    }

    /**
     * Scans every point for one whose PARENTID equals this ID, so each call is linear in the size
     * of points. getView reaches it through opensLesson for rows that carry a replay.
     */
    static boolean hasChildren(TreePoint point, List<TreePoint> points) {
        for (TreePoint p : points) {
            if (point.getID().equals(p.getPARENTID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds a tree row: indented by level, an arrow on rows that expand, the current one marked.
     */
    static View treeRow(Context context, View convertView, ViewGroup parent, TreePoint point, int level,
                        boolean expandable, boolean current) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_module_tree_row, parent, false);
        }
        // Left padding is 16dp plus 20dp per level, turned into pixels by density. For example,
        // level 2 at density 3.0 gives (16 + 40) * 3 = 168 px. It is set on every bind because a
        // recycled row still carries the previous row's padding.
        float density = context.getResources().getDisplayMetrics().density;
        convertView.setPadding((int) (density * (16 + 20 * level)), convertView.getPaddingTop(),
                convertView.getPaddingRight(), convertView.getPaddingBottom());
        ImageView arrowView = convertView.findViewById(R.id.tree_arrow_iv);
        if (expandable) {
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setImageResource(point.isExpand() ? R.mipmap.siecondaryconn : R.mipmap.siecondaryconj);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so names at one level line up
            // whether or not they expand.
            arrowView.setVisibility(View.INVISIBLE);
        }
        TextView nameView = convertView.findViewById(R.id.tree_name_tv);
        nameView.setText(point.getNAME());
        // The colour is reset on every bind too, so a recycled row does not keep another row's
        // highlight.
        nameView.setTextColor(context.getResources().getColor(current ? R.color.theme_bar_title : R.color.g333333));
        return convertView;
    }

    /**
     * position indexes rows, the visible list, not points. Flipping the flag alone changes nothing
     * on screen; notifyDataSetChanged rebuilds rows. Collapsing a node therefore hides its whole
     * subtree at once, while descendants keep their own flags and reappear as they were.
     */
    public void clickItem(int position) {
        TreePoint point = rows.get(position);
        if (opensLesson(point)) {
            openLesson(point);
        } else {
            point.setExpand(!point.isExpand());
            notifyDataSetChanged();
        }
    }

    /** 回放的组成部分（叶子）和没有组成部分的回放打开回放；其余行展开/收起 */
    protected boolean opensLesson(TreePoint point) {
        // A point with ISLEAF "1" always opens, and a replay that has child points expands instead
        // of opening. getView shows the arrow exactly when this returns false, so the arrow and
        // the click always agree.
        return "1".equals(point.getISLEAF()) || (point.getLiveOnelistBean() != null && !hasChildren(point, points));
    }

    /**
     * A leaf only names a part of the replay above it, so the replay is what opens. Bought or
     * free replays play; others go to the order page.
     */
    protected void openLesson(TreePoint point) {
        LivePlayback.ListBean.OnelistBean replay = point.getLiveOnelistBean() != null
                ? point.getLiveOnelistBean() : pointMap.get(point.getPARENTID()).getLiveOnelistBean();
        // Either flag equal to "1" lets the replay play; any other value, null included, sends the
        // user to the order page.
        if ("1".equals(replay.getIsbuy()) || "1".equals(replay.getIsfree())) {
            play(replay.getVid());
        } else {
            Intent intent = new Intent(context, ConfirmationOrdersActivity.class);
            intent.putExtra("kpid", replay.getVid());
            intent.putExtra("courseid", courseId);
            intent.putExtra("tag", 0);
            intent.putExtra("commodityData", commodity);
            context.startActivity(intent);
        }
    }

    /** 在当前播放页播放，或打开播放页 */
    protected void play(String vid) {
        if (courseType == 1) {
            playActivity.locateCurrent = true;
            playActivity.playVideo(courseId, module, vid);
            playActivity.playProgress = 0;
        } else {
            // Any courseType other than 1 starts a new play page carrying the vid as kpid, the
            // course id, the commodity and the module as model.
            Intent intent = new Intent(context, PlayCourseScheduleActivity.class);
            intent.putExtra("kpid", vid);
            intent.putExtra("courseid", courseId);
            intent.putExtra("commodityData", commodity);
            intent.putExtra("model", module);
            context.startActivity(intent);
        }
    }

    /** Whether the row is the lesson playing; not tracked for replays. */
    protected boolean isCurrent(TreePoint point) {
        // Here no row is ever highlighted; a subclass overrides this to mark one.
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rows are rebuilt before the base call, so the list view sees the new visible set when it
        // asks again for the count and views.
        rows = visibleRows(points, pointMap);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The arrow is drawn for every row that does not open a lesson, which matches what
        // clickItem does on a tap.
        TreePoint point = rows.get(position);
        return treeRow(context, convertView, parent, point, TreePointUtils.getLevel(point, pointMap),
                !opensLesson(point), isCurrent(point));
    }
}
