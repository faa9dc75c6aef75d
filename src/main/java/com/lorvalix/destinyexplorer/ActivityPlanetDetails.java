/*
 * Shows one planet's image, marks its public events on it and lists the same events with their
 * timing, for the planet that Planet.launchActivity stored in Planet.active_planet. updateEvents
 * sorts the adapter with PublicEvent.PUBLIC_EVENT_COMPARATOR, refreshes the rows and asks the
 * planet to place its event markers on the layout. It runs once after the first layout pass, on
 * every resume, and on every minute tick received between onStart and onStop.
 */
package com.lorvalix.destinyexplorer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ActivityPlanetDetails extends Activity {

    /**
     * Set in onCreate and used by updateEvents; it stays null when onCreate finishes early.
     */
    PublicEventAdapter mPublicEventAdapter =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored in a new process, no planet is set, so this screen closes back to the overview.
        if(Planet.active_planet == null) {
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_planet_details);

        final View contentView                  = getWindow().getDecorView().findViewById(android.R.id.content);
        final ImageView planetImageView         = (ImageView) findViewById(R.id.planet_image_view);
        final RelativeLayout planetLayout       = (RelativeLayout) findViewById(R.id.planet_layout);
        final ListView planetListView           = (ListView) findViewById(R.id.planet_details_listview);


        // These flags hide the status bar and let the content extend under it.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        planetImageView.setImageResource(Planet.active_planet.getPlanetDrawableResource());

        // Rows use the same item layout as the overview list, filled from the planet's own event
        // list.
        mPublicEventAdapter = new PublicEventAdapter(this, R.layout.planet_overview_list_item, Planet.active_planet.mPublicEvents);
        planetListView.setAdapter(mPublicEventAdapter);

        //Run once after the first layout pass so the event markers can be placed using the layout's size
        planetLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateEvents();
                planetLayout.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in code, which
     * onStart does.
     */
    BroadcastReceiver mMinuteTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().contentEquals(Intent.ACTION_TIME_TICK)) {
                updateEvents();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        // Registered here and unregistered in onStop, so each start is matched by one stop;
        // unregistering a receiver that was never registered would throw IllegalArgumentException.
        registerReceiver(mMinuteTickReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();

        unregisterReceiver(mMinuteTickReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to the screen refreshes the timings and markers at once rather than waiting
        // for the next tick.
        updateEvents();
    }

    private void updateEvents()
    {
        //Sorts the events and redraws them
        mPublicEventAdapter.sort(PublicEvent.PUBLIC_EVENT_COMPARATOR);
        mPublicEventAdapter.notifyDataSetChanged();

        // The layout is looked up again because no field keeps it.
        final RelativeLayout planetLayout = (RelativeLayout) findViewById(R.id.planet_layout);
        Planet.active_planet.addEventsToPlanetLayout(planetLayout);
    }

    private static class PublicEventAdapter extends ArrayAdapter<PublicEvent> {

        /**
         * Kept because getView inflates the row itself instead of relying on the base class.
         */
        final int XML_RESOURCE_ID;

        public PublicEventAdapter(Context context, int resource, ArrayList<PublicEvent> objects) {
            super(context, resource, objects);
            XML_RESOURCE_ID = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; only a new row is inflated.
            if(convertView == null)
            {
                LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
                convertView = inflater.inflate(XML_RESOURCE_ID, parent, false);
            }

            final TextView mainTextView = (TextView) convertView.findViewById(R.id.planet_overview_list_main);
            final TextView detailsTextView = (TextView) convertView.findViewById(R.id.planet_overview_list_details);
            final TextView timeTextView = (TextView) convertView.findViewById(R.id.planet_overview_list_timing);

            PublicEvent evt = getItem(position);


            mainTextView.setText(evt.getLocationName());
            detailsTextView.setText(evt.getDescription());


            // The open branch shows the time until the window closes, and the other branch shows
            // this value, for example "Window opens in 12mins".
            int time = evt.getTimeUntilEventWindowOpens();
            // Each branch sets both the text and the colour, so a recycled row never keeps the
            // colour of the event it showed before.
            if(evt.getEventWindowIsOpen()) {
                timeTextView.setTextColor(Color.GREEN);
                timeTextView.setText("Window open for " + evt.getTimeUntilEventWindowCloses() + "mins");
            }
            else {
                timeTextView.setText("Window opens in " + time + "mins");
                if (time < PublicEvent.EVENT_IS_CLOSE_THRESHOLD) {
                    timeTextView.setTextColor(Color.YELLOW);
                } else {
                    timeTextView.setTextColor(Color.WHITE);
                }
            }
            return convertView;
        }
    }

}
