/*
 * Mars's data: its name, its tap rectangle on the overview map, its public events and its image
 * resource and width.
 */
package com.lorvalix.destinyexplorer;

import android.graphics.Rect;

public class PlanetMars extends Planet {

    public static final String TITLE = "Mars";
    /**
     * In 2048-wide map pixels this rectangle is 480 wide and 325 tall; the constructor copies it,
     * so the public constant is not changed through the planet.
     */
    public static final Rect POSITION = new Rect(1500, 185, 1980, 510); //left, top, right, bottom

    PlanetMars(ActivityPlanetOverview ctx) {
        super(ctx, TITLE, POSITION);

        // Entries are grouped by location rather than time; the list is sorted with
        // PUBLIC_EVENT_COMPARATOR wherever order matters.
        mPublicEvents.add(new PublicEvent(10, 15, PublicEvent.Location.MARS_SCABLANDS,
                "Eliminate the Target"));
        mPublicEvents.add(new PublicEvent(25, 30, PublicEvent.Location.MARS_SCABLANDS,
                "Defend the Warsat"));
        mPublicEvents.add(new PublicEvent(50, 55, PublicEvent.Location.MARS_SCABLANDS,
                "Defend the Warsat"));

        mPublicEvents.add(new PublicEvent(5, 10, PublicEvent.Location.MARS_THE_HOLLOWS,
                "Kill Cabal Engineer"));
        mPublicEvents.add(new PublicEvent(30, 35, PublicEvent.Location.MARS_THE_HOLLOWS,
                "Kill Cabal Engineer"));

        mPublicEvents.add(new PublicEvent(5, 10, PublicEvent.Location.MARS_THE_BARRENS,
                "Defend the Warsat or Kill Target"));
        mPublicEvents.add(new PublicEvent(30, 40, PublicEvent.Location.MARS_THE_BARRENS,
                "Defend the Warsat or Kill Target"));

        mPublicEvents.add(new PublicEvent(10, 15, PublicEvent.Location.MARS_RUBICON,
                "Eliminate the Target"));
        mPublicEvents.add(new PublicEvent(45, 50, PublicEvent.Location.MARS_RUBICON,
                "Eliminate the Target"));

        // Two events at the same location stay separate entries, each with its own row and marker.
        mPublicEvents.add(new PublicEvent(25, 30, PublicEvent.Location.MARS_BURIED_CITY,
                "Defend the Warsat"));
        mPublicEvents.add(new PublicEvent(20, 25, PublicEvent.Location.MARS_BURIED_CITY,
                "Eliminate the Target"));
    }

    @Override
    int getPlanetDrawableResource() {
        return R.drawable.mars;
    }

    @Override
    int getPlanetImageWidth() {
        // The width handed to each event when its marker is placed on the details layout.
        return 1280;
    }
}
