package com.lorvalix.destinyexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlanetOverviewTest {

    @Test
    public void launcherShowsMapAndFourPlanetsFullScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorvalix.destinyexplorer");
        assertEquals(ActivityPlanetOverview.class.getName(), launch.getComponent().getClassName());
        ActivityPlanetOverview activity = Robolectric.buildActivity(ActivityPlanetOverview.class, launch).setup().get();

        ImageView map = activity.findViewById(R.id.map_destiny_overview);
        assertNotNull(map.getDrawable());
        ListView list = activity.findViewById(R.id.planet_overview_listview);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(null, activity.getActionBar());
        View content = activity.findViewById(android.R.id.content);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
