/*
 * Keeps a local SQLite cache in two tables. The store table's columns are listed in STORE_COLUMNS,
 * and the profile table holds a single row with the user's name. onCreate builds both tables, and
 * onUpgrade drops and rebuilds them, which loses every cached row. addStore pairs
 * StoreSQL.values() with STORE_COLUMNS by position, so the two must keep the same order.
 */
package id.norverio.android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import id.norverio.android.sqlite.Model.StoreSQL;

/**
 * The local cache: the stores of the account and the logged-in user's name.
 */
public class DataManager extends SQLiteOpenHelper {
    private static final String DATABASE = "norverio.db";
    private static final int VERSION = 1;
    static final String TABLE_STORE = "store";
    static final String TABLE_PROFILE = "profile";
    static final String[] STORE_COLUMNS = {"id", "id_store", "type", "name_store", "nohp", "address", "email",
            "omset", "transaksi", "order_count", "tax", "service_charge", "number_store", "level", "footer", "photo"};

    public DataManager(Context context) {
        super(context, DATABASE, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is written here as the primary key, so the loop starts at 1 and every other column is
        // added as TEXT, giving "id TEXT PRIMARY KEY, id_store TEXT, type TEXT, …".
        StringBuilder columns = new StringBuilder("id TEXT PRIMARY KEY");
        for (int i = 1; i < STORE_COLUMNS.length; i++) {
            columns.append(", ").append(STORE_COLUMNS[i]).append(" TEXT");
        }
        db.execSQL("CREATE TABLE " + TABLE_STORE + " (" + columns + ")");
        db.execSQL("CREATE TABLE " + TABLE_PROFILE + " (id INTEGER PRIMARY KEY, full_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROFILE);
        onCreate(db);
    }

    /** Keeps fullName as the logged-in user's name. */
    public void update(String fullName) {
        ContentValues values = new ContentValues();
        // The row id is always 1, so CONFLICT_REPLACE overwrites the one profile row instead of
        // adding a second.
        values.put("id", 1);
        values.put("full_name", fullName);
        getWritableDatabase().insertWithOnConflict(TABLE_PROFILE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearStoreAll() {
        getWritableDatabase().delete(TABLE_STORE, null, null);
    }

    public void addStore(StoreSQL store) {
        String[] row = store.values();
        ContentValues values = new ContentValues();
        // If values() returns fewer entries than STORE_COLUMNS, this throws
        // ArrayIndexOutOfBoundsException; any extra entries are dropped.
        for (int i = 0; i < STORE_COLUMNS.length; i++) {
            values.put(STORE_COLUMNS[i], row[i]);
        }
        // A store whose id is already cached replaces the old row whole.
        getWritableDatabase().insertWithOnConflict(TABLE_STORE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
