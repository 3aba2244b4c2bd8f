/*
 * Lists bus stops with a type-ahead filter and opens a detail map for one stop or a map of all
 * stops. It reads stored stops from the local table first. Only when there are none does it start
 * GetListBusStations, which fetches off the main thread, stores a non-empty result and builds the
 * adapter on the main thread. The list, the filter box and the text watcher share that adapter
 * field, and the watcher skips filtering while it is null. onResume reloads the table on every
 * resume, so stops stored by a fetch appear on a later resume.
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

import quarotra.tlili.com.barcelonatransportguide.Adapter.ListBusStationsAdapter;
import quarotra.tlili.com.barcelonatransportguide.MapsActivity;
import quarotra.tlili.com.barcelonatransportguide.MapsBusDetailStationActivity;
import quarotra.tlili.com.barcelonatransportguide.R;
import quarotra.tlili.com.barcelonatransportguide.controller.BusStationController;
import quarotra.tlili.com.barcelonatransportguide.database.BusDataProvider;
import quarotra.tlili.com.barcelonatransportguide.item.ListStationBus;
import quarotra.tlili.com.barcelonatransportguide.item.StationBus;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melnykov.fab.FloatingActionButton;

public class BusFragment extends Fragment {


    private AutoCompleteTextView mFilterStationBusEditText;
    private ListView mListBusStations;
    private FloatingActionButton  mapActivity;
    /**
     * Shared by all instances; the latest newInstance call sets it.
     */
    private static int mPosition;
    private BusStationController mBusController;
    private ListStationBus mBusList  = null;
    private ListBusStationsAdapter adapter;
    private ProgressDialog dialog;
    private InterstitialAd interstitial;
    private AdRequest adRequest;
    public static BusFragment newInstance(int position) {
        BusFragment f = new BusFragment();
        mPosition = position;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bus_fragment_layout, container, false);

        mapActivity       = (FloatingActionButton) view.findViewById(R.id.map_bus);
        mListBusStations   = (ListView) view.findViewById(R.id.list_statiosns_bus);
        mFilterStationBusEditText    = (AutoCompleteTextView) view.findViewById(R.id.station_bus_filter_edit_text);
        mFilterStationBusEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mBusController = new BusStationController();

        mapActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent t = new Intent(getActivity(), MapsActivity.class);
                // Sends type 1, where BicingFragment sends 2.
                t.putExtra("type",1);
                startActivity(t);
            }
        });
        // Cache first: each getAllBus call runs a new query, so this check runs up to three. With,
        // say, 500 stored stops the list fills at once and no fetch starts. With none, the
        // background fetch runs.
        BusDataProvider mBusDataProvider = new BusDataProvider(getActivity());
        mBusDataProvider.open();
        if (mBusDataProvider.getAllBus() != null
                && mBusDataProvider.getAllBus().size() > 0){
            adapter = new ListBusStationsAdapter(getActivity()
                    .getApplicationContext(),mBusDataProvider.getAllBus());
            mListBusStations.setAdapter(adapter);
        }else{
            new GetListBusStations().execute();
        }
        // The fetch task opens its own provider object, so closing this one does not touch it.
        mBusDataProvider.close();



        mFilterStationBusEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Sends the same extras as a list tap, with the latitude under the key lal. The
                // text is cleared before leaving, so the box is empty on return.
                StationBus bus = (StationBus) parent.getItemAtPosition(position);
                Intent t = new Intent(getActivity(), MapsBusDetailStationActivity.class);
                t.putExtra("name", bus.getStreet_name());
                t.putExtra("lon", bus.getLon());
                t.putExtra("lal", bus.getLat());
                t.putExtra("lines", bus.getBuses());
                mFilterStationBusEditText.setText("");
                startActivity(t);
            }
        });
        mListBusStations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A row tap sends the stop's name, coordinates and lines text to the detail
                // screen.
                StationBus bus = (StationBus) parent.getItemAtPosition(position);
                Intent t = new Intent(getActivity(), MapsBusDetailStationActivity.class);
                t.putExtra("name", bus.getStreet_name());
                t.putExtra("lon", bus.getLon());
                t.putExtra("lal", bus.getLat());
                t.putExtra("lines", bus.getBuses());
                startActivity(t);
            }
        });
        // Non-null here only when stored stops were found above; otherwise it stays null until
        // onPostExecute sets it.
        mFilterStationBusEditText.setAdapter(adapter);
        // Suggestions start after one character.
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
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible){
    }

    /**
     * Started only when the table held no stops. onPreExecute shows the dialog, doInBackground
     * fetches and stores, and onPostExecute fills the views.
     */
    public class  GetListBusStations extends AsyncTask<String, Void, ListStationBus>  {

        @Override
        protected ListStationBus doInBackground(String... strings) {

            // The controller is initialized and then queried on each run; the result also stays in
            // mBusList.
            mBusController.init();
            mBusList = mBusController.findAll();

            // Stores only a non-empty result. Because id_bus is the primary key, re-storing known
            // stations makes those inserts return -1 without failing the batch.
            // Nothing is stored once the fragment has left its activity.
            if (mBusList != null
                    && mBusList.getListStations() != null
                    && mBusList.getListStations().size() > 0
                    && getActivity() != null) {
                BusDataProvider busDataProvider = new BusDataProvider(getActivity());
                busDataProvider.open();
                busDataProvider.addListBus(mBusList.getListStations());
                busDataProvider.close();
            }
            return  mBusList;
        }

        @Override
        protected void onPostExecute(ListStationBus list ) {
            // A fragment no longer attached has nothing to show the result on.
            if (getActivity() == null) {
                return;
            }

            if (dialog.isShowing() && dialog != null) {
                dialog.dismiss();
            }

            // Shows the fetched list directly. A non-null result with no stops gives an empty
            // adapter, and only a null result shows the error toast.
            if (list != null){
                adapter = new ListBusStationsAdapter(getActivity()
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
            // An indeterminate dialog with an empty title, shown before the fetch begins.
            dialog = ProgressDialog.show(getActivity(), "","loading", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreateView, so on start the table is queried again. If rows
        // exist, new adapters replace the old ones on both the list and the filter box. If the
        // table is still empty, e.g. while the first fetch runs, the current adapter is kept.
        BusDataProvider mBusDataProvider = new BusDataProvider(getActivity());
        mBusDataProvider.open();
        if (mBusDataProvider.getAllBus() != null
                && mBusDataProvider.getAllBus().size() > 0){
            adapter = new ListBusStationsAdapter(getActivity()
                    .getApplicationContext(),mBusDataProvider.getAllBus());
            mListBusStations.setAdapter(adapter);
            mFilterStationBusEditText.setAdapter(adapter);
        }
        mBusDataProvider.close();
    }

}
