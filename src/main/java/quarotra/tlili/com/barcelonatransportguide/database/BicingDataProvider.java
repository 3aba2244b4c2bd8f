/*
 * Stores and reads Bicing stations in a local SQLite table. A caller builds the provider, calls
 * open() to get a writable handle, uses addListBicing or getAllBicing, then calls close(). That
 * one handle lives in a field that every other method uses. addListBicing empties the table and
 * inserts each station through addBicing, and getAllBicing turns the rows back into BicingItem
 * objects through cursorToBicing. getInstance keeps one shared provider, but the public
 * constructor can still make separate ones.
 */
package quarotra.tlili.com.barcelonatransportguide.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import quarotra.tlili.com.barcelonatransportguide.item.bicing.BicingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * BicingDataProvider
 */

public class BicingDataProvider {

    private static BicingDataProvider mInstance = null;
    private OpenDataBase mDabaBase;
    private SQLiteDatabase maSystemBaseDonnees ;
    private static Context mContext;


    /**
     * Double-checked lock: only the first caller's context builds the single instance, and each
     * later call just overwrites mContext and returns that same object.
     */
    public static BicingDataProvider getInstance(Context context){

        if(mInstance == null)
        {
            synchronized(BicingDataProvider.class) {
                if(mInstance == null)
                    mInstance = new BicingDataProvider(context);
            }
        }
        mContext = context;
        return mInstance;
    }


    /**
     * create a BicingDataProvider object.
     *
     * @param ctx the Context within which to work
     */
    public BicingDataProvider( Context ctx )
    {
        // The bus and metro providers pass the same name and version arguments.
        mDabaBase = new OpenDataBase( ctx, "bacelonaguide", null, 2 );
    }

    /**
     * Open the database
     *
     * @return the database
     */
    public SQLiteDatabase open() {
        // This must run before addBicing, addListBicing and close, which use the handle without a
        // null check.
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
     * @param bic
     * @return the row id in database, or -1 on error
     */
    public float addBicing(BicingItem bic) {
        ContentValues initialValuesBicing = new ContentValues();
        initialValuesBicing.put(LocalDB.Bicing.NAME_STATION, bic.getName());
        initialValuesBicing.put(LocalDB.Bicing.LATITUDE, bic.getLat());
        initialValuesBicing.put(LocalDB.Bicing.LONGITUDE, bic.getLon());

        // Returns insert's long row id widened to float: -1 stays -1, and ids up to 16,777,216 are
        // exact.
        return maSystemBaseDonnees.insert(LocalDB.Bicing.TABLE_NAME, null, initialValuesBicing);
    }

    /**
     * Replaces the stored stations with the list: one separate insert per item, in list order.
     * id_bicing is never supplied, so without the delete the same stations would be stored again.
     */
    public void addListBicing(List<BicingItem> listStationsBicing ){
        maSystemBaseDonnees.delete(LocalDB.Bicing.TABLE_NAME, null, null);
        for (BicingItem bic:listStationsBicing ) {
            addBicing(bic);
        }
    }


    public ArrayList<BicingItem> getAllBicing(){
        ArrayList<BicingItem> listBicing = null;

        // Returns null when open() was never called, but an empty list when the table has no rows.
        if (maSystemBaseDonnees != null){
            Cursor mCursor =  maSystemBaseDonnees.query(LocalDB.Bicing.TABLE_NAME, new String[]{LocalDB.Bicing.ID_BICING,LocalDB.Bicing.NAME_STATION,LocalDB.Bicing.LATITUDE,
                    LocalDB.Bicing.LONGITUDE}, null, null, null, null, null);
            listBicing = cursorToBicing(mCursor);
            mCursor.close();
        }
        return listBicing;
    }



    private ArrayList<BicingItem> cursorToBicing(Cursor mCursorBicing) {
        ArrayList<BicingItem> listBicing  = new ArrayList<BicingItem>();

        if (mCursorBicing != null && mCursorBicing.getCount() != 0) {
            mCursorBicing.moveToFirst();

            // Runs getCount() times and steps with moveToNext, so 3 rows give 3 items in cursor
            // order.
            for (int i = 0; i < mCursorBicing.getCount(); i++) {
                BicingItem bic = new BicingItem();
                // Reads indexes 1 to 3 only, so the id at index 0 is not carried into BicingItem.
                // Coordinates come back as text and go through Float.parseFloat, so each row needs
                // both of them.
                bic.setName(mCursorBicing.getString(1));
                bic.setLat(Float.parseFloat(mCursorBicing.getString(2)));
                bic.setLon(Float.parseFloat(mCursorBicing.getString(3)));
                listBicing.add(bic);
                mCursorBicing.moveToNext();
            }
        }
        return listBicing;
    }

}
