/*
 * Reuses LessonExpandableAdapter's chapter and section list for the player's catalog and overrides
 * its hooks. isCurrent highlights the row whose vid equals currentVid, and section and lesson taps
 * go to a LessonListener instead of the parent's listener. A lesson tap also stores that section's
 * lesson adapter in childAdapter; notifying it redraws the whole catalog through the inner
 * adapter's override.
 */
package adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.prisavan.bean.ChaptersAndLessons;

import java.util.List;

/**
 * 播放页的章节目录：同章节课列表，并标出正在播放的节或课时
 */
public class LessonCatalogAdapter extends LessonExpandableAdapter {
    private String currentVid;
    private LessonListener lessonListener;
    /** 最近被点击课时所在节的课时列表 */
    public BaseAdapter childAdapter;

    /**
     * @param kpid       vid marked as playing at first
     * @param childIndex section of that lesson; rows find the current one by vid instead
     */
    public LessonCatalogAdapter(Context context, List<ChaptersAndLessons.ListBean> chapters, String module, String kpid,
                                ChaptersAndLessons chaptersAndLessons, int childIndex) {
        // The parent gets a null activity, and its chapters are then replaced, so rows come from
        // the passed chapters list rather than chaptersAndLessons.getList().
        super(context, chaptersAndLessons, null, module);
        this.chapters = chapters;
        this.currentVid = kpid;
    }

    public void setLessonListener(LessonListener lessonListener) {
        // Must be set before any tap, since both click hooks call it unchecked.
        this.lessonListener = lessonListener;
    }

    public void setCurrentVid(String currentVid) {
        // This does not redraw; the new highlight shows after the next notifyDataSetChanged.
        this.currentVid = currentVid;
    }

    @Override
    protected boolean isCurrent(String vid) {
        // A null currentVid highlights nothing.
        return currentVid != null && currentVid.equals(vid);
    }

    @Override
    protected void onSectionClick(int groupPosition, int onelistPosition) {
        // Forwards chapter and section indexes in place of the parent's LessonClickListener.
        lessonListener.onOneListClick(groupPosition, onelistPosition);
    }

    @Override
    protected void onLessonClick(BaseAdapter lessons, int groupPosition, int onelistPosition, int childPosition) {
        // childAdapter is stored before the listener runs, so the listener can already use it.
        childAdapter = lessons;
        lessonListener.onTwoListClick(groupPosition, onelistPosition, childPosition);
    }

    /**
     * onOneListClick gets chapter and section indexes; onTwoListClick adds the lesson's index
     * within the section.
     */
    public interface LessonListener {
        void onOneListClick(int groupPosition, int childPosition);

        void onTwoListClick(int groupPosition, int childPosition, int positions);
    }
}
