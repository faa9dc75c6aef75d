/*
 * Venus's data: its name, its tap rectangle on the overview map, its public events and its image
 * resource and width.
 */
package com.lorvalix.destinyexplorer;

import android.graphics.Rect;

public class PlanetVenus extends Planet {

    public static final String TITLE = "Venus";
    /**
     * In 2048-wide map pixels this rectangle is 610 wide and 230 tall; the base constructor copies
     * it before use.
     */
    public static final Rect POSITION = new Rect(30, 190, 640, 420); //left, top, right, bottom

    PlanetVenus(ActivityPlanetOverview ctx) {
        super(ctx, TITLE, POSITION);

        // Added grouped by location; the list is sorted with PUBLIC_EVENT_COMPARATOR before it is
        // shown.
        mPublicEvents.add(new PublicEvent(5, 10, PublicEvent.Location.VENUS_EMBER_CAVES,
                "Defeat the Extraction Crews"));
        mPublicEvents.add(new PublicEvent(30, 35, PublicEvent.Location.VENUS_EMBER_CAVES,
                "Defeat the Extraction Crews"));
        mPublicEvents.add(new PublicEvent(10, 15, PublicEvent.Location.VENUS_EMBER_CAVES,
                "Defeat the Winter Walker"));
        mPublicEvents.add(new PublicEvent(30, 40, PublicEvent.Location.VENUS_EMBER_CAVES,
                "Defeat the Winter Walker"));

        mPublicEvents.add(new PublicEvent(15, 20, PublicEvent.Location.VENUS_CITADEL,
                "Prevent Vext Sacrifices"));
        mPublicEvents.add(new PublicEvent(35, 40, PublicEvent.Location.VENUS_CITADEL,
                "Prevent Vext Sacrifices"));
        mPublicEvents.add(new PublicEvent(15, 20, PublicEvent.Location.VENUS_CITADEL,
                "Kill Target"));

        mPublicEvents.add(new PublicEvent(5, 10, PublicEvent.Location.VENUS_ISHTAR_CLIFFS,
                "Prevent Vext Sacrifices"));
        mPublicEvents.add(new PublicEvent(30, 35, PublicEvent.Location.VENUS_ISHTAR_CLIFFS,
                "Prevent Vext Sacrifices"));
    }

    @Override
    int getPlanetDrawableResource() {
        return R.drawable.venus;
    }

    @Override
    int getPlanetImageWidth() {
        // The width given to each event when its marker is placed on the details layout.
        return 1280;
    }
}
