/*
 * Drives Earth's details screen through the same tap on the overview that a user makes, with the
 * minute of the hour pinned by Device.setMinute. The tests then check the rows, text colours and
 * picture markers against Earth's event windows. At minute 12 The Divide runs 10 to 15, Rocketyard
 * opens at 15 and Mothyards at 25. The tick test keeps the same view objects across a broadcast
 * and a stop and restart, so it passes only if the activity updates those views in place.
 */
package com.lorvalix.destinyexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics lets markerColour read real drawn pixels, and the fixed screen size keeps the
 * picture's width, and so the marker scale, the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityPlanetDetailsTest {

    @After
    public void restoreClock() {
        // setMinute changes the JVM-wide default time zone, so it must be put back or later tests
        // would read a pinned minute.
        Device.restoreClock();
    }

    /** Opens Earth's details with a tap on its row of the overview, which then stops, as on Android. */
    private static ActivityController<ActivityPlanetDetails> openEarth() {
        ActivityController<ActivityPlanetOverview> overview = Robolectric.buildActivity(ActivityPlanetOverview.class).setup();
        ListView planets = overview.get().findViewById(R.id.planet_overview_listview);
        // Earth is row 0; the click only records an Intent, which Robolectric holds rather than
        // starting.
        planets.performItemClick(planets.getChildAt(0), 0, 0);
        Intent started = shadowOf(overview.get()).getNextStartedActivity();
        ActivityController<ActivityPlanetDetails> details = Robolectric.buildActivity(ActivityPlanetDetails.class, started);
        // Pause, then set up the details, then stop, the order Android uses when one activity
        // replaces another.
        overview.pause();
        details.setup();
        overview.stop();
        return details;
    }

    private static void assertRow(ListView list, int position, String location, String description,
                                  String timing, int colour) {
        // getChildAt reaches only rows that exist as views, so the position must be on screen.
        View row = list.getChildAt(position);
        assertEquals(location, ((TextView) row.findViewById(R.id.planet_overview_list_main)).getText().toString());
        assertEquals(description, ((TextView) row.findViewById(R.id.planet_overview_list_details)).getText().toString());
        TextView time = row.findViewById(R.id.planet_overview_list_timing);
        assertEquals(timing, time.getText().toString());
        assertEquals(colour, time.getCurrentTextColor());
    }

    /** Checks a marker's colour and its point, Earth's picture being 1280 pixels wide. */
    private static void assertMarker(RelativeLayout picture, int index, int colour, int x, int y) {
        View marker = picture.getChildAt(index);
        // If the picture were laid out 640 pixels wide, scale would be 0.5 and x 705 would expect
        // a left margin of Math.round(352.5) = 353.
        float scale = picture.getWidth() / 1280f;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marker.getLayoutParams();
        assertEquals(Math.round(x * scale), params.leftMargin);
        assertEquals(Math.round(y * scale), params.topMargin);
        assertEquals(colour, Device.markerColour(marker));
    }

    @Test
    public void listShowsThePictureAndAllEventsInOrderWithTheirTiming() throws Exception {
        Device.setMinute(12);
        // At minute 12 The Divide has 15 - 12 = 3 minutes left, Rocketyard opens in 3 and
        // Mothyards in 13.
        ActivityPlanetDetails details = openEarth().get();
        ImageView picture = details.findViewById(R.id.planet_image_view);
        ListView list = details.findViewById(R.id.planet_details_listview);

        assertEquals(R.drawable.earth, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertRow(list, 0, "The Divide", "Destroy the Devil Walker", "Window open for 3mins", Color.GREEN);
        assertRow(list, 1, "Rocketyard", "Kill Hallowed Knight", "Window opens in 3mins", Color.YELLOW);
        assertRow(list, 2, "Mothyards", "Defend Warsat, Kill Target, or Defeat Extraction Crews",
                "Window opens in 13mins", Color.WHITE);
        String[] rest = {"Skywatch", "Forgotten Shore", "The Divide", "Mothyards", "Skywatch"};
        // Three rows on screen plus five more make eight; the rest are read from the adapter
        // because rows below the screen may have no view.
        assertEquals(3 + rest.length, list.getCount());
        for (int i = 0; i < rest.length; i++) {
            assertEquals(rest[i], ((PublicEvent) list.getItemAtPosition(3 + i)).getLocationName());
        }
    }

    @Test
    public void markersShowOpenAndSoonOpeningEventsAtTheirScaledPoints() throws Exception {
        Device.setMinute(12);
        RelativeLayout picture = openEarth().get().findViewById(R.id.planet_layout);

        // The picture and two markers, added in reverse of the list's order so the first is on top.
        assertEquals(3, picture.getChildCount());
        // Rocketyard, opening in 3 minutes, is yellow and The Divide, open, is green; Mothyards,
        // 13 minutes away, gets none.
        assertMarker(picture, 1, Color.YELLOW, 705, 305);
        assertMarker(picture, 2, Color.GREEN, 690, 405);
    }

    @Test
    public void minuteTickAndResumeRefreshOrderTimesColoursAndMarkers() throws Exception {
        Device.setMinute(12);
        ActivityController<ActivityPlanetDetails> controller = openEarth();
        ListView list = controller.get().findViewById(R.id.planet_details_listview);
        RelativeLayout picture = controller.get().findViewById(R.id.planet_layout);
        Intent tick = new Intent(Intent.ACTION_TIME_TICK);

        // At minute 15 The Divide has closed and Rocketyard is open.
        Device.setMinute(15);
        // This stands in for the system's minute tick, and idling the main looper delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(tick);
        shadowOf(Looper.getMainLooper()).idle();
        assertRow(list, 0, "Rocketyard", "Kill Hallowed Knight", "Window open for 5mins", Color.GREEN);
        // Rocketyard's marker remains, now green since it is open; Mothyards, 10 minutes away,
        // still gets none.
        assertEquals(2, picture.getChildCount());
        assertMarker(picture, 1, Color.GREEN, 705, 305);

        // At minute 20 nothing is open, and Mothyards, 5 minutes away, gets no marker.
        controller.pause().stop();
        // No tick receiver may remain while stopped, so the refresh at minute 20 can only come
        // from the resume.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(tick).isEmpty());
        Device.setMinute(20);
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertRow(list, 0, "Mothyards", "Defend Warsat, Kill Target, or Defeat Extraction Crews",
                "Window opens in 5mins", Color.WHITE);
        assertEquals(1, picture.getChildCount());
    }

    @Test
    public void restoredInANewProcessWithNoPlanetItClosesBackToTheOverview() {
        // active_planet is static, so nulling it stands for a new process where no planet was
        // chosen; the non-null Bundle makes the create a restore.
        Planet.active_planet = null;
        assertTrue(Robolectric.buildActivity(ActivityPlanetDetails.class).create(new Bundle()).get().isFinishing());
    }
}
