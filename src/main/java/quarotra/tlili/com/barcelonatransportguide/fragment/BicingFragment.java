/*
 * Lists Bicing stations with a type-ahead filter and opens a map for one tapped station or for all
 * stations. onCreateView wires the views and listeners and starts GetListBicingStations. That task
 * fetches stations off the main thread through BicingController and writes a non-empty result to
 * the local table. Back on the main thread it builds the adapter that the list and the filter box
 * share. That adapter field stays null until the first fetch finishes, and the text watcher checks
 * it before filtering. An interstitial ad is requested at creation and again whenever the menu
 * becomes visible.
 */
package quarotra.tlili.com.barcelonatransportguide.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import quarotra.tlili.com.barcelonatransportguide.Adapter.ListBicingStationsAdapter;
import quarotra.tlili.com.barcelonatransportguide.MapsActivity;
import quarotra.tlili.com.barcelonatransportguide.MapsBusDetailStationActivity;
import quarotra.tlili.com.barcelonatransportguide.R;
import quarotra.tlili.com.barcelonatransportguide.controller.BicingController;
import quarotra.tlili.com.barcelonatransportguide.database.BicingDataProvider;
import quarotra.tlili.com.barcelonatransportguide.database.BusDataProvider;
import quarotra.tlili.com.barcelonatransportguide.item.bicing.BicingItem;
import quarotra.tlili.com.barcelonatransportguide.item.bicing.ListBicing;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melnykov.fab.FloatingActionButton;

public class BicingFragment extends Fragment {


    private AutoCompleteTextView mFilterStationBusEditText;
    private ListView mListBusStations;
    private FloatingActionButton  mapActivity;
    /**
     * Static, so every instance shares it, and the last newInstance call sets it.
     */
    private static int mPosition;
    private BicingController mBicingController;
    private ListBicing mBicingList  = null;
    private ListBicingStationsAdapter adapter;
    private ProgressDialog dialog;
    private InterstitialAd interstitial;
    private AdRequest adRequest;

    public static BicingFragment newInstance(int position) {
        BicingFragment f = new BicingFragment();
        mPosition = position;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the bus layout and its view ids.
        View view = inflater.inflate(R.layout.bus_fragment_layout, container, false);

        mapActivity       = (FloatingActionButton) view.findViewById(R.id.map_bus);
        mListBusStations   = (ListView) view.findViewById(R.id.list_statiosns_bus);
        mFilterStationBusEditText    = (AutoCompleteTextView) view.findViewById(R.id.station_bus_filter_edit_text);
        mFilterStationBusEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mBicingController = new BicingController();

        // The ad is only loaded here; setMenuVisibility loads it again later.
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getString(R.string.banner_init));
        adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);

        mapActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent t = new Intent(getActivity(), MapsActivity.class);
                // Sends type 2, where BusFragment sends 1.
                t.putExtra("type",2);
                startActivity(t);
            }
        });
        // Unlike BusFragment, there is no check of stored rows first. The fetch runs on every view
        // creation, and each successful run replaces the stored stations.
        new GetListBicingStations().execute();


        mFilterStationBusEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        mListBusStations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The extras carry the name, the longitude and, under the key lal, the latitude.
                // There is no lines extra, unlike the bus screen.
                BicingItem bicing = (BicingItem) parent.getItemAtPosition(position);
                Intent t = new Intent(getActivity(), MapsBusDetailStationActivity.class);
                t.putExtra("name", bicing.getName());
                t.putExtra("lon", bicing.getLon());
                t.putExtra("lal", bicing.getLat());
                startActivity(t);
            }
        });
        // On a first creation adapter is still null here, because the fetch has only been started.
        // onPostExecute later sets it on both views.
        mFilterStationBusEditText.setAdapter(adapter);
        // Suggestions start after one typed character.
        mFilterStationBusEditText.setThreshold(1);
        mFilterStationBusEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No adapter yet while no stations have been loaded.
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return  view ;

    }


    public void displayInterstitial() {
    }

    @Override
    public void setMenuVisibility(boolean menuVisible){
        // Requests a new ad each time the fragment's menu is made visible; hiding it does nothing.
        if(menuVisible){
            interstitial.loadAd(adRequest);
        }
    }

    /**
     * Runs the fetch on a background thread. onPreExecute and onPostExecute run on the main thread
     * around it, so the dialog opens first and closes last.
     */
    public class  GetListBicingStations extends AsyncTask<String, Void, ListBicing>  {
        @Override
        protected ListBicing doInBackground(String... strings) {

            // The controller is initialized on every run, then queried. The result is kept in
            // mBicingList and also returned for onPostExecute.
            mBicingController.init();
            mBicingList = mBicingController.findAll();

            // Only a non-empty list is stored, and only while the fragment is still in its
            // activity. A failed or empty fetch leaves the table unchanged.
            if (mBicingList != null
                    && mBicingList.getListStations() != null
                    && mBicingList.getListStations().size() > 0
                    && getActivity() != null) {
                BicingDataProvider ds = new BicingDataProvider(getActivity());
                ds.open();
                ds.addListBicing(mBicingList.getListStations());
                ds.close();
            }
            return  mBicingList;
        }

        @Override
        protected void onPostExecute(ListBicing list ) {
            // A fragment no longer attached has nothing to show the result on.
            if (getActivity() == null) {
                return;
            }

            if (dialog.isShowing() && dialog != null) {
                dialog.dismiss();
            }

            // Shows the fetched list itself, not the rows just stored. A non-null result with no
            // stations still gets an adapter; only a null result shows the connection error toast.
            if (list != null){
                adapter = new ListBicingStationsAdapter(getActivity()
                        .getApplicationContext(),list.getListStations());
                mListBusStations.setAdapter(adapter);
                mFilterStationBusEditText.setAdapter(adapter);
            }else{
                Toast.makeText(getActivity()
                        ,getString(R.string.error_connexion),
                        Toast.LENGTH_LONG
                ).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // An indeterminate dialog with an empty title, shown before doInBackground starts.
            dialog = ProgressDialog.show(getActivity(), "","loading bicing", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens and then closes a database handle; no rows are read or written here.
        BusDataProvider mBusDataProvider = new BusDataProvider(getActivity());
        mBusDataProvider.open();
        mBusDataProvider.close();
    }

}
