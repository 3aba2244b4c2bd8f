/*
 * Stores and reads bus stops in a local SQLite table. open() fills the single database handle that
 * addBus, addListBus and close use directly. getAllBus checks that handle and returns null while
 * it is unset. addListBus appends every stop through addBus without clearing the table first.
 * getAllBus maps the rows back to StationBus objects through cursorToBus.
 */
package quarotra.tlili.com.barcelonatransportguide.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import quarotra.tlili.com.barcelonatransportguide.item.StationBus;

import java.util.ArrayList;
import java.util.List;

/**
 * BusDataProvider
 */

public class BusDataProvider {

    private static BusDataProvider mInstance = null;
    private OpenDataBase mDabaBase;
    private SQLiteDatabase maSystemBaseDonnees ;
    private static Context mContext;


    /**
     * Only the first caller's context builds the instance; later calls only reassign mContext.
     */
    public static BusDataProvider getInstance(Context context){

        if(mInstance == null)
        {
            synchronized(BusDataProvider.class) {
                if(mInstance == null)
                    mInstance = new BusDataProvider(context);
            }
        }
        mContext = context;
        return mInstance;
    }


    /**
     * create a BusDataProvider object.
     *
     * @param ctx the Context within which to work
     */
    public BusDataProvider( Context ctx )
    {
        mDabaBase = new OpenDataBase( ctx, "bacelonaguide", null, 2 );
    }

    /**
     * Open the database
     *
     * @return the database
     */
    public SQLiteDatabase open() {
        maSystemBaseDonnees = mDabaBase.getWritableDatabase();
        return maSystemBaseDonnees;
    }

    /** close the database access */
    public void close( )
    {
        maSystemBaseDonnees.close();
    }


    //###############################################

    /**
     *
     * @param bus
     * @return the row id in database, or -1 on error
     */
    public float addBus(StationBus bus) {
        // Unlike addBicing, this writes the stop's own id, together with the bus lines text.
        ContentValues initialValuesBus = new ContentValues();
        initialValuesBus.put(LocalDB.Bus.ID_BUS, bus.getId());
        initialValuesBus.put(LocalDB.Bus.NAME_STATION, bus.getStreet_name());
        initialValuesBus.put(LocalDB.Bus.LATITUDE, bus.getLat());
        initialValuesBus.put(LocalDB.Bus.LONGITUDE, bus.getLon());
        initialValuesBus.put(LocalDB.Bus.BUSES,bus.getBuses());

        // The long row id from insert is widened to float, so -1 still marks a failed insert.
        return maSystemBaseDonnees.insert(LocalDB.Bus.TABLE_NAME, null, initialValuesBus);
    }

    public void addListBus(List<StationBus> listStationsBus ){
        // The results of the separate inserts are dropped, so one failing stop does not stop the
        // rest. Rows already stored are kept, because nothing is deleted first.
        for (StationBus bus:listStationsBus ) {
            addBus(bus);
        }
    }

    public ArrayList<StationBus> getAllBus(){
        ArrayList<StationBus> listBus = null;

        // Gives null when the provider was never opened, and an empty list for an empty table.
        if (maSystemBaseDonnees != null){
            // The projection order matches the indexes 0 to 4 read in cursorToBus.
            Cursor mCursor =  maSystemBaseDonnees.query(LocalDB.Bus.TABLE_NAME, new String[]{LocalDB.Bus.ID_BUS,LocalDB.Bus.NAME_STATION,LocalDB.Bus.LATITUDE,
                    LocalDB.Bus.LONGITUDE,LocalDB.Bus.BUSES}, null, null, null, null, null);
            listBus = cursorToBus(mCursor);
            mCursor.close();
        }
        return listBus;
    }



    private ArrayList<StationBus> cursorToBus(Cursor mCursorBusStation) {
        ArrayList<StationBus> listBus  = new ArrayList<StationBus>();

        if (mCursorBusStation != null && mCursorBusStation.getCount() != 0) {
            mCursorBusStation.moveToFirst();

            // Builds one StationBus per row, getCount() times. Lat and lon are parsed from their
            // text form, e.g. "41.38" gives 41.38f, and the lines text is copied as is.
            for (int i = 0; i < mCursorBusStation.getCount(); i++) {
                StationBus bus = new StationBus();
                bus.setId(mCursorBusStation.getString(0));
                bus.setStreet_name(mCursorBusStation.getString(1));
                bus.setLat(Float.parseFloat(mCursorBusStation.getString(2)));
                bus.setLon(Float.parseFloat(mCursorBusStation.getString(3)));
                bus.setBuses(mCursorBusStation.getString(4));
                listBus.add(bus);
                mCursorBusStation.moveToNext();
            }
        }
        return listBus;
    }

}
