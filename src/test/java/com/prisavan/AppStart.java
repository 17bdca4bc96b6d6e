/*
 * Smoke test that brings MainActivity up visible with a signed-in user, lets network answers
 * arrive for three seconds, prints every visible text and saves a PNG of the decor view.
 */
package com.prisavan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prisavan.activities.MainActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: MainActivity under Robolectric, its host here. Run with `mvn -B test -Dtest=AppStart`;
 * prints the texts of the home screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // uid 42 with a session, so the home screen loads as signed in.
        AppHost.seed("{\"uid\":\"42\",\"sessionid\":\"s42\",\"username\":\"13800000000\",\"nickname\":\"学员\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // A fixed three seconds, so the output shows whatever has loaded by then.
        AppHost.settle(3000);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(root, texts);
        System.out.println("=== screen ===");
        for (String text : texts)
            System.out.println(text);
        // With NATIVE graphics mode the draw produces real pixels; the bitmap matches the root's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, so the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
