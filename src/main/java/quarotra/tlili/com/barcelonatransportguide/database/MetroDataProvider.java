/*
 * Stores and reads metro stations in a local SQLite table. open() sets the single database handle
 * that addMetro, addListMetro, getAllLineMetro and close use with no null check. getAllMetro
 * returns null until that handle is set. addListMetro appends one insert per station without
 * clearing the table. getAllMetro reads seven columns per row and rebuilds StationMetro objects in
 * cursorToMetro.
 */
package quarotra.tlili.com.barcelonatransportguide.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import quarotra.tlili.com.barcelonatransportguide.item.metro.StationMetro;

import java.util.ArrayList;
import java.util.List;

/**
 * MetroDataProvider
 */
public class MetroDataProvider {

    private static MetroDataProvider mInstance = null;
    private OpenDataBase mDabaBase;
    private SQLiteDatabase maSystemBaseDonnees ;
    private static Context mContext;


    /**
     * The instance comes from the first call's context; later calls only change mContext.
     */
    public static MetroDataProvider getInstance(Context context){

        if(mInstance == null)
        {
            synchronized(MetroDataProvider.class) {
                if(mInstance == null)
                    mInstance = new MetroDataProvider(context);
            }
        }
        mContext = context;
        return mInstance;
    }


    /**
     * create a MetroDataProvider object.
     *
     * @param ctx the Context within which to work
     */
    public MetroDataProvider( Context ctx )
    {
        // The bus and Bicing providers pass the same database name and version.
        mDabaBase = new OpenDataBase( ctx, "bacelonaguide", null, 2 );
    }

    /**
     * Open the database
     *
     * @return the database
     */
    public SQLiteDatabase open() {
        // Call this before any add or read method and before close().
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
     * @param metro
     * @return the row id in database, or -1 on error
     */
    public float addMetro(StationMetro metro) {
        // Seven values go in per station: id, name, the two coordinates, then connections, line
        // and zone as the getters return them.
        ContentValues initialValuesMetro = new ContentValues();

        initialValuesMetro.put(LocalDB.Metro.ID_METRO, metro.getId());
        initialValuesMetro.put(LocalDB.Metro.NAME_STATION, metro.getName()); // Get name
        initialValuesMetro.put(LocalDB.Metro.LATITUDE, metro.getLat()); // Get lat
        initialValuesMetro.put(LocalDB.Metro.LONGITUDE, metro.getLon()); // Get lng
        initialValuesMetro.put(LocalDB.Metro.CONNECTIONS, metro.getConnections());
        initialValuesMetro.put(LocalDB.Metro.LINE, metro.getLine());
        initialValuesMetro.put(LocalDB.Metro.ZONE, metro.getZone());

        // The long from insert is widened to float, which is exact only up to 16,777,216.
        return maSystemBaseDonnees.insert(LocalDB.Metro.TABLE_NAME, null, initialValuesMetro);
    }

    public void addListMetro(List<StationMetro> listStationsMetro ){
        // Each station is a separate insert whose result is dropped. Earlier rows remain, since
        // nothing is deleted.
        for (StationMetro metro:listStationsMetro ) {
            addMetro(metro);
        }
    }


    public void getAllLineMetro(){
        Cursor mCount = maSystemBaseDonnees.query(LocalDB.Metro.TABLE_NAME, new String[] { LocalDB.Metro.LINE }, null,null, null, null, null);
        mCount.moveToFirst();
        for (int i = 0; i < mCount.getCount(); i++) {
            String strLine =  mCount.getString( 0 );
        }
        mCount.close();

    }

    public ArrayList<StationMetro> getAllMetro(){
        ArrayList<StationMetro> listMetros = null;

        // Gives null before open() and an empty list for an empty table.
        if (maSystemBaseDonnees != null){
            // The projection order fixes the indexes 0 to 6 that cursorToMetro reads.
            Cursor mCursor =  maSystemBaseDonnees.query(LocalDB.Metro.TABLE_NAME, new String[]{LocalDB.Metro.ID_METRO,LocalDB.Metro.NAME_STATION,LocalDB.Metro.LATITUDE,
                    LocalDB.Metro.LONGITUDE,LocalDB.Metro.CONNECTIONS,LocalDB.Metro.LINE,LocalDB.Metro.ZONE}, null, null, null, null, null);
            listMetros = cursorToMetro(mCursor);
            mCursor.close();
        }
        return listMetros;
    }



    private ArrayList<StationMetro> cursorToMetro(Cursor mCursorMetroStation) {
        ArrayList<StationMetro> listMetros  = new ArrayList<StationMetro>();

        if (mCursorMetroStation != null && mCursorMetroStation.getCount() != 0) {
            mCursorMetroStation.moveToFirst();

            // Builds getCount() stations in cursor order. Indexes 2 and 3 are parsed from text
            // with Float.parseFloat, so each row needs both coordinates, while connections, line
            // and zone stay strings.
            for (int i = 0; i < mCursorMetroStation.getCount(); i++) {
                StationMetro metro = new StationMetro();
                metro.setId(mCursorMetroStation.getString(0));
                metro.setName(mCursorMetroStation.getString(1));
                metro.setLat(Float.parseFloat(mCursorMetroStation.getString(2)));
                metro.setLon(Float.parseFloat(mCursorMetroStation.getString(3)));
                metro.setConnections(mCursorMetroStation.getString(4));
                metro.setLine(mCursorMetroStation.getString(5));
                metro.setZone(mCursorMetroStation.getString(6));
                listMetros.add(metro);
                mCursorMetroStation.moveToNext();
            }
        }
        return listMetros;
    }

}
