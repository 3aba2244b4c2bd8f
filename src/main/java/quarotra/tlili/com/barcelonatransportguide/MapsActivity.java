package quarotra.tlili.com.barcelonatransportguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import quarotra.tlili.com.barcelonatransportguide.database.BicingDataProvider;
import quarotra.tlili.com.barcelonatransportguide.database.BusDataProvider;
import quarotra.tlili.com.barcelonatransportguide.database.MetroDataProvider;
import quarotra.tlili.com.barcelonatransportguide.item.StationBus;
import quarotra.tlili.com.barcelonatransportguide.item.bicing.BicingItem;
import quarotra.tlili.com.barcelonatransportguide.item.metro.StationMetro;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Full-screen map of every station of one kind, chosen by the "type" extra: 0 metro, 1 bus, 2
 * Bicing. Tapping a metro or bus marker's info window opens that station's detail screen.
 */
public class MapsActivity extends FragmentActivity {

    private GoogleMap mMap; // Might be null if Google Play services APK is not available.
    private int type=0;
    private ArrayList<StationMetro> listMetro;
    private ArrayList<StationBus> listBus;
    private ArrayList<BicingItem> listBicing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        if (getIntent()!=null)
            type = getIntent().getExtras().getInt("type");
        setUpMapIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpMapIfNeeded();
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
                // The listener is attached once, right after the markers, because mMap is assigned
                // only once and this block never runs again.
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        // Each marker's snippet holds its index in the list filled by setUpMap, so
                        // parsing it back finds the station. For example, the third station added
                        // carries the snippet "2". Bicing markers (type 2) match neither branch,
                        // so tapping them does nothing.
                        if (type == 0){
                            StationMetro metro = listMetro.get(Integer.parseInt(marker.getSnippet()));
                            Intent intent = new Intent(MapsActivity.this, MapsDetailStationActivity.class);
                            intent.putExtra("name",metro.getName());
                            intent.putExtra("lon",metro.getLon());
                            // The latitude goes under the key "lal", and both detail screens read
                            // that same key.
                            intent.putExtra("lal",metro.getLat());
                            intent.putExtra("zone",metro.getZone());
                            intent.putExtra("lines",metro.getLine());
                            startActivity(intent);
                        }else if (type == 1){
                            // Bus details carry no "zone". MapsBusDetailStationActivity hides its
                            // line views when "lines" is absent.
                            StationBus bus = listBus.get(Integer.parseInt(marker.getSnippet()));
                            Intent intent = new Intent(MapsActivity.this, MapsBusDetailStationActivity.class);
                            intent.putExtra("name",bus.getStreet_name());
                            intent.putExtra("lon",bus.getLon());
                            intent.putExtra("lal",bus.getLat());
                            intent.putExtra("lines",bus.getBuses());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * This is where we can add markers or lines, add listeners or move the camera. Here we centre
     * the camera on Barcelona and add a marker for each station of the selected type.
     * <p/>
     * This should only be called once and when we are sure that {@link #mMap} is not null.
     */
    private void setUpMap() {
        // Centres on Barcelona at zoom 14, a city-wide view. The closer zoom 16 is used only on
        // the detail screens.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.387128, 2.168565), 14));
        if (type == 0){
            MetroDataProvider metroDataProvider = new MetroDataProvider(this);
            // Each provider is opened, read fully into a list and closed before markers are drawn.
            // The list is kept in a field because the info-window listener looks stations up in it
            // later.
            metroDataProvider.open();
            listMetro = metroDataProvider.getAllMetro();
            metroDataProvider.close();
            for (int i=0; i<listMetro.size();i++){
                StationMetro metro = listMetro.get(i);
                // The snippet is the loop index as text. It must match the station's position in
                // listMetro for onInfoWindowClick to open the right station.
                mMap.addMarker(new MarkerOptions().snippet(""+i).position(new LatLng(metro.getLat(), metro.getLon())).title(metro.getName()));
            }
        }else if (type == 1) {
            BusDataProvider busDataProvider = new BusDataProvider(this);
            busDataProvider.open();
            listBus = busDataProvider.getAllBus();
            busDataProvider.close();

            for (int i=0; i<listBus.size();i++){
                StationBus bus = listBus.get(i);
                mMap.addMarker(new MarkerOptions().snippet(""+i).position(new LatLng(bus.getLat(), bus.getLon())).title(bus.getStreet_name()));
            }
        }else if (type == 2){
            // Only the list for the selected type is filled, and the other two stay null.
            BicingDataProvider bicingDataProvider = new BicingDataProvider(this);
            bicingDataProvider.open();
            listBicing = bicingDataProvider.getAllBicing();
            bicingDataProvider.close();
            for (int i=0; i<listBicing.size();i++){
                BicingItem bicing = listBicing.get(i);
                mMap.addMarker(new MarkerOptions().snippet(""+i).position(new LatLng(bicing.getLat(), bicing.getLon())).title(bicing.getName()));
            }
        }
    }
}
