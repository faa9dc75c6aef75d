/*
 * Each screen is shown by forcing a fresh layout, gathering the visible text views in reading
 * order and drawing the decor view into a PNG. mScreen numbers those screens across the whole run.
 * When a tap starts an activity, that activity replaces the current controller, and later taps go
 * to it.
 */
package com.lorvalix.destinyexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: does the host's part of running the app. Starts the manifest's launcher activity on a
 * phone screen, prints each screen's text and saves it as target/screen-N.png, then delivers the
 * taps given as -Dtaps="x,y;x,y" (screen pixels), following any activity a tap starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /**
     * Post-incremented as each file is named, so the first screen is screen-0.png.
     */
    private int mScreen = 0;

    @Test
    public void run() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> controller = start(intent);
        show(controller.get());

        // With -Dtaps="120,300; 50,700" the split gives two taps and the spaces are trimmed; the
        // empty default yields one blank piece, which is skipped.
        String taps = System.getProperty("taps", "");
        for (String tap : taps.split(";")) {
            if (tap.isBlank()) {
                continue;
            }
            // A piece without a comma throws ArrayIndexOutOfBoundsException and a non-number
            // throws NumberFormatException, ending the run; fields after the second are ignored.
            String[] xy = tap.split(",");
            float x = Float.parseFloat(xy[0].trim());
            float y = Float.parseFloat(xy[1].trim());
            System.out.println("Tap at " + x + "," + y);
            Device.tap(controller.get(), x, y);

            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            if (next != null) {
                // Pause the current activity, set up the new one, then stop the old one, as
                // Android does; the old activity stays stopped, not destroyed.
                ActivityController<? extends Activity> previous = controller.pause();
                controller = start(next);
                previous.stop();
            }
            show(controller.get());
        }
    }

    private ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        System.out.println("Started " + type.getSimpleName());
        return controller;
    }

    /** Lays the window out as a device's next frame would, then prints and saves it. */
    private void show(Activity activity) throws Exception {
        Device.nextFrame(activity);
        View decor = activity.getWindow().getDecorView();

        List<TextView> texts = new ArrayList<>();
        collect(decor, texts);
        // Sorting by the top, then the left, of each visible rectangle gives reading order.
        texts.sort((a, b) -> top(a) != top(b) ? top(a) - top(b) : left(a) - left(b));
        System.out.println("--- screen " + mScreen + ": " + activity.getClass().getSimpleName());
        for (TextView text : texts) {
            // The mask drops alpha, so opaque green 0xFF00FF00 prints as #00FF00.
            System.out.println(String.format("#%06X %s", text.getCurrentTextColor() & 0xFFFFFF, text.getText()));
        }

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream throws FileNotFoundException.
        String file = "target/screen-" + mScreen++ + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    private static void collect(View view, List<TextView> texts) {
        // A hidden view, or one wholly clipped off screen, is skipped together with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static int top(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.top;
    }

    private static int left(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.left;
    }
}
