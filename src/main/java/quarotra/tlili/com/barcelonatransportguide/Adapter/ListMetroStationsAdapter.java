/*
 * Feeds a list widget with metro stations and filters them by station name. The constructor's list
 * is kept whole for searching, and a second reference, first pointing at the same object, holds
 * what is displayed. getCount, getItem and getView use only the displayed list. The inner filter
 * builds the matches on a worker thread, then publishResults installs them on the UI thread and
 * notifies the widget. Rows reuse the bus station layout to show the name, the line, and the
 * name's first letter.
 */
package quarotra.tlili.com.barcelonatransportguide.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import quarotra.tlili.com.barcelonatransportguide.R;
import quarotra.tlili.com.barcelonatransportguide.item.metro.StationMetro;

import java.util.ArrayList;

public class ListMetroStationsAdapter extends BaseAdapter implements Filterable {

    private StationFilter stationFilter;

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Full list that searches run over; it is only assigned in the constructor.
     */
    private ArrayList<StationMetro> mListStations;
    /**
     * Displayed rows, replaced whenever a filter result is published.
     */
    private ArrayList<StationMetro> mListFilterStations;

    public ListMetroStationsAdapter(Context mContext, ArrayList<StationMetro> mListStations) {
        this.mContext = mContext;
        this.mListStations = mListStations;
        this.mListFilterStations = mListStations;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        // A null or empty list gives zero rows; otherwise the row count is its size.
        return mListFilterStations != null && mListFilterStations.size() > 0 ? mListFilterStations.size() : 0;
    }

    @Override
    public Object getItem(int i) {

        return mListFilterStations.get(i);
    }

    @Override
    public long getItemId(int i) {

        // Ids equal positions, so they are not stable across filtering.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The layout is inflated and its views found only for a new row; a recycled row reads its
        // holder back from the tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_stations_bus, null);

            holder = new ViewHolder();

            holder.name = (TextView) view.findViewById(R.id.name_street_station);
            holder.lines = (TextView) view.findViewById(R.id.line_station);
            holder.firstLetterNameStreet = (TextView) view.findViewById(R.id.first_name_street_station);

            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        StationMetro station = mListFilterStations.get(i);

        holder.name.setText(station.getName());
        holder.lines.setText(station.getLine());
        // Requires a non-empty name, since substring(0, 1) throws on an empty string; "liceu"
        // displays "L".
        holder.firstLetterNameStreet.setText(station.getName().substring(0, 1).toUpperCase());

        return view;
    }


    @Override
    public StationFilter getFilter() {

        // Made once on demand, so every caller gets the same filter.
        if (stationFilter == null) {
            stationFilter = new StationFilter();
        }

        return stationFilter;
    }

    public class StationFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // A null query counts as empty, and trimming turns " Sant " into "Sant".
            String pref = (charSequence == null ? "" : charSequence).toString().trim();

            if (pref != null && pref.length() != 0) {
                ArrayList<StationMetro> filtersArrayList = new ArrayList<>();

                synchronized (this) {
                    for (StationMetro itemFilter : mListStations) {
                        // The match is case-sensitive and can occur anywhere in the name: "Sant"
                        // keeps "Sant Antoni" but not "sant antoni".
                        if (itemFilter.getName().contains(pref)) {
                            filtersArrayList.add(itemFilter);
                        }
                    }
                }
                filterResults.values = filtersArrayList;
                filterResults.count = filtersArrayList.size();
            } else {
                synchronized (this) {
                    // With no query, the original list object itself is shown again, not a copy.
                    filterResults.values = mListStations;
                    filterResults.count = mListStations.size();
                }
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread, so assigning the list and notifying here lets the widget
            // re-query counts and rows.
            mListFilterStations = (ArrayList<StationMetro>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        TextView name;
        TextView lines;
        TextView firstLetterNameStreet;
    }
}
