package com.lorvalix.destinyexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.time.Instant;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The device's part for the tests and LaunchApp: the clock's minute, the next frame's layout pass,
 * a finger's tap and the pixels a view draws.
 */
final class Device {

    private static final TimeZone REAL_TIME_ZONE = TimeZone.getDefault();

    /**
     * Pins the minute of the hour that the app reads through Calendar, by moving the default time
     * zone. It first waits out the last seconds of a minute, so that the minute holds for the test.
     */
    static void setMinute(int minute) throws InterruptedException {
        while (Instant.now().getEpochSecond() % 60 >= 50) {
            Thread.sleep(200);
        }
        long utcMinute = Instant.now().getEpochSecond() / 60 % 60;
        TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(minute - utcMinute, 60) * 60000, "pinned"));
    }

    static void restoreClock() {
        TimeZone.setDefault(REAL_TIME_ZONE);
    }

    /**
     * Lays the whole window out once more, as a device's next frame would. Views that the app adds
     * during a layout pass are only measured when every view is.
     */
    static void nextFrame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        forceLayout(decor);
        decor.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Touches the window down and up at a point in pixels, then lets the click that follows run. */
    static void tap(Activity activity, float x, float y) {
        View decor = activity.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A list row clicks once its pressed state has shown, a moment after the touch ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The colour that a 10 by 10 pixel marker draws at its centre. */
    static int markerColour(View marker) {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        marker.draw(new Canvas(bitmap));
        return bitmap.getPixel(5, 5);
    }
}
