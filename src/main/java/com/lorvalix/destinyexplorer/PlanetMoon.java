/*
 * Moon's data: its name, its tap rectangle on the overview map, its public events and its image
 * resource and width.
 */
package com.lorvalix.destinyexplorer;

import android.graphics.Rect;

public class PlanetMoon extends Planet {

    private static final String TITLE = "Moon";
    /**
     * In 2048-wide map pixels this gives a 380 by 430 area starting at left 70 and top 720.
     */
    private static final Rect POSITION = new Rect(70, 720, 450, 1150); //left, top, right, bottom

    PlanetMoon(ActivityPlanetOverview ctx) {
        super(ctx, TITLE, POSITION);

        // The list order here is not the display order; getNextEvent and updateEvents sort it with
        // PUBLIC_EVENT_COMPARATOR first.
        mPublicEvents.add(new PublicEvent(0, 5, PublicEvent.Location.MOON_ARCHERS_LINE,
                "Defend the Warsat"));
        mPublicEvents.add(new PublicEvent(25, 30, PublicEvent.Location.MOON_ARCHERS_LINE,
                "Defend the Warsat"));
        mPublicEvents.add(new PublicEvent(45, 50, PublicEvent.Location.MOON_ARCHERS_LINE,
                "Defend the Warsat"));
        mPublicEvents.add(new PublicEvent(10, 15, PublicEvent.Location.MOON_ARCHERS_LINE,
                "Kill Target"));
        mPublicEvents.add(new PublicEvent(45, 50, PublicEvent.Location.MOON_HELLMOUTH,
                "Defeat the Extraction Crews"));
        mPublicEvents.add(new PublicEvent(15, 20, PublicEvent.Location.MOON_HELLMOUTH,
                "Kill Target"));
        mPublicEvents.add(new PublicEvent(40, 45, PublicEvent.Location.MOON_HELLMOUTH,
                "Kill Target"));

        mPublicEvents.add(new PublicEvent(0, 5, PublicEvent.Location.MOON_ANCHOR_OF_LIGHT,
                "Defend the Warsat"));
        mPublicEvents.add(new PublicEvent(30, 35, PublicEvent.Location.MOON_ANCHOR_OF_LIGHT,
                "Defend the Warsat"));
        // Entries whose first two arguments match, like these three, are still kept as separate
        // events, each with its own row and marker.
        mPublicEvents.add(new PublicEvent(30, 35, PublicEvent.Location.MOON_ANCHOR_OF_LIGHT,
                "Kill the Iron Walker"));
        mPublicEvents.add(new PublicEvent(45, 50, PublicEvent.Location.MOON_ANCHOR_OF_LIGHT,
                "Kill the Iron Walker"));
        mPublicEvents.add(new PublicEvent(30, 35, PublicEvent.Location.MOON_ANCHOR_OF_LIGHT,
                "Kill Ether Runner"));
        mPublicEvents.add(new PublicEvent(45, 50, PublicEvent.Location.MOON_ANCHOR_OF_LIGHT,
                "Kill Ether Runner"));
        mPublicEvents.add(new PublicEvent(5, 10, PublicEvent.Location.MOON_ANCHOR_OF_LIGHT,
                "Kill Ether Runner"));
    }

    @Override
    int getPlanetDrawableResource() {
        return R.drawable.moon;
    }

    @Override
    int getPlanetImageWidth() {
        // The width passed to each event when its marker is placed on the details layout.
        return 1280;
    }
}
