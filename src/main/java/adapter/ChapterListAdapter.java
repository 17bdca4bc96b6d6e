/*
 * Shows a chapter, section and lesson tree as a flat ListView list, using ModuleTreeAdapter's
 * static helpers to compute the visible rows and to draw each row. The host calls onItemClick with
 * the tapped position. Lessons and lesson-less sections are handed to
 * mainActivity.activeCoursePage by their sibling indexes. Any other row flips its expand flag,
 * records the expanded chapter or section in SharedPreferences and refreshes the list. rows is a
 * snapshot that only the constructor and notifyDataSetChanged rebuild, so every expand change must
 * be followed by notifyDataSetChanged.
 */
package adapter;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisavan.activities.MainActivity;
import com.prisavan.activities.PlayChaptersAndLessonsActivity;
import com.prisavan.bean.ChaptersAndLessons;
import com.prisavan.bean.TreePoint;

import java.util.HashMap;
import java.util.List;

import tree.TreePointUtils;

/**
 * 章节课目录树：章("0") - 节("1") - 课时("2")。只显示祖先都已展开的节点；点击章或有课时的节
 * 展开/收起并记住展开的章、节，点击课时或没有课时的节按章节课页面的规则打开。
 */
public class ChapterListAdapter extends BaseAdapter {
    /**
     * Serves as the inflation context for rows, and its activeCoursePage receives lesson and
     * section opens.
     */
    private MainActivity mainActivity;
    private List<TreePoint> points;
    /**
     * Maps node ID to node; onItemClick and opensSection climb from a node to its parent through
     * PARENTID here, so every parent ID must be present.
     */
    private HashMap<String, TreePoint> pointMap;
    /**
     * Written under "courseid" with every expand or collapse.
     */
    private String courseId;
    /**
     * Read only to find whether a section has lessons, indexed by chapter and section
     * DISPLAY_ORDER.
     */
    private ChaptersAndLessons chaptersAndLessons;
    /** 展开记录：courseid，parentPoint（章），parentPoint1（节） */
    private SharedPreferences parentPointPrefs;
    /**
     * Positions given to onItemClick, getItem and getView index this list, so it must match what
     * the ListView last drew.
     */
    private List<TreePoint> rows;

    /**
     * @param module       term module; the course page adds it when it opens a lesson
     * @param playActivity not attached to anything; lessons open through the course page instead
     */
    public ChapterListAdapter(String module, MainActivity mainActivity, List<TreePoint> points, HashMap<String, TreePoint> pointMap,
                              PlayChaptersAndLessonsActivity playActivity, String courseId, ChaptersAndLessons chaptersAndLessons,
                              SharedPreferences parentPointPrefs) {
        // The module and playActivity arguments are not kept.
        this.mainActivity = mainActivity;
        this.points = points;
        this.pointMap = pointMap;
        this.courseId = courseId;
        this.chaptersAndLessons = chaptersAndLessons;
        this.parentPointPrefs = parentPointPrefs;
        // Built here so getCount has rows before the first notifyDataSetChanged.
        this.rows = ModuleTreeAdapter.visibleRows(points, pointMap);
    }

    public void onItemClick(int position) {
        TreePoint point = rows.get(position);
        // A node's DISPLAY_ORDER is its index among its siblings, so the chapter, section and
        // lesson indexes lead back to the beans.
        if ("2".equals(point.getISLEAF())) {
            TreePoint section = pointMap.get(point.getPARENTID());
            // A lesson climbs to its section and then its chapter; for a lesson at index 1 in
            // section 2 of chapter 0 this calls onChildClick(0, 2, 1).
            mainActivity.activeCoursePage.onChildClick(pointMap.get(section.getPARENTID()).getDISPLAY_ORDER(),
                    section.getDISPLAY_ORDER(), point.getDISPLAY_ORDER());
        } else if (opensSection(point)) {
            // A section with no lessons passes its chapter's index and its own index, for example
            // onOnelistClick(1, 3).
            mainActivity.activeCoursePage.onOnelistClick(pointMap.get(point.getPARENTID()).getDISPLAY_ORDER(),
                    point.getDISPLAY_ORDER());
        } else {
            // The flag is flipped on the same TreePoint held in points, so the next visibleRows
            // call sees it.
            point.setExpand(!point.isExpand());
            // Chapters ("0") use one key and sections use the other, so only the latest expanded
            // chapter and the latest expanded section are remembered.
            String key = "0".equals(point.getISLEAF()) ? "parentPoint" : "parentPoint1";
            SharedPreferences.Editor editor = parentPointPrefs.edit().putString("courseid", courseId);
            if (point.isExpand()) {
                editor.putString(key, point.getID());
            } else if (point.getID().equals(parentPointPrefs.getString(key, "-1"))) {
                editor.remove(key);
            }
            editor.apply();
            // Goes through the override below, which rebuilds rows before the redraw.
            notifyDataSetChanged();
        }
    }

    /** A section without lessons opens itself instead of expanding. */
    private boolean opensSection(TreePoint point) {
        // Only sections (ISLEAF "1") can open directly; chapters and lessons return false here.
        if (!"1".equals(point.getISLEAF())) {
            return false;
        }
        // For a section with DISPLAY_ORDER 3 under a chapter with DISPLAY_ORDER 1, this reads
        // getList().get(1).getOnelist().get(3).getTwolist().
        int chapter = pointMap.get(point.getPARENTID()).getDISPLAY_ORDER();
        List<ChaptersAndLessons.ListBean.OnelistBean.TwolistBean> lessons =
                chaptersAndLessons.getList().get(chapter).getOnelist().get(point.getDISPLAY_ORDER()).getTwolist();
        return lessons.isEmpty();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rows are rebuilt before super so that the ListView's following getCount and getView
        // calls see the new tree.
        rows = ModuleTreeAdapter.visibleRows(points, pointMap);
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
        // IDs are positions, so they shift whenever a node expands or collapses.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreePoint point = rows.get(position);
        // Uses the same test as onItemClick, so a row draws as expandable exactly when tapping it
        // toggles instead of opening.
        boolean expandable = !"2".equals(point.getISLEAF()) && !opensSection(point);
        // The indent level comes from TreePointUtils.getLevel over pointMap.
        return ModuleTreeAdapter.treeRow(mainActivity, convertView, parent, point,
                TreePointUtils.getLevel(point, pointMap), expandable, false);
    }
}
