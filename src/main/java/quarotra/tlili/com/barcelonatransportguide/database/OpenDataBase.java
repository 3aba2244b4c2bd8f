/*
 * The framework calls this helper back on the first open to create the three tables from LocalDB's
 * statements. It calls back again whenever the version passed to the constructor is higher than
 * the one stored in the database file.
 */
package quarotra.tlili.com.barcelonatransportguide.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the one database that holds the metro, bus and bicing tables of LocalDB.
 */
public class OpenDataBase extends SQLiteOpenHelper {

    public OpenDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LocalDB.create_table_metro);
        db.execSQL(LocalDB.create_table_bus);
        db.execSQL(LocalDB.create_table_bicing);
    }

    /**
     * The tables only cache what the API sends, so an upgrade drops them and creates them again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // "if exists" keeps the upgrade from failing when a table is absent. Dropping all three
        // before onCreate means its create statements never meet an old table.
        db.execSQL("drop table if exists " + LocalDB.Metro.TABLE_NAME);
        db.execSQL("drop table if exists " + LocalDB.Bus.TABLE_NAME);
        db.execSQL("drop table if exists " + LocalDB.Bicing.TABLE_NAME);
        onCreate(db);
    }
}
