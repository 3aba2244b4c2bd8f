/*
 * Feeds a list widget with bike-share stations and lets the user narrow them by typed text. The
 * adapter keeps two lists: the full one given at construction and a displayed one, which starts as
 * the very same list object. getCount, getItem and getView read only the displayed list. The inner
 * filter builds a new displayed list on a background thread, and publishResults swaps it in on the
 * UI thread and asks the list to redraw. Rows reuse the bus station layout but show only the
 * station name.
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
import quarotra.tlili.com.barcelonatransportguide.item.bicing.BicingItem;

import java.util.ArrayList;

public class ListBicingStationsAdapter extends BaseAdapter implements Filterable {

    private StationFilter stationFilter;

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Full list that the filter always searches; it is only assigned in the constructor.
     */
    private ArrayList<BicingItem> mListStations;
    /**
     * List currently shown; it starts as the same object as the full list and is replaced by each
     * published filter result.
     */
    private ArrayList<BicingItem> mListFilterStations;

    public ListBicingStationsAdapter(Context mContext, ArrayList<BicingItem> mListStations) {
        this.mContext = mContext;
        this.mListStations = mListStations;
        this.mListFilterStations = mListStations;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        // A null list from the caller shows as zero rows instead of failing here.
        return mListFilterStations == null ? 0 : mListFilterStations.size();
    }

    @Override
    public Object getItem(int i) {

        return mListFilterStations.get(i);
    }

    @Override
    public long getItemId(int i) {

        // Ids are row positions, so the same station gets a different id whenever a filter drops
        // rows before it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new row is inflated and has its views looked up; a recycled row carries its
        // holder in the tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_stations_bus, null);

            holder = new ViewHolder();

            holder.lines = (TextView) view.findViewById(R.id.line_station);
            holder.nameStreet = (TextView) view.findViewById(R.id.name_street_station);
            holder.firstLetterNameStreet = (TextView) view.findViewById(R.id.first_name_street_station);

            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        BicingItem station = mListFilterStations.get(i);

        holder.nameStreet.setText(station.getName());
        // The shared bus layout also has line and initial fields, which are hidden because only
        // the name is set.
        holder.lines.setVisibility(View.GONE);
        holder.firstLetterNameStreet.setVisibility(View.GONE);
        return view;
    }


    @Override
    public StationFilter getFilter() {

        // Created lazily and then kept, so repeated calls share one filter.
        if (stationFilter == null) {
            stationFilter = new StationFilter();
        }

        return stationFilter;
    }

    public class StationFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // Null input becomes empty and surrounding spaces are dropped, so "  Gran " searches
            // for "Gran".
            String pref = (charSequence == null ? "" : charSequence).toString().trim();

            if (pref != null && pref.length() != 0) {
                ArrayList<BicingItem> filtersArrayList = new ArrayList<>();

                synchronized (this) {
                    for (BicingItem itemFilter : mListStations) {
                        // The match is case-sensitive and can fall anywhere in the name: "Gran"
                        // keeps "Gran Via" but not "gran via".
                        if (itemFilter.getName().contains(pref)) {
                            filtersArrayList.add(itemFilter);
                        }
                    }
                }
                filterResults.values = filtersArrayList;
                filterResults.count = filtersArrayList.size();
            } else {
                synchronized (this) {
                    // Blank input restores the full list object itself, not a copy.
                    filterResults.values = mListStations;
                    filterResults.count = mListStations.size();
                }
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread; swapping the shown list before notifying makes the widget
            // re-query getCount and getView against the new rows.
            mListFilterStations = (ArrayList<BicingItem>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        TextView nameStreet;
        TextView lines;
        TextView firstLetterNameStreet;
    }
}
