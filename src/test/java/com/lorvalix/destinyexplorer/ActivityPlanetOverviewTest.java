/*
 * Launches the overview through the manifest's launcher Intent and checks its full-screen setup,
 * the next-event row for each planet, and that taps open the details. The tests also check the
 * refresh on a minute tick or on resume, and that a status bar the user brings back is hidden
 * again. Minutes are pinned by Device.setMinute and restored after each test. The tests read the
 * planet a tap chose from the static Planet.active_planet.
 */
package com.lorvalix.destinyexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp")
public class ActivityPlanetOverviewTest {

    /**
     * Only this bit is compared, since the content view may carry other visibility flags.
     */
    private static final int FULLSCREEN = View.SYSTEM_UI_FLAG_FULLSCREEN;

    @After
    public void restoreClock() {
        Device.restoreClock();
    }

    /** Starts the manifest's launcher activity, as Android does. */
    private static ActivityController<ActivityPlanetOverview> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This fails if the manifest makes another activity the launcher.
        assertEquals(ActivityPlanetOverview.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityPlanetOverview.class, launch).setup();
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static void assertOpened(Activity overview, String planet) {
        // getNextStartedActivity removes what it returns, so each call sees only the activity
        // started since the last call.
        Intent started = shadowOf(overview).getNextStartedActivity();
        assertEquals(ActivityPlanetDetails.class.getName(), started.getComponent().getClassName());
        assertEquals(planet, Planet.active_planet.getName());
    }

    @Test
    public void launcherOpensFullScreenWithMapAndFourPlanets() {
        ActivityPlanetOverview overview = launch().get();

        assertNull(overview.getActionBar());
        assertEquals(FULLSCREEN, overview.findViewById(android.R.id.content).getSystemUiVisibility() & FULLSCREEN);
        assertNotNull(((ImageView) overview.findViewById(R.id.map_destiny_overview)).getDrawable());
        assertEquals(4, ((ListView) overview.findViewById(R.id.planet_overview_listview)).getChildCount());
    }

    @Test
    public void listShowsEachPlanetsNextEventInOrder() throws Exception {
        // At minute 12, Earth's open event at The Divide (10 to 15) is skipped.
        Device.setMinute(12);
        ListView list = launch().get().findViewById(R.id.planet_overview_listview);

        // Each row gives the planet with the minutes to its next event, then that event's place
        // and description; Earth's 3 minutes run to Rocketyard opening at 15.
        String[][] rows = {
                {"Earth - 3mins", "Rocketyard - Kill Hallowed Knight"},
                {"Mars - 8mins", "Buried City - Eliminate the Target"},
                {"Venus - 3mins", "The Citadel - Prevent Vext Sacrifices"},
                {"Moon - 3mins", "Hellmouth - Kill Target"},
        };
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], row(list, i, R.id.planet_overview_list_main));
            assertEquals(rows[i][1], row(list, i, R.id.planet_overview_list_details));
        }
    }

    @Test
    public void tappingARowOrAPlanetOnTheMapOpensItsDetails() {
        ActivityPlanetOverview overview = launch().get();
        ListView list = overview.findViewById(R.id.planet_overview_listview);

        // Venus is the third row in the order asserted above.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertOpened(overview, "Venus");

        // The centre of Mars's area (1500, 185, 1980, 510) in the 2048-pixel-wide picture.
        Device.nextFrame(overview);
        View map = overview.findViewById(R.id.map_layout);
        // The area's centre is (1740, 347.5), written as 347. The y coordinate adds the map's top
        // because tap takes window pixels.
        float scale = map.getWidth() / 2048f;
        Device.tap(overview, 1740 * scale, map.getTop() + 347 * scale);
        assertOpened(overview, "Mars");
    }

    @Test
    public void minuteTickAndResumeRefreshTheTimes() throws Exception {
        Device.setMinute(12);
        ActivityController<ActivityPlanetOverview> controller = launch();
        ListView list = controller.get().findViewById(R.id.planet_overview_listview);
        Intent tick = new Intent(Intent.ACTION_TIME_TICK);

        // Rocketyard opens at 15, so minute 13 shows 2 minutes and minute 14 shows 1.
        Device.setMinute(13);
        RuntimeEnvironment.getApplication().sendBroadcast(tick);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Earth - 2mins", row(list, 0, R.id.planet_overview_list_main));

        controller.pause().stop();
        // The stopped activity holds no tick receiver, so the later change comes only from the
        // resume.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(tick).isEmpty());
        Device.setMinute(14);
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Earth - 1mins", row(list, 0, R.id.planet_overview_list_main));
    }

    @Test
    public void statusBarThatTheUserBringsBackIsHiddenAgainThreeSecondsLater() {
        ActivityPlanetOverview overview = launch().get();
        View content = overview.findViewById(android.R.id.content);

        // Midway between the launch's own visibility changes, whose timers run 3 seconds apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Clearing the flags stands for the user pulling the status bar back.
        content.setSystemUiVisibility(0);
        // The bar is still shown 2900 ms after the user's change and hidden 3100 ms after it, so
        // the re-hide runs 3 seconds from that change, not on the launch's timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, content.getSystemUiVisibility() & FULLSCREEN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(FULLSCREEN, content.getSystemUiVisibility() & FULLSCREEN);
    }
}
