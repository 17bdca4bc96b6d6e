/*
 * Click handler for the more view of a recommended course group. It keeps the adapter, the bound
 * holder, and the group's title and big class id captured at bind time. On a click it records the
 * event with the GrowingIO agent, then hands all of these back to the adapter's notifyMoreClick.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CourseMoreClickListener implements View.OnClickListener {
    private final RecommendCourseAdapter adapter;
    private final RecommendCourseAdapter.CourseGroupViewHolder holder;
    private final String title;
    private final String bigClassId;

    CourseMoreClickListener(RecommendCourseAdapter adapter, RecommendCourseAdapter.CourseGroupViewHolder holder, String title, String bigClassId) {
        this.adapter = adapter;
        this.holder = holder;
        this.title = title;
        this.bigClassId = bigClassId;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.notifyMoreClick(holder, title, bigClassId, v);
    }
}
