/*
 * Shows bus lines in a list widget, one row per line with its number, origin and destination. The
 * list passed to the constructor is the only data: getCount, getItem and getView read it directly,
 * and nothing in this adapter changes it. New content therefore has to come from the caller
 * changing that list and notifying the adapter.
 */
package quarotra.tlili.com.barcelonatransportguide.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import quarotra.tlili.com.barcelonatransportguide.R;
import quarotra.tlili.com.barcelonatransportguide.item.LineBus;

import java.util.ArrayList;

public class ListLinesBusAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Despite the name, it holds the lines themselves and is never filtered.
     */
    private ArrayList<LineBus> mListFilterStations;

    public ListLinesBusAdapter(Context mContext, ArrayList<LineBus> mListFilterStations) {
        this.mContext = mContext;
        this.mListFilterStations = mListFilterStations;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        // A null or empty list gives zero rows; otherwise the row count is the list's size.
        return mListFilterStations != null && mListFilterStations.size() > 0 ? mListFilterStations.size() : 0;
    }

    @Override
    public Object getItem(int i) {

        return mListFilterStations.get(i);
    }

    @Override
    public long getItemId(int i) {

        // The row position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated once and its three text views are cached in a holder stored in the
        // tag, so a recycled row skips the lookups.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_line_bus, null);

            holder = new ViewHolder();

            holder.origin = (TextView) view.findViewById(R.id.origin_line_value_text_view);
            holder.lineBusValue = (TextView) view.findViewById(R.id.line_bus_value_text_view);
            holder.destination = (TextView) view.findViewById(R.id.destination_value_text_view);

            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        LineBus station = mListFilterStations.get(i);

        holder.origin.setText(station.getOrigin());
        holder.destination.setText(station.getDestination());
        // The line value goes into its own field, separate from origin and destination.
        holder.lineBusValue.setText(station.getLine());

        return view;
    }


    static class ViewHolder {
        TextView origin;
        TextView destination;
        TextView lineBusValue;
    }
}
