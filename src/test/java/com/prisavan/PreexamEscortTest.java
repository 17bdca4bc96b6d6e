/*
 * Drives the pre-exam escort purchase screens under Robolectric. The escort screen hands its
 * courseId to the buy screen, the buy screen opens the agreement screen for a result, and only an
 * accepted agreement lets confirm start the order screen. The buy screen's course list keeps
 * exactly one row checked across clicks and a stop-restart cycle. Its countdown shows the time
 * left to local midnight. Each test builds its own activities; the default time zone is the only
 * shared state, so it is saved when the test object is made and put back after every test.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.activities.AgreementActivity;
import com.prisavan.activities.BuyPreexamEscortActivity;
import com.prisavan.activities.ConfirmationOrdersActivity;
import com.prisavan.activities.PreexamEscortActivity;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The fragment is instrumented so that its System.currentTimeMillis reads the test clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.prisavan.fragments")
public class PreexamEscortTest {
    /**
     * Read when the test instance is made, before any test body can change it, so restoreZone puts
     * back the zone the run started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Builds a buy screen with no extras and calls AppHost.settle(50) before returning. Callers
     * get the controller rather than the activity so they can drive pause, stop, restart and
     * resume themselves.
     */
    private static ActivityController<BuyPreexamEscortActivity> buy() {
        ActivityController<BuyPreexamEscortActivity> c = Robolectric.buildActivity(BuyPreexamEscortActivity.class).setup().visible();
        AppHost.settle(50);
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the check box of the row view at that child index; child index equals position here
     * because all three rows are laid out at once, as the test asserts.
     */
    private static boolean checked(ListView list, int row) {
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.preexam_check)).isChecked();
    }

    @Test
    public void agreeingThenConfirmingOpensTheOrder() {
        Intent start = new Intent().putExtra("courseId", "1001");
        Activity escort = Robolectric.buildActivity(PreexamEscortActivity.class, start).setup().visible().get();
        // The escort screen must set the light status bar flag on its decor view.
        assertTrue((escort.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // Clicking the question entry must start the buy screen carrying the same courseId the
        // escort screen was given.
        escort.findViewById(R.id.enter_the_question_tv).performClick();
        Intent toBuy = shadowOf(escort).getNextStartedActivity();
        assertEquals(BuyPreexamEscortActivity.class.getName(), toBuy.getComponent().getClassName());
        assertEquals("1001", toBuy.getStringExtra("courseId"));

        BuyPreexamEscortActivity buy = Robolectric.buildActivity(BuyPreexamEscortActivity.class, toBuy).setup().visible().get();
        buy.findViewById(R.id.general_practice_agreement).performClick();
        // The agreement link starts AgreementActivity for a result rather than with a plain start,
        // which is why the result is handed back by hand below.
        ShadowActivity.IntentForResult forResult = shadowOf(buy).getNextStartedActivityForResult();
        assertEquals(AgreementActivity.class.getName(), forResult.intent.getComponent().getClassName());
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, forResult.intent).setup().visible().get();
        agreement.findViewById(R.id.agree_btn).performClick();
        // Agreeing sets a result and finishes the agreement screen.
        assertTrue(agreement.isFinishing());
        // The two activities were built separately and are not linked, so the agreement's code and
        // data are passed into the buy screen's result handling here; the radio button below is
        // checked only through that path.
        shadowOf(buy).receiveResult(forResult.intent, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        assertTrue(((CompoundButton) buy.findViewById(R.id.general_practice_rb)).isChecked());

        // With the agreement accepted, confirm goes on to the order confirmation screen.
        buy.findViewById(R.id.general_practice_confirm).performClick();
        assertEquals(ConfirmationOrdersActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmNeedsAgreementAndRowsAreSingleChoice() {
        ActivityController<BuyPreexamEscortActivity> c = buy();
        BuyPreexamEscortActivity buy = c.get();
        // Confirm before any agreement starts nothing and shows the reminder toast instead.
        buy.findViewById(R.id.general_practice_confirm).performClick();
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertEquals("请先阅读《考前押密协议》", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        buy.findViewById(R.id.general_practice_agreement).performClick();
        Intent toAgreement = shadowOf(buy).getNextStartedActivityForResult().intent;
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, toAgreement).setup().get();
        // Leaving the agreement by its back button returns no data, so the agreement radio button
        // must stay unchecked.
        agreement.findViewById(R.id.title_back).performClick();
        shadowOf(buy).receiveResult(toAgreement, shadowOf(agreement).getResultCode(), null);
        assertFalse(((CompoundButton) buy.findViewById(R.id.general_practice_rb)).isChecked());

        ListView list = buy.findViewById(R.id.buy_course_lv);
        // Three course rows, with the first one checked when the screen opens.
        assertEquals(3, list.getChildCount());
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));
        // The id argument equals the position; each item click moves the single check to the
        // clicked row and clears every other row.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 2));
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertFalse(checked(list, 1));
        assertTrue(checked(list, 2));
        // Back from another screen, the chosen course stays chosen.
        c.pause().stop().restart().resume();
        // Settling after resume means the checks are read only after anything the screen redraws
        // on coming back has run.
        AppHost.settle(50);
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 2));
    }

    @Test
    public void countdownShowsTimeToLocalMidnightAndRestartsOnResume() {
        // Fixing the zone at UTC+8 makes local midnight fall at 16:00 UTC, whatever zone the
        // machine itself runs in.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        // 13:54:56.5 UTC is 21:54:56.5 local: 2 h 5 min 3.5 s to midnight (the half second absorbs
        // the few milliseconds the start of the screen takes on the test clock).
        SystemClock.setCurrentTimeMillis(TimeUnit.DAYS.toMillis(19000) + (13 * 3600 + 54 * 60 + 56) * 1000L + 500);
        ActivityController<BuyPreexamEscortActivity> c = buy();
        Activity buy = c.get();
        // The hour is shown unpadded, while minutes and seconds have two digits. The 2 h 5 min 3.5
        // s left is cut down to 2:05:03, not rounded up.
        assertEquals("2:05:03", text(buy, R.id.general_practice_hour) + ":" + text(buy, R.id.general_practice_minute)
                + ":" + text(buy, R.id.general_practice_second));

        // Ten seconds later the display must have ticked on to 2:04:53.5 left, shown as 2:04:53.
        ShadowSystemClock.advanceBy(10, TimeUnit.SECONDS);
        AppHost.settle(50);
        assertEquals("2:04:53", text(buy, R.id.general_practice_hour) + ":" + text(buy, R.id.general_practice_minute)
                + ":" + text(buy, R.id.general_practice_second));

        // An hour passes while the screen is stopped, yet the hour field still reads 2, so the
        // countdown does not tick in the background.
        c.pause().stop();
        ShadowSystemClock.advanceBy(1, TimeUnit.HOURS);
        AppHost.settle(50);
        assertEquals("2", text(buy, R.id.general_practice_hour));
        // Resuming recomputes from the clock: one hour and ten seconds have gone, leaving
        // 1:04:53.5, shown as 1:04:53.
        c.restart().resume();
        AppHost.settle(50);
        assertEquals("1:04:53", text(buy, R.id.general_practice_hour) + ":" + text(buy, R.id.general_practice_minute)
                + ":" + text(buy, R.id.general_practice_second));
    }
}
