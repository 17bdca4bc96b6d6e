/*
 * Backs an ExpandableListView whose groups are chapters and whose children are sections, with each
 * section row holding its own ListView of lessons through the inner LessonListAdapter. Taps on a
 * section header or a lesson go through the protected hooks onSectionClick and onLessonClick,
 * which by default call the LessonClickListener. Subclasses override them, together with
 * isCurrent, to change routing and highlighting. Sections and lessons share textColor and
 * stateText, so they follow the same highlight and purchase label rules. Notifying an inner lesson
 * adapter also redraws the outer list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.ChaptersAndLessons;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 章节课列表：章为分组，节为子项，节下列出其课时。点击节或课时交给监听处理。
 */
public class LessonExpandableAdapter extends BaseExpandableListAdapter {
    protected Context context;
    /**
     * Protected so a subclass can replace the list; it is read on every call, never copied.
     */
    protected List<ChaptersAndLessons.ListBean> chapters;
    /**
     * Stays null until set; the default hooks call it unchecked.
     */
    private LessonClickListener lessonClickListener;

    public LessonExpandableAdapter(Context context, ChaptersAndLessons chaptersAndLessons, MainActivity activity, String module) {
        this.context = context;
        // chaptersAndLessons must be non-null; the activity and module arguments are not kept.
        this.chapters = chaptersAndLessons.getList();
    }

    public void setLessonClickListener(LessonClickListener lessonClickListener) {
        this.lessonClickListener = lessonClickListener;
    }

    /** 节被点击 */
    protected void onSectionClick(int groupPosition, int onelistPosition) {
        // Default routing; a subclass that overrides this may leave the listener unset.
        lessonClickListener.onOnelistClick(groupPosition, onelistPosition);
    }

    /** 课时被点击；lessons 是该节的课时列表适配器 */
    protected void onLessonClick(BaseAdapter lessons, int groupPosition, int onelistPosition, int childPosition) {
        lessonClickListener.onChildClick(groupPosition, onelistPosition, childPosition);
    }

    /** Whether the lesson or section with this vid is the one playing; none here. */
    protected boolean isCurrent(String vid) {
        // With the default false, every section and lesson gets the normal text color.
        return false;
    }

    @Override
    public int getGroupCount() {
        // A null chapter list shows no groups.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each chapter's onelist must be non-null, since its size is read directly.
        return chapters.get(groupPosition).getOnelist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).getOnelist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps are handled by the section header and the lesson list inside the row.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Group rows are recycled, unlike section rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lesson_expandable_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lesson_group_title_tv)).setText(chapters.get(groupPosition).getOne());
        ((ImageView) convertView.findViewById(R.id.lesson_group_arrow_iv))
                .setImageResource(isExpanded ? R.mipmap.siecondaryconn : R.mipmap.siecondaryconj);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row each time: the lesson list inside is rebuilt for the section it shows.
        View row = LayoutInflater.from(context).inflate(R.layout.item_lesson_expandable_section, parent, false);
        // The section bean supplies the header's title, highlight and purchase label.
        ChaptersAndLessons.ListBean.OnelistBean section = chapters.get(groupPosition).getOnelist().get(childPosition);
        TextView titleView = row.findViewById(R.id.lesson_section_title_tv);
        titleView.setText(section.getTwo());
        // A section is highlighted through isCurrent with its own vid, just as a lesson is.
        titleView.setTextColor(textColor(section.getVid()));
        ((TextView) row.findViewById(R.id.lesson_section_state_tv)).setText(stateText(section.getIsbuy(), section.getIsfree()));
        // The header listener captures the final group and child indexes, so it reports this row's
        // section.
        row.findViewById(R.id.lesson_section_header).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onSectionClick(groupPosition, childPosition);
            }
        });
        ListView lessonList = row.findViewById(R.id.lesson_list_lv);
        // A new LessonListAdapter over the section's lesson list each time; it is final so the
        // click handler can pass it to onLessonClick.
        final LessonListAdapter lessons = new LessonListAdapter(section.getTwolist());
        lessonList.setAdapter(lessons);
        lessonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // Reports the lesson's index within its section; tapping the third lesson of
                // section 1 in chapter 0 calls onLessonClick(lessons, 0, 1, 2).
                onLessonClick(lessons, groupPosition, childPosition, position);
            }
        });
        return row;
    }

    private int textColor(String vid) {
        // The overridable isCurrent decides between the theme color and g333333.
        return context.getResources().getColor(isCurrent(vid) ? R.color.theme_bar_title : R.color.g333333);
    }

    /** 已购买不标注；可试听标“试听”；其余标“未购买” */
    private static String stateText(String isbuy, String isfree) {
        // A bought item ("1") shows no label even when it is also free; for example isbuy "0" with
        // isfree "1" gives "试听", and null for both gives "未购买", since equals is called on the
        // literal.
        if ("1".equals(isbuy)) {
            return "";
        }
        return "1".equals(isfree) ? "试听" : "未购买";
    }

    /**
     * 一节的课时列表
     */
    class LessonListAdapter extends BaseAdapter {
        /**
         * May be null, which counts as a section with no lessons.
         */
        private List<ChaptersAndLessons.ListBean.OnelistBean.TwolistBean> lessons;

        LessonListAdapter(List<ChaptersAndLessons.ListBean.OnelistBean.TwolistBean> lessons) {
            this.lessons = lessons;
        }

        @Override
        public int getCount() {
            return lessons == null ? 0 : lessons.size();
        }

        @Override
        public Object getItem(int position) {
            return lessons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Unlike section rows, lesson rows inside the inner ListView are recycled.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lesson_expandable_row, parent, false);
            }
            ChaptersAndLessons.ListBean.OnelistBean.TwolistBean lesson = lessons.get(position);
            TextView titleView = convertView.findViewById(R.id.lesson_title_tv);
            titleView.setText(lesson.getTitle());
            // Uses the outer adapter's textColor, so a lesson's highlight follows the subclass's
            // isCurrent.
            titleView.setTextColor(textColor(lesson.getVid()));
            ((TextView) convertView.findViewById(R.id.lesson_state_tv)).setText(stateText(lesson.getIsbuy(), lesson.getIsfree()));
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // The outer redraw re-inflates every visible section row, so each gets a fresh
            // LessonListAdapter anyway.
            super.notifyDataSetChanged();
            // Other sections' lists may still mark the lesson played before; redraw them too.
            LessonExpandableAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * onChildClick gets chapter, section and lesson indexes; onOnelistClick gets chapter and
     * section indexes.
     */
    public interface LessonClickListener {
        void onChildClick(int groupPosition, int onelistPosition, int childPosition);

        void onOnelistClick(int groupPosition, int onelistPosition);
    }
}
