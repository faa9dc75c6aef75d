/*
 * Base type for one planet: holds its name, its tap rectangle on the overview map and its public
 * events, and links the overview and details screens. Subclasses fill mPublicEvents in their
 * constructors and supply the planet image and its width. launchActivity stores the planet in the
 * static active_planet before starting the details screen, which reads it back.
 */
package com.lorvalix.destinyexplorer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public abstract class Planet {

    private static String LOG_TAG = Planet.class.getSimpleName();

    /**
     * Written only by launchActivity and read by the details screen.
     */
    public static Planet active_planet = null;

    protected ActivityPlanetOverview mContext;
    private String mTitle;
    private Rect mPreviewPosition;
    protected ArrayList<PublicEvent> mPublicEvents;


    Planet(ActivityPlanetOverview ctx, String title, Rect position)
    {
        mContext = ctx;
        mTitle = title;
        // A copy, so nothing done to this planet's rectangle reaches the subclass's static
        // constant.
        mPreviewPosition = new Rect(position);
        mPublicEvents = new ArrayList<>();
    }

    String getName()
    {
        return mTitle;
    }

    PublicEvent getNextEvent() {
        // The sort is in place and stays, so the list keeps this order for its other users.
        Collections.sort(mPublicEvents, PublicEvent.PUBLIC_EVENT_COMPARATOR);
        // Events whose window is open are skipped; null comes back for an empty list or when every
        // event is open.
        for(PublicEvent event : mPublicEvents) {
            if(event.getEventWindowIsOpen())
                continue;
            return event;
        }
        return null;
    }

    public void addEventsToPlanetLayout(RelativeLayout planetLayout)
    {
        //Add events in reverse so the ones at the front of the list are drawn last, on top
        for(int i=0 ; i<mPublicEvents.size() ; ++i) {
            // For a list of size 3, i = 0, 1, 2 reads indices 2, 1, 0.
            PublicEvent event = mPublicEvents.get(mPublicEvents.size() - 1 - i);
            // Each event gets the planet image width to place its marker.
            event.addEventToPlanetOverview(planetLayout, getPlanetImageWidth());
        }
    }

    void addPlanetToPlanetOverviewView(RelativeLayout overviewLayout) {
        final TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setOnClickListener(mListener);

            // With a layout 1024 px wide, the factor is 1024/2048 = 0.5, so Earth's rectangle
            // (620, 890, 1400, 1350) becomes 390 by 230 at left 310 and top 445.
            final float SCALE_FACTOR = (float)overviewLayout.getWidth() / ActivityPlanetOverview.OVERVIEW_IMAGE_WIDTH;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            params.height = Math.round(mPreviewPosition.height() * SCALE_FACTOR);
            params.width = Math.round(mPreviewPosition.width() * SCALE_FACTOR);
            params.topMargin = Math.round(mPreviewPosition.top * SCALE_FACTOR);
            params.leftMargin = Math.round(mPreviewPosition.left * SCALE_FACTOR);

            overviewLayout.addView(textView, params);
    }


    /**
     * A tap on the map does the same as a tap on the planet's list row.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            launchActivity();
            Log.v(LOG_TAG, mTitle + " was clicked");
        }
    };

    abstract int getPlanetDrawableResource();
    abstract int getPlanetImageWidth();

    public void launchActivity()
    {
        active_planet = this;
        Intent intent = new Intent(mContext, ActivityPlanetDetails.class);
        mContext.startActivity(intent);
    }
}
