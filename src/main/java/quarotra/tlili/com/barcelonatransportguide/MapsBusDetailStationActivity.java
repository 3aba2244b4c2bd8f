package quarotra.tlili.com.barcelonatransportguide;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import quarotra.tlili.com.barcelonatransportguide.controller.NearBusStationController;
import quarotra.tlili.com.barcelonatransportguide.controller.NearMetroStationController;
import quarotra.tlili.com.barcelonatransportguide.item.ListNearStationBus;
import quarotra.tlili.com.barcelonatransportguide.item.StationBus;
import quarotra.tlili.com.barcelonatransportguide.item.metro.ListNearStationMetro;
import quarotra.tlili.com.barcelonatransportguide.item.metro.StationMetro;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * Detail screen for one bus station. It shows the station's name and lines and marks it on the
 * map. On request it adds nearby metro stations (azure) and bus stations (yellow).
 */
public class MapsBusDetailStationActivity extends FragmentActivity   {

    private GoogleMap mMap; // Might be null if Google Play services APK is not available.
    /**
     * Coordinates come from the "lon" and "lal" extras. Bundle.getFloat returns 0 when a key is
     * absent.
     */
    private float longitude;
    private float lalt;
    private TextView nameStationText;
    private TextView mLinesTextView;
    private TextView mGetStreetTextView;
    private String nameStation;
    private String zoneMetro;
    private String linesBus;
    private TextView mNearStationsTextView;
    private TextView mNearBusStationsTextView;
    private ListNearStationMetro mNearMetroList = null;
    private ListNearStationBus mNearBusList = null;
    private NearMetroStationController mNearMetroController;
    private NearBusStationController mNearBusController;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_maps_detail_station);

        nameStationText = (TextView) findViewById(R.id.street_name_text_view);

        mNearStationsTextView = (TextView) findViewById(R.id.info_text_near_station);

        mLinesTextView = (TextView) findViewById(R.id.line_text_view);
        mNearBusStationsTextView = (TextView) findViewById(R.id.info_text_near_bus_station);

        if (getIntent() != null) {
            longitude = getIntent().getExtras().getFloat("lon");
            lalt = getIntent().getExtras().getFloat("lal");
            nameStation = getIntent().getExtras().getString("name");
            // A missing "lines" extra hides both the value and its label, so no empty field is
            // shown.
            if (getIntent().getExtras().getString("lines") != null){
                linesBus  = getIntent().getExtras().getString("lines");
                mLinesTextView.setText(linesBus);
            }else{
                mLinesTextView.setVisibility(View.GONE);
                findViewById(R.id.info_text_line).setVisibility(View.GONE);
            }
            nameStationText.setText(nameStation);
        }

        mNearStationsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap builds a new controller around this station's position and starts a new
                // task. Repeated taps query again and add the markers again.
                mNearMetroController = new NearMetroStationController(1,longitude,lalt);
                new GetListNearMetroStations().execute();
            }
        });
        mNearBusStationsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mNearBusController = new NearBusStationController(1,longitude,lalt);
                new GetListNearBusStations().execute();
            }
        });
        // Runs after the extras are read, because setUpMap places the marker at lalt/longitude and
        // titles it with nameStation.
        setUpMapIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpMapIfNeeded();
    }

    /** A lookup still running loses its screen: its dialog goes with it. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Sets up the map if it is possible to do so (i.e., the Google Play services APK is correctly
     * installed) and the map has not already been instantiated.. This will ensure that we only ever
     * call {@link #setUpMap()} once when {@link #mMap} is not null.
     * <p/>
     * If it isn't installed {@link SupportMapFragment} (and
     * {@link com.google.android.gms.maps.MapView MapView}) will show a prompt for the user to
     * install/update the Google Play services APK on their device.
     * <p/>
     * A user can return to this FragmentActivity after following the prompt and correctly
     * installing/updating/enabling the Google Play services. Since the FragmentActivity may not
     * have been completely destroyed during this process (it is likely that it would only be
     * stopped or paused), {@link #onCreate(Bundle)} may not be called again so we should call this
     * method in {@link #onResume()} to guarantee that it will be called.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                setUpMap();
            }
        }
    }

    /**
     * This is where we can add markers or lines, add listeners or move the camera. Here we add a
     * marker for the station and zoom the camera onto it.
     * <p/>
     * This should only be called once and when we are sure that {@link #mMap} is not null.
     */
    private void setUpMap() {
        // LatLng takes latitude first, so lalt comes before longitude.
        mMap.addMarker(new MarkerOptions().position(new LatLng(lalt, longitude)).title(nameStation));
        // Zoom 16 is closer than the overview map's 14, framing the streets around the station.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lalt, longitude), 16));
    }

    /**
     * Fetches metro stations near this station in the background, then adds them as azure markers.
     */
    public class GetListNearMetroStations extends AsyncTask<String, Void, ListNearStationMetro> {

        @Override
        protected ListNearStationMetro doInBackground(String... params) {

            mNearMetroController.init();
            mNearMetroList = mNearMetroController.findAll();

            return mNearMetroList;
        }

        @Override
        protected void onPostExecute(ListNearStationMetro listStationMetro) {
            // dialog is assigned in onPreExecute, which runs on the UI thread before
            // doInBackground.
            if (dialog.isShowing())
                dialog.dismiss();
            // No map to add to when Google Play services could not provide one.
            if (listStationMetro != null && mMap != null) {
                List<StationMetro> listStation = listStationMetro.getListStations();
                for (StationMetro stationMetro : listStation){
                    // Leaves out the selected station itself: the one whose latitude and
                    // longitude both equal this one's.
                    if (stationMetro.getLat() != lalt || stationMetro.getLon() != longitude)
                        mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).position(new LatLng(stationMetro.getLat(), stationMetro.getLon())).title(stationMetro.getName()));
                }
                // Re-centres on the selected station after adding markers, even if the user has
                // panned away.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lalt, longitude), 16));

            }
        }

        //display an spinner when starting
        @Override
        protected void onPreExecute() {
            // An indeterminate dialog with no title, dismissed in onPostExecute.
            dialog = ProgressDialog.show(MapsBusDetailStationActivity.this, "", "loading near metros stations", true);
        }
    }


    /**
     * Same flow as the metro task, for bus stations: yellow markers titled with the street name.
     */
    public class GetListNearBusStations extends AsyncTask<String, Void, ListNearStationBus> {

        @Override
        protected ListNearStationBus doInBackground(String... params) {

            mNearBusController.init();
            mNearBusList = mNearBusController.findAll();

            return mNearBusList;
        }

        @Override
        protected void onPostExecute(ListNearStationBus listStationBus) {
            if (dialog.isShowing())
                dialog.dismiss();
            // No map to add to when Google Play services could not provide one.
            if (listStationBus != null && mMap != null) {
                List<StationBus> listStation = listStationBus.getListStations();
                for (StationBus stationBus : listStation){
                    // Same rule as the metro loop: only this station itself is left out.
                    if (stationBus.getLat() != lalt || stationBus.getLon() != longitude)
                        mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)).position(new LatLng(stationBus.getLat(), stationBus.getLon())).title(stationBus.getStreet_name()));
                }
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lalt, longitude), 16));
            }
        }

        //display an spinner when starting
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(MapsBusDetailStationActivity.this, "", "loading near bus stations", true);
        }
    }
}
