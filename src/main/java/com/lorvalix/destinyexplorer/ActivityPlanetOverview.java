/*
 * Main screen: places a transparent, textless tap area over each planet on a map image and lists
 * each planet with its next public event. Four Planet objects are built in onCreate and shared by
 * the map and the list, and a tap on either calls Planet.launchActivity to open the details
 * screen. The list rows are rebound on resume and on every minute tick while the screen is
 * started. The system bars are hidden again a few seconds after they appear.
 */
package com.lorvalix.destinyexplorer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ActivityPlanetOverview extends Activity {

    /**
     * Width in pixels of the map image that each planet's POSITION rectangle is measured against;
     * Planet divides the layout's real width by it to scale the rectangles.
     */
    public static final int OVERVIEW_IMAGE_WIDTH = 2048;

    /**
     * A tick only rebinds the rows; notifyDataSetChanged makes the ListView call getView again, so
     * each planet's next event is looked up afresh.
     */
    BroadcastReceiver mMinuteTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().contentEquals(Intent.ACTION_TIME_TICK)) {
                mPlanetAdapter.notifyDataSetChanged();
            }
        }
    };

    private static final String LOG_TAG = ActivityPlanetOverview.class.getSimpleName();

    /**
     * Row order and click lookup both follow this list's order.
     */
    private ArrayList<Planet> mPlanets;

    private PlanetAdapter mPlanetAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_planet_overview);

        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        final RelativeLayout overviewLayout = (RelativeLayout) findViewById(R.id.map_layout);
        final ListView planetListView = (ListView) findViewById(R.id.planet_overview_listview);


        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //Hide the system UI again a few seconds after it has been shown
        contentView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // A value of 0 means the system bars were shown, and only then are they hidden
                // again after 3000 ms.
                // Each visibility change posts its own runnable, and none of them is cancelled.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (visibility == 0) {
                            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                }, 3000);
            }
        });

        // The order of these adds is the order of the rows: Earth, Mars, Venus, Moon.
        mPlanets = new ArrayList<>();
        mPlanets.add(new PlanetEarth(this));
        mPlanets.add(new PlanetMars(this));
        mPlanets.add(new PlanetVenus(this));
        mPlanets.add(new PlanetMoon(this));

        // Tap areas are scaled from the layout's width, which is only known after layout, so this
        // waits for the first layout change and then removes itself so the areas are added only
        // once.
        overviewLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                for(Planet p: mPlanets) {
                    p.addPlanetToPlanetOverviewView(overviewLayout);
                }
                overviewLayout.removeOnLayoutChangeListener(this);
            }
        });

        mPlanetAdapter = new PlanetAdapter(this, R.layout.planet_overview_list_item, mPlanets);
        planetListView.setAdapter(mPlanetAdapter);
        planetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position maps straight into mPlanets because the adapter shows that same list
                // in the same order.
                mPlanets.get(position).launchActivity();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinding on resume refreshes the times after the details screen or a pause.
        mPlanetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        // Pairs with the unregister call in onStop.
        registerReceiver(mMinuteTickReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();

        unregisterReceiver(mMinuteTickReceiver);
    }

    /**
     * Binds one Planet per row, using only the main and details text fields of the row layout.
     */
    private static class PlanetAdapter extends ArrayAdapter<Planet> {

        int mResourceID;

        public PlanetAdapter(Context context, int resource, ArrayList<Planet> objects) {
            super(context, resource, objects);
            mResourceID = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null)
            {
                LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
                convertView = inflater.inflate(mResourceID, parent, false);
            }

            final TextView titleTextView = (TextView) convertView.findViewById(R.id.planet_overview_list_main);
            final TextView eventLoc = (TextView) convertView.findViewById(R.id.planet_overview_list_details);
            final TextView eventIn = (TextView) convertView.findViewById(R.id.planet_overview_list_timing);

            // The timing field is hidden but keeps its space, because the time goes into the title
            // instead.
            eventIn.setVisibility(View.INVISIBLE);

            Planet planet = getItem(position);
            // getNextEvent sorts the planet's event list in place on each call.
            PublicEvent evt = planet.getNextEvent();
            // With every event open, or none at all, the row shows only the planet's name.
            if(evt == null) {
                titleTextView.setText(planet.getName());
                // Cleared because the row may be recycled and could still show another planet's
                // event.
                eventLoc.setText("");
                return convertView;
            }

            // For example, an event opening in 12 minutes gives "Earth - 12mins".
            titleTextView.setText(planet.getName() + " - " + evt.getTimeUntilEventWindowOpens() + "mins");
            eventLoc.setText(evt.getLocationName() + " - " + evt.getDescription());

            return convertView;
        }
    }
}
