/*
 * Lists metro stations, with a type-ahead search box and a button that opens a map. Stations are
 * read from the local MetroDataProvider store. onCreateView starts GetListMetroStations only when
 * that store is empty; the task fetches through MetroStationController, saves the result to the
 * store and binds it. onResume reads the store again and binds a new adapter, so stored stations
 * show without a network call. The ListView, the search box and the text watcher all share the
 * adapter in `adapter`.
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

import quarotra.tlili.com.barcelonatransportguide.Adapter.ListMetroStationsAdapter;
import quarotra.tlili.com.barcelonatransportguide.MapsActivity;
import quarotra.tlili.com.barcelonatransportguide.MapsDetailStationActivity;
import quarotra.tlili.com.barcelonatransportguide.R;
import quarotra.tlili.com.barcelonatransportguide.controller.MetroStationController;
import quarotra.tlili.com.barcelonatransportguide.database.MetroDataProvider;
import quarotra.tlili.com.barcelonatransportguide.item.metro.ListStationMetro;
import quarotra.tlili.com.barcelonatransportguide.item.metro.StationMetro;

import com.melnykov.fab.FloatingActionButton;

public class MetroFragment extends Fragment {
    private ListMetroStationsAdapter adapter;
    private MetroStationController mMetroController;
    private static int mPosition;
    private ProgressDialog dialog;
    private ListView mListMetroStations;
    private AutoCompleteTextView mFilterStationMetroEditText;
    FloatingActionButton mapActivity;

    // Network task
    private ListStationMetro mMetroList = null;


    public MetroFragment() {

    }

    public static MetroFragment newInstance(int position) {
        MetroFragment f = new MetroFragment();
        mPosition = position;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.metro_fragment_layout, container, false);
        mapActivity = (FloatingActionButton) view.findViewById(R.id.map_metro);
        mListMetroStations = (ListView) view.findViewById(R.id.list_statiosns_metro);
        mFilterStationMetroEditText = (AutoCompleteTextView) view.findViewById(R.id.station_metro_filter_edit_text);
        // Shows a "next" action key on the soft keyboard instead of "done".
        mFilterStationMetroEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mMetroController = new MetroStationController();

        //action on click button
        mapActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent t = new Intent(getActivity(), MapsActivity.class);
                t.putExtra("type", 0);
                startActivity(t);
            }
        });

        //Recherche EditText
        mFilterStationMetroEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suggestions come from the same ListMetroStationsAdapter as the list, so each one
                // is a StationMetro.
                StationMetro metro = (StationMetro) parent.getItemAtPosition(position);
                Intent t = new Intent(getActivity(), MapsDetailStationActivity.class);
                t.putExtra("name", metro.getName());
                t.putExtra("lon", metro.getLon());
                // Latitude goes under the key "lal" and longitude under "lon"; the search handler
                // and the list handler send the same five keys.
                t.putExtra("lal", metro.getLat());
                t.putExtra("zone", metro.getZone());
                t.putExtra("lines", metro.getLine());
                startActivity(t);
            }
        });

        // For list view item
        mListMetroStations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StationMetro metro = (StationMetro) parent.getItemAtPosition(position);

                Intent t = new Intent(getActivity(), MapsDetailStationActivity.class);
                t.putExtra("name", metro.getName());
                t.putExtra("lon", metro.getLon());
                t.putExtra("lal", metro.getLat());
                t.putExtra("zone", metro.getZone());
                t.putExtra("lines", metro.getLine());
                startActivity(t);
            }
        });

        // The provider is opened and closed around each use; here it only checks whether any
        // stations are already stored.
        MetroDataProvider provider = new MetroDataProvider(getActivity());
        provider.open();
        // A null or empty store starts the fetch; otherwise onResume, which runs after
        // onCreateView, binds the stored stations.
        if (provider.getAllMetro() == null || provider.getAllMetro().size() <= 0) {
            //send request
            new GetListMetroStations().execute();
        }
        provider.close();

        // Binds whatever the field holds at this point; onResume or onPostExecute rebind once
        // stations exist.
        mFilterStationMetroEditText.setAdapter(adapter);
        // Threshold 1 makes suggestions appear after the first typed character.
        mFilterStationMetroEditText.setThreshold(1);
        mFilterStationMetroEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filters the list's adapter; there is none while no stations have been loaded.
                if (adapter != null) {
                    // The list view and the search box share this adapter, so filtering on one
                    // letter narrows both.
                    adapter.getFilter().filter(s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }


    public class GetListMetroStations extends AsyncTask<String, Void, ListStationMetro> {

        protected ListStationMetro doInBackground(String... strings) {
            // init runs before findAll, off the UI thread; onPostExecute treats a null result as a
            // connection failure.
            mMetroController.init();
            mMetroList = mMetroController.findAll();
            return mMetroList;
        }

        protected void onPostExecute(ListStationMetro listStationMetro) {
            // A fragment no longer attached (the screen was rotated or left) has nothing to show
            // the result on; its next view fetches again.
            if (getActivity() == null) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            if (listStationMetro != null) {
                MetroDataProvider provider = new MetroDataProvider(getActivity());
                provider.open();
                // Storing the stations means the next onCreateView finds a non-empty store and
                // skips the fetch, and onResume binds from the store.
                provider.addListMetro(listStationMetro.getListStations());
                provider.close();
                // The new adapter replaces any earlier one, so the text watcher now filters this
                // list.
                adapter = new ListMetroStationsAdapter(getActivity().getApplicationContext(), listStationMetro.getListStations());
                mListMetroStations.setAdapter(adapter);
                mFilterStationMetroEditText.setAdapter(adapter);
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_connexion), Toast.LENGTH_LONG).show();
            }
        }

        protected void onPreExecute() {
            // Created on the UI thread before doInBackground starts; onPostExecute dismisses it if
            // it is still showing.
            dialog = ProgressDialog.show(getActivity(), "", "loading", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MetroDataProvider provider = new MetroDataProvider(getActivity());
        provider.open();
        // On first use the store is still empty, so nothing is bound here and the task's
        // onPostExecute binds the fetched list.
        if (provider.getAllMetro() != null && provider.getAllMetro().size() > 0) {
            provider.getAllLineMetro();
            // Builds a new adapter from the stored stations and gives it to both views, so the
            // list and the suggestions stay in step.
            adapter = new ListMetroStationsAdapter(getActivity().getApplicationContext(),
                    provider.getAllMetro());
            mListMetroStations.setAdapter(adapter);
            mFilterStationMetroEditText.setAdapter(adapter);
        }
        provider.close();
    }
}
