/*
 * Earth's data: its name, its tap rectangle on the overview map, its public events and its image
 * resource and width.
 */
package com.lorvalix.destinyexplorer;

import android.graphics.Rect;

public class PlanetEarth extends Planet {

    private static final String TITLE = "Earth";
    /**
     * Measured in pixels of the 2048-wide map image, so the rectangle is 780 wide and 460 tall
     * before scaling.
     */
    private static final Rect POSITION = new Rect(620, 890, 1400, 1350); //left, top, right, bottom

    PlanetEarth(ActivityPlanetOverview ctx) {
        super(ctx, TITLE, POSITION);

        // Events are added in no time order; getNextEvent and the details screen sort the list
        // with PUBLIC_EVENT_COMPARATOR before using it.
        mPublicEvents.add(new PublicEvent(55, 60, PublicEvent.Location.EARTH_MOTHYARDS,
                "Defend Warsat, Kill Target, or Defeat Extraction Crews"));
        mPublicEvents.add(new PublicEvent(25, 30, PublicEvent.Location.EARTH_MOTHYARDS,
                "Defend Warsat, Kill Target, or Defeat Extraction Crews"));
        mPublicEvents.add(new PublicEvent(0, 5, PublicEvent.Location.EARTH_SKYWATCH,
                "Defend the Warsat"));
        mPublicEvents.add(new PublicEvent(30, 35, PublicEvent.Location.EARTH_SKYWATCH,
                "Defend the Warsat"));
        mPublicEvents.add(new PublicEvent(10, 15, PublicEvent.Location.EARTH_THE_DIVIDE,
                "Destroy the Devil Walker"));
        mPublicEvents.add(new PublicEvent(40, 45, PublicEvent.Location.EARTH_THE_DIVIDE,
                "Destroy the Devil Walker"));
        mPublicEvents.add(new PublicEvent(15, 20, PublicEvent.Location.EARTH_ROCKETYARD,
                "Kill Hallowed Knight"));
        mPublicEvents.add(new PublicEvent(35, 40, PublicEvent.Location.EARTH_FORGOTTEN_SHORE,
                "Kill Fallen Captain or Defeat Extraction Crews"));
    }

    @Override
    int getPlanetDrawableResource() {
        return R.drawable.earth;
    }

    @Override
    int getPlanetImageWidth() {
        // Passed to each event when its marker is placed on the details layout.
        return 1280;
    }
}
