/*
 * Shows the stations of one bus line as a scrolling list. onCreate reads the line id from the
 * launching intent, builds a BusLinesStationController for it, and starts GetLineStationsBus. That
 * task calls init and then findAll off the main thread. When it finishes, it hides the progress
 * bar and, if a list came back, gives its stations to a MyRecyclerAdapter. The controller must be
 * set before the task starts, because doInBackground reads it from the field.
 */
package quarotra.tlili.com.barcelonatransportguide;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import quarotra.tlili.com.barcelonatransportguide.Adapter.MyRecyclerAdapter;
import quarotra.tlili.com.barcelonatransportguide.controller.BusLinesStationController;
import quarotra.tlili.com.barcelonatransportguide.item.ListLineStationBus;

public class BusLineStationDetailActivity extends AppCompatActivity {

    private String idLine;
    private String origin;
    private String destination;
    private RecyclerView mRecyclerView;
    private MyRecyclerAdapter adapter;
    private ProgressDialog dialog;
    private ProgressBar progressBar;
    private ListLineStationBus mLineStationsList = null;
    private BusLinesStationController mLineStationsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line_bus_stations);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        if (getIntent() != null) {
            // origin and destination are stored but not read anywhere else in this class; only
            // idLine reaches the controller.
            idLine = getIntent().getExtras().getString("idLine");
            origin = getIntent().getExtras().getString("origin");
            destination = getIntent().getExtras().getString("destination");
        }

        mLineStationsController = new BusLinesStationController(idLine);
        new GetLineStationsBus().execute();
    }


    public class GetLineStationsBus extends AsyncTask<String, Void, ListLineStationBus> {

        @Override
        protected ListLineStationBus doInBackground(String... params) {

            mLineStationsController.init();
            // The result is returned and also kept in mLineStationsList, so the activity still
            // holds the last loaded list after the task ends.
            mLineStationsList = mLineStationsController.findAll();

            return mLineStationsList;
        }

        @Override
        protected void onPostExecute(ListLineStationBus listStationBus) {
            // The bar is hidden even on a null result; the list then stays empty and no adapter is
            // set.
            progressBar.setVisibility(View.GONE);
            if (listStationBus != null) {
                adapter = new MyRecyclerAdapter(BusLineStationDetailActivity.this, listStationBus.getListStations());
                mRecyclerView.setAdapter(adapter);
            }
        }

        //display an spinner when starting
        @Override
        protected void onPreExecute() {
            // This drives the window's own indeterminate indicator, separate from progressBar,
            // which onCreate already shows.
            setProgressBarIndeterminateVisibility(true);
        }
    }


}
