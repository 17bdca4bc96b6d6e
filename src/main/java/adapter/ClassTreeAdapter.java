/*
 * Specializes ModuleTreeAdapter for the knowledge point tree by overriding three hooks: which rows
 * open on tap, how one opens, and which row is highlighted. Tapping an ISLEAF "1" row stores its
 * TrdBean id as currentId, redraws so the highlight moves, then plays that id. expandItem lets the
 * host open a visible row, for example to reveal the playing point.
 */
package adapter;

import android.content.Context;

import com.prisavan.activities.PlayCourseScheduleActivity;
import com.prisavan.bean.CommodityData;
import com.prisavan.bean.TreePoint;

import java.util.HashMap;
import java.util.List;

/**
 * 知识点目录树（模块 "14"）：一、二级展开/收起，三级知识点直接播放，正在播放的知识点高亮。
 */
public class ClassTreeAdapter extends ModuleTreeAdapter {
    /** id of the knowledge point marked as playing */
    private String currentId;

    /**
     * @param currentId id of the knowledge point playing when the list opens
     */
    public ClassTreeAdapter(String module, Context context, List<TreePoint> points, HashMap<String, TreePoint> pointMap,
                            List<CommodityData.ModuleListBean> modules, String courseId, CommodityData commodity,
                            int courseType, PlayCourseScheduleActivity playActivity, String currentId) {
        super(module, context, points, pointMap, modules, courseId, commodity, courseType, playActivity);
        // Kept here rather than in the parent, because only isCurrent and openLesson read or
        // change it.
        this.currentId = currentId;
    }

    /**
     * Expands the visible row at this position (used to locate the playing point).
     */
    public void expandItem(int position) {
        ((TreePoint) getItem(position)).setExpand(true);
        // The position indexes the rows currently visible, as returned by getItem.
        notifyDataSetChanged();
    }

    @Override
    protected boolean opensLesson(TreePoint point) {
        // Only rows with ISLEAF "1" open; their TrdBean must be non-null, since openLesson reads
        // its id.
        return "1".equals(point.getISLEAF());
    }

    @Override
    protected void openLesson(TreePoint point) {
        // The highlight moves and the list redraws before play is called with the same id.
        currentId = point.getTrdBean().getId();
        notifyDataSetChanged();
        play(currentId);
    }

    @Override
    protected boolean isCurrent(TreePoint point) {
        // Rows without a TrdBean are never highlighted, and a null currentId matches nothing.
        return point.getTrdBean() != null && point.getTrdBean().getId().equals(currentId);
    }
}
