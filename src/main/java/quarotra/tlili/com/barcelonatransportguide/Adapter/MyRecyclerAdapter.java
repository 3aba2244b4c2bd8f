/*
 * Binds the stops of a bus line to a RecyclerView, one row per stop in list order.
 * onCreateViewHolder inflates a row, and the holder caches its views and hides the line field.
 * onBindViewHolder then writes the stop name and its position as a number. A null list produces no
 * rows.
 */
package quarotra.tlili.com.barcelonatransportguide.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import quarotra.tlili.com.barcelonatransportguide.R;
import quarotra.tlili.com.barcelonatransportguide.item.LineBusStation;

import java.util.List;

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.CustomViewHolder> {

    private List<LineBusStation> lineStationsList;
    private Context mContext;

    public MyRecyclerAdapter(Context context, List<LineBusStation> lineStationsList) {
        this.lineStationsList = lineStationsList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent but not attached (false), so it gets the parent's
        // layout params while the RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyle_view_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // The position indexes straight into the list, so the numbering follows list order.
        LineBusStation station = lineStationsList.get(i);

        customViewHolder.nameStation.setText(station.getName());
        // Shows the stop's number, counted from 1, so the first row reads "1" and the third reads
        // "3".
        customViewHolder.numberStation.setText((i + 1) + "");
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items instead of failing.
        return (null != lineStationsList ? lineStationsList.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView numberStation;
        protected TextView lines;
        protected TextView nameStation;

        public CustomViewHolder(View view) {
            super(view);
            this.nameStation = (TextView) view.findViewById(R.id.name_street_station);
            // The layout's initial-letter field is used here to show the stop number.
            this.numberStation = (TextView) view.findViewById(R.id.first_name_street_station);
            this.lines = (TextView) view.findViewById(R.id.line_station);
            // Hidden once when the holder is made, and binding never sets it, so rows show only
            // the number and name.
            lines.setVisibility(View.GONE);
        }
    }
}
