/*
 * Checks adapters without a screen of their own. Each one is bound to a real ListView or
 * RecyclerView in the application context and forced through a fixed 480 by 1600 layout. The test
 * then reads back the text, visibility and drawables of the rows that were laid out. Input is
 * single-quoted JSON turned into the app's beans with Gson, so each test states its data inline.
 * Click and long-click routing, price and commission formatting, image loading and nested grid
 * snapping are all observed through the bound views rather than through adapter internals.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisavan.bean.DailyPracticeBean;
import com.prisavan.bean.HighQuestion;
import com.prisavan.bean.PromotionCenterData;
import com.prisavan.bean.RecommdCourseData;
import com.prisavan.view.GridSnapHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adapter.DailyPracticeAdapter;
import adapter.ErrorCorrectionAdapter;
import adapter.ErrorQuestionAdapter;
import adapter.PromotionGoodsAdapter;
import adapter.RecommendCourseAdapter;

/** The adapters with no screen, bound in a real parent and read back. */
@RunWith(RobolectricTestRunner.class)
public class NoScreenAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T> T json(String text, Type type) {
        // Every single quote becomes a double quote before parsing, so values in these strings
        // cannot contain an apostrophe.
        return new Gson().fromJson(text.replace('\'', '"'), type);
    }

    private static <V extends View> V laidOut(V view) {
        // Measuring and laying out at an exact size makes the list create and bind its rows
        // without a window. Only rows that fit become children, so each test keeps its data short.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        return view;
    }

    private ListView list(ListAdapter adapter) {
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        return laidOut(list);
    }

    private RecyclerView recycler(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(context);
        // Without a layout manager RecyclerView lays out no children.
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return laidOut(list);
    }

    /** The text of the given view in each shown row. */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        // Children are read in on-screen order, which matches adapter position only while nothing
        // has scrolled; every shown row must contain a TextView with that id.
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    @Test
    public void dailyPracticeShowsNewestFirst() {
        List<DailyPracticeBean> days = json("[{'date':'2024-05-01','courseTitle':'经济法基础','studyNum':'12'},"
                + "{'date':'2024-05-02','courseTitle':'初级会计实务','studyNum':'30'}]", new TypeToken<List<DailyPracticeBean>>() {}.getType());
        ListView list = list(new DailyPracticeAdapter(days, context));
        // Rows come out in reverse of the input, the later day first. The date loses its dashes
        // and is put before the course title, and the count is followed by 人做过.
        assertEquals(Arrays.asList("20240502初级会计实务", "20240501经济法基础"), texts(list, R.id.texttitle));
        assertEquals(Arrays.asList("30人做过", "12人做过"), texts(list, R.id.textmuch));
    }

    @Test
    public void errorCorrectionRowsReportClicksAndLongClicks() {
        ErrorCorrectionAdapter adapter = new ErrorCorrectionAdapter(new String[]{"帐户", "登帐"});
        final List<String> events = new ArrayList<>();
        adapter.setListener(new ErrorCorrectionAdapter.ErrorCorrectionListener() {
            @Override
            public void onItemClick(View view) {
                events.add("click " + ((TextView) view.findViewById(R.id.mistyping_tv)).getText());
            }

            @Override
            public void onItemLongClick(View view) {
                events.add("long " + ((TextView) view.findViewById(R.id.mistyping_tv)).getText());
            }
        });
        RecyclerView list = recycler(adapter);
        assertEquals(Arrays.asList("帐户", "登帐"), texts(list, R.id.mistyping_tv));
        // The second row's click and the first row's long click must reach the listener with the
        // row view, in that order; true from performLongClick shows the long click was consumed.
        list.getChildAt(1).performClick();
        assertTrue(list.getChildAt(0).performLongClick());
        assertEquals(Arrays.asList("click 登帐", "long 帐户"), events);
    }

    @Test
    public void errorQuestionLockHiddenOnlyWhenBought() {
        // Run with both flags: "1" hides the lock on every row and "0" leaves it visible.
        for (String bought : new String[]{"1", "0"}) {
            HighQuestion question = json("{'isbuyErrList':'" + bought + "','errList':[{'title':'会计要素','studyNum':'5','questionNum':'20'},"
                    + "{'title':'借贷记账法','studyNum':'','questionNum':'8'}]}", HighQuestion.class);
            ListView list = list(new ErrorQuestionAdapter(question, context));
            assertEquals(Arrays.asList("会计要素", "借贷记账法"), texts(list, R.id.id_tv_title));
            for (int i = 0; i < 2; i++)
                assertEquals(bought, "1".equals(bought) ? View.GONE : View.VISIBLE,
                        list.getChildAt(i).findViewById(R.id.id_img_lock).getVisibility());
        }
    }

    @Test
    public void promotionGoodsPriceCommissionAndCover() throws Exception {
        String cover = AppHost.server().baseUrl() + "/files/cover.png";
        List<PromotionCenterData.CommodityListBean> goods = json("["
                + "{'longTitle':'活动价','activityTag':'限时','isActivity':1,'state':'2','price':'99.9','costPrice':'199','commissionProportion':'0.1','coverUrl':'" + cover + "'},"
                + "{'longTitle':'活动未开始','activityTag':'限时','isActivity':1,'state':'1','price':'99.9','costPrice':'199','commissionProportion':'0.1','coverUrl':' '},"
                + "{'longTitle':'普通','isActivity':0,'state':'2','price':'50','costPrice':'120.5','commissionProportion':'0.2'}]",
                new TypeToken<List<PromotionCenterData.CommodityListBean>>() {}.getType());
        PromotionGoodsAdapter adapter = new PromotionGoodsAdapter(context);
        adapter.replaceData(goods);
        ListView list = list(adapter);
        assertEquals(Arrays.asList("活动价", "活动未开始", "普通"), texts(list, R.id.commdity_title_tv));
        // Worked numbers: the active item in state 2 shows its price 99.9 as ￥99.90, the state 1
        // item shows its cost price 199, and the non-activity item shows its cost 120.5.
        // Commission is the proportion times that shown amount, always with two decimals: 99.9 ×
        // 0.1 = 9.99, 199 × 0.1 = 19.90, 120.5 × 0.2 = 24.10.
        assertEquals(Arrays.asList("￥99.90", "￥199.00", "￥120.50"), texts(list, R.id.commdity_price_tv));
        assertEquals(Arrays.asList("￥9.99", "￥19.90", "￥24.10"), texts(list, R.id.cumulative_price_tv));
        // The 限时 tag shows only on the active item in state 2; the third item has no tag and is
        // not an activity.
        int[] tagShown = {View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < 3; i++)
            assertEquals(tagShown[i], list.getChildAt(i).findViewById(R.id.preferential_tv).getVisibility());
        final ImageView loaded = list.getChildAt(0).findViewById(R.id.commdity_img_niv);
        // Image answers come in batches after 100 ms of the main looper's clock.
        assertTrue(AppHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return loaded.getDrawable() != null;
        }));
        // -1 means the drawable was not made from a resource, so the first cover came from the
        // served image. The blank and the missing cover URLs fall back to the high_banner mipmap.
        assertEquals(-1, shadowOf(loaded.getDrawable()).getCreatedFromResId());
        for (int i = 1; i < 3; i++) {
            ImageView image = list.getChildAt(i).findViewById(R.id.commdity_img_niv);
            assertEquals(R.mipmap.high_banner, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void recommendCourseGroupsRowsAndMoreClick() {
        // Three groups: one with no goods, one with two and one with five.
        List<RecommdCourseData.CommodityListBean> groups = json("[{'title':'空组','bigClassId':'7','goodslist':[]},"
                + "{'title':'会计','bigClassId':'12','goodslist':[{'title':'初级','price':'199'},{'title':'中级','price':'299'}]},"
                + "{'title':'税务','bigClassId':'15','goodslist':[{'title':'T1','price':'1'},{'title':'T2','price':'2'},{'title':'T3','price':'3'},"
                + "{'title':'T4','price':'4'},{'title':'T5','price':'5'}]}]",
                new TypeToken<List<RecommdCourseData.CommodityListBean>>() {}.getType());
        RecommendCourseAdapter adapter = new RecommendCourseAdapter(groups);
        final List<Object> clicks = new ArrayList<>();
        adapter.setMoreClickListener(new RecommendCourseAdapter.MoreClickListener() {
            @Override
            public void onMoreClick(View view, String title, String bigClassID) {
                clicks.addAll(Arrays.asList(view, title, bigClassID));
            }
        });
        RecyclerView list = recycler(adapter);
        // The empty group is still bound at position 0, as a GONE row.
        assertEquals(View.GONE, list.getChildAt(0).getVisibility());
        RecyclerView one = list.getChildAt(1).findViewById(R.id.rv_course_detail);
        RecyclerView two = list.getChildAt(2).findViewById(R.id.rv_course_detail);
        // Span count follows the goods count: two goods get one span, five get two.
        assertEquals(1, ((GridLayoutManager) one.getLayoutManager()).getSpanCount());
        assertEquals(2, ((GridLayoutManager) two.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("初级", "中级"), texts(one, R.id.goods_title_tv));
        // The price is shown as given after ￥, with no decimals added.
        assertEquals("￥299", ((TextView) one.getChildAt(1).findViewById(R.id.goods_price_tv)).getText().toString());
        assertEquals(Arrays.asList("T1", "T2", "T3", "T4", "T5"), texts(two, R.id.goods_title_tv));

        // Snapping goes a page (two columns) forward or back to the page start.
        GridSnapHelper snap = (GridSnapHelper) two.getOnFlingListener();
        // The velocities are passed as velocityX and velocityY, so 1000 and -1000 with 0 are
        // horizontal flings forward and back.
        assertEquals(4, snap.findTargetSnapPosition(two.getLayoutManager(), 1000, 0));
        assertEquals(0, snap.findTargetSnapPosition(two.getLayoutManager(), -1000, 0));

        list.getChildAt(2).findViewById(R.id.tv_lookmore).performClick();
        // The listener receives the row view itself plus the group's title and bigClassId, here
        // those of the third group.
        assertEquals(Arrays.asList(list.getChildAt(2), "税务", "15"), clicks);

        // Rebound rows show their own group's goods.
        Collections.reverse(groups);
        // Reversing in place and notifying rebinds the existing rows. The inner adapters' counts
        // of 5 and 2 show each nested RecyclerView took its new group's goods.
        adapter.notifyDataSetChanged();
        // Laid out again by hand, since no window drives a layout pass after the change.
        laidOut(list);
        assertEquals(Arrays.asList("税务", "会计"), texts(list, R.id.tv_bigclass).subList(0, 2));
        assertEquals(5, ((RecyclerView) list.getChildAt(0).findViewById(R.id.rv_course_detail)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) list.getChildAt(1).findViewById(R.id.rv_course_detail)).getAdapter().getItemCount());
    }
}
