/*
 * Starts MainActivity for a seeded user and, after a settle, checks that the home tab is selected
 * (App.mainTabIndex 0) and that the static homeCoursePage fragment's title shows the selected
 * course's name.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.prisavan.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startOpensHomeTabWithSelectedCourseTitle() throws Exception {
        AppHost.seed("{\"uid\":\"42\",\"username\":\"13800000000\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(500);
        assertEquals(0, App.mainTabIndex);
        assertEquals("初级会计实务", ((TextView) MainActivity.homeCoursePage.getView().findViewById(R.id.title_tv)).getText().toString());
    }
}
