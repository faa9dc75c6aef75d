/*
 * Models a public event that opens and closes at fixed minutes of every hour at a named map
 * location, and marks it on a planet map. The timing methods read the current minute from Calendar
 * on each call. The comparator and addEventToPlanetOverview both build on those timing methods.
 * addEventToPlanetOverview keeps the marker it last added in mCurrentCircleView, so the next call
 * removes it from the layout passed in before choosing a new one; calls for one event should pass
 * the same layout.
 */
package com.lorvalix.destinyexplorer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Calendar;
import java.util.Comparator;

public class PublicEvent {
    private static String LOG_TAG = PublicEvent.class.getSimpleName();

    public static final int EVENT_IS_CLOSE_THRESHOLD = 5;
    private static final int EVENT_INDICATOR_RADIUS = 5;


    /**
     * Puts open events first, ordered by fewest minutes left before closing, then closed events
     * ordered by fewest minutes until opening; at minute 10, an event starting at 15 (5 minutes
     * away) sorts before one starting at 5 (55 minutes away).
     */
    public static final Comparator<PublicEvent> PUBLIC_EVENT_COMPARATOR = new Comparator<PublicEvent>() {
        @Override
        public int compare(PublicEvent publicEvent, PublicEvent publicEvent2) {

            if(publicEvent.getEventWindowIsOpen() && publicEvent2.getEventWindowIsOpen())
            {
                // when both are open, the one that is open for less time takes precedence
                return publicEvent.getTimeUntilEventWindowCloses() - publicEvent2.getTimeUntilEventWindowCloses();
            }
            else if(publicEvent.getEventWindowIsOpen() && !publicEvent2.getEventWindowIsOpen())
            {
                // if only one is open, it gets precedence.
                return -1;
            }
            else if(!publicEvent.getEventWindowIsOpen() && publicEvent2.getEventWindowIsOpen())
            {
                // Mirror of the previous case: only the second event is open, so the first sorts
                // after it.
                return 1;
            }
            else
            {
                // when neither are open, the one who's time window is closer takes precedence
                return publicEvent.getTimeUntilEventWindowOpens() - publicEvent2.getTimeUntilEventWindowOpens();
            }
        }
    };


    /**
     * Each location pairs a display name with pixel coordinates on the unscaled background image;
     * addEventToPlanetOverview scales them to the layout width.
     */
    enum Location {
        EARTH_MOTHYARDS ("Mothyards", new Point(400, 470)),
        EARTH_THE_DIVIDE ("The Divide", new Point(690, 405)),
        EARTH_SKYWATCH ("Skywatch", new Point(250, 310)),
        EARTH_FORGOTTEN_SHORE ("Forgotten Shore", new Point(375, 175)),
        EARTH_GATEWAY ("Gateway", new Point(765, 515)),
        EARTH_THE_STEPPES ("The Steppes", new Point(550, 500)),
        EARTH_ROCKETYARD ("Rocketyard", new Point(705, 305)),
        MOON_ARCHERS_LINE("Archer's Line", new Point(315, 280)),
        MOON_ANCHOR_OF_LIGHT("Anchor of Light", new Point(370, 455)),
        MOON_HELLMOUTH("Hellmouth", new Point(765, 440)),
        MARS_SCABLANDS("Scablands", new Point(500, 350)),
        MARS_VALLEY_OF_KINGS("Valley of the Kings", new Point(185, 175)),
        MARS_LEGIONS_KEEP("Legion's Keep", new Point(540, 170)),
        MARS_RUBICON("Rubicon", new Point(730, 205)),
        MARS_THE_BARRENS("The Barrens", new Point(695, 315)),
        MARS_BURIED_CITY("Buried City", new Point(690, 520)),
        MARS_THE_HOLLOWS("The Hollows", new Point(815, 500)),
        VENUS_EMBER_CAVES("Ember Caves", new Point(500, 360)),
        VENUS_CITADEL("The Citadel", new Point(630, 405)),
        VENUS_ISHTAR_CLIFFS("Ishtar Cliffs", new Point(510, 655)),
        ;

        private String mTitle;
        private Point mPosition;
        Point getPosition() {
            return mPosition;
        }

        String getName() {
            return mTitle;
        }

        Location(String title, Point position) {
            mTitle = title;
            mPosition = position;
        }
    }


    private final int mStartWindowMinute;
    private final int mEndWindowMinute;
    private final Location mLocation;
    private final String mDescription;

    /**
     * Marker view this event last placed in a layout, or null when none; it lets a refresh replace
     * the marker instead of stacking a new one on top.
     */
    private View mCurrentCircleView = null;

    PublicEvent(int startMinute, int endMinute, Location location, String description)
    {
        mStartWindowMinute = startMinute;
        mEndWindowMinute = endMinute;
        mLocation = location;
        mDescription = description;
    }

    void addEventToPlanetOverview(RelativeLayout layout, float actualImageWidth)
    {
        // Clears the previous marker first, so an event that has moved out of its open or near
        // window ends up with no circle at all.
        if(mCurrentCircleView != null) {
            layout.removeView(mCurrentCircleView);
            mCurrentCircleView = null;
        }

        // Green marks an open window, yellow a window opening in under EVENT_IS_CLOSE_THRESHOLD
        // minutes; any other state leaves the view null and nothing is added.
        if(getEventWindowIsOpen()) {
            mCurrentCircleView = new ColoredCircle(layout.getContext(), Color.GREEN, EVENT_INDICATOR_RADIUS);
        } else if(getTimeUntilEventWindowOpens() < EVENT_IS_CLOSE_THRESHOLD) {
            mCurrentCircleView = new ColoredCircle(layout.getContext(), Color.YELLOW, EVENT_INDICATOR_RADIUS);
        }

        if(mCurrentCircleView != null) {

            // The 10x10 box matches the circle's diameter, twice EVENT_INDICATOR_RADIUS.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(10, 10);

            // this factor scales the position values to match the scaling of the background image
            float SCALE_FACTOR = layout.getWidth() / actualImageWidth;

            // With a 540 px wide layout over a 1080 px image, the factor is 0.5, so Gateway (765,
            // 515) lands at leftMargin 383 and topMargin 258 after rounding.
            params.topMargin = Math.round(mLocation.getPosition().y*SCALE_FACTOR);
            params.leftMargin = Math.round(mLocation.getPosition().x*SCALE_FACTOR);

            layout.addView(mCurrentCircleView,params);
        }
    }


    public String getLocationName() {
        return mLocation.getName();
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Wraps into the next hour when the start minute has passed: start 5 at minute 50 gives -45 +
     * 60 = 15, so the result is always 0 to 59.
     */
    int getTimeUntilEventWindowOpens() {
        int CURRENT_TIME = Calendar.getInstance().get(Calendar.MINUTE);

        int time = mStartWindowMinute - CURRENT_TIME;
        if(time < 0){
            time += 60;
        }

        return time;
    }

    /**
     * Not wrapped; the comparator calls this only when both events are open, where the result is
     * positive.
     */
    int getTimeUntilEventWindowCloses() {
        int CURRENT_TIME = Calendar.getInstance().get(Calendar.MINUTE);

        return mEndWindowMinute - CURRENT_TIME;
    }

    /**
     * Start minute inclusive, end minute exclusive.
     */
    boolean getEventWindowIsOpen() {
        int CURRENT_MINUTE = Calendar.getInstance().get(Calendar.MINUTE);

        return (CURRENT_MINUTE >= mStartWindowMinute && CURRENT_MINUTE < mEndWindowMinute);
    }

    /**
     * Draws a filled circle centred at (radius, radius), so it fills a square of side twice the
     * radius from the view's top-left corner.
     */
    private static class ColoredCircle extends ImageView {
        final int mRadius;
        final int mColor;

        public ColoredCircle(Context context, int color, int radius) {
            super(context);
            mRadius = radius;
            mColor = color;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Paint paint = new Paint();
            paint.setColor(mColor);
            // SRC replaces the pixels under the circle with the paint colour instead of blending
            // with them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            canvas.drawCircle(mRadius, mRadius, mRadius, paint);
        }
    }

}
