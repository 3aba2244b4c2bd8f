/*
 * Shows the bus lines in a list and opens a detail screen for the line that is tapped.
 * onCreateView inflates the list, wires the item click and starts GetListLinesBus. Its
 * onPreExecute shows a progress dialog, doInBackground fetches through BusLinesController, and
 * onPostExecute dismisses the dialog. It then either binds the LineBus list through
 * ListLinesBusAdapter or shows a connection error toast. The task and the fragment share the
 * dialog, controller, adapter and list fields.
 */
package quarotra.tlili.com.barcelonatransportguide.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import quarotra.tlili.com.barcelonatransportguide.Adapter.ListLinesBusAdapter;
import quarotra.tlili.com.barcelonatransportguide.BusLineStationDetailActivity;
import quarotra.tlili.com.barcelonatransportguide.R;
import quarotra.tlili.com.barcelonatransportguide.controller.BusLinesController;
import quarotra.tlili.com.barcelonatransportguide.item.LineBus;
import quarotra.tlili.com.barcelonatransportguide.item.ListLinesBus;

public class LinesBusFragment extends Fragment {
    private ListView mListLinesBusListView;
    private ListLinesBusAdapter adapter;
    private BusLinesController mLinesController;
    private static int mPosition;
    private ProgressDialog dialog;

    // Network task
    private ListLinesBus mLinesList = null;

    public LinesBusFragment() {

    }

    public static LinesBusFragment newInstance(int position) {
        LinesBusFragment f = new LinesBusFragment();
        mPosition = position;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lines_bus_fragment_layout, container, false);
        mListLinesBusListView = (ListView) view.findViewById(R.id.list_lines_bus_listview);
        // The controller has to exist before the task starts, because doInBackground calls it.
        mLinesController = new BusLinesController();

        // For list view item
        mListLinesBusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The rows come from ListLinesBusAdapter, which is built from the LineBus list, so
                // the cast matches what the adapter holds.
                LineBus bus = (LineBus) parent.getItemAtPosition(position);
                Intent goToDetailLine = new Intent(getActivity(), BusLineStationDetailActivity.class);
                // The detail activity gets the line through the three extra keys "idLine",
                // "origin" and "destination".
                goToDetailLine.putExtra("idLine", bus.getLine());
                goToDetailLine.putExtra("origin", bus.getOrigin());
                goToDetailLine.putExtra("destination", bus.getDestination());
                startActivity(goToDetailLine);
            }
        });
        //send request
        new GetListLinesBus().execute();
        return view;
    }


    public void displayInterstitial() {

    }


    public class GetListLinesBus extends AsyncTask<String, Void, ListLinesBus> {

        protected ListLinesBus doInBackground(String... strings) {
            // init runs before findAll, off the UI thread; onPostExecute reports a null result as
            // a connection error.
            mLinesController.init();
            mLinesList = mLinesController.findAll();
            return mLinesList;
        }

        protected void onPostExecute(ListLinesBus listLinesBus) {
            // A fragment no longer attached (the screen was rotated or left) has nothing to show
            // the result on.
            if (getActivity() == null) {
                return;
            }
            // onPreExecute runs on the UI thread before doInBackground, so the dialog has been
            // created by the time this runs.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            if (listLinesBus != null) {
                // The list comes from the LineBus list that the result wraps, and the adapter gets
                // the application context, not the activity.
                adapter = new ListLinesBusAdapter(getActivity().getApplicationContext(), listLinesBus.getListStations());
                mListLinesBusListView.setAdapter(adapter);
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_connexion), Toast.LENGTH_LONG).show();
            }
        }

        protected void onPreExecute() {
            // Empty title and "loading" message; the true flag makes the dialog indeterminate, so
            // it shows no progress value.
            dialog = ProgressDialog.show(getActivity(), "", "loading", true);
        }
    }
    @Override
    public void onResume() {
        super.onResume();

    }
}
