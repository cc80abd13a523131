/*
 * Keeps a history of coordinates in a one-table SQLite database, and reads, deletes or clears it.
 * Each pair is saved as two text columns under an autoincrement id, and GetHistoryPlaces turns
 * rows back into LatLongModel objects, newest first, by parsing those texts as doubles.
 * SQLiteOpenHelper runs onCreate when the database is first opened; when DB_VERSION rises,
 * onUpgrade drops and recreates the table, which discards the stored history.
 */
package com.quanelin.airquality.kk.helper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanelin.airquality.kk.model.LatLongModel;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "historydb";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "history";
    private static final String ID_COL = "id";
    /**
     * Latitude and longitude are stored in the columns these constants name; an existing table
     * keeps the old names unless onUpgrade recreates it.
     */
    private static final String LAT = "duration";
    private static final String LONG = "description";

    public DBHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        String query = "CREATE TABLE " + TABLE_NAME + " ("
                + ID_COL + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + LAT + " TEXT,"
                + LONG + " TEXT)";

        db.execSQL(query);
    }

    /**
     * Values are stored as given, but GetHistoryPlaces later runs Double.parseDouble on them, so
     * one non-numeric string stored here makes reading the whole history throw.
     */
    public void addPlaces(String lat,String lon)
    {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(LAT, lat);
        values.put(LONG, lon);

        db.insert(TABLE_NAME, null, values);

        db.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public ArrayList<LatLongModel> GetHistoryPlaces()
    {
        ArrayList<LatLongModel> arrPlaces = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Ids only grow under AUTOINCREMENT, so descending id order puts the most recently added
        // place first.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY "
                + ID_COL + " DESC";

        Cursor c = db.rawQuery(selectQuery, null);


        try {
            if (c.moveToFirst()) {
                do {
                    // Relies on the column order set in onCreate: index 0 is the id, 1 the
                    // latitude column and 2 the longitude column.
                    arrPlaces.add(new LatLongModel(c.getInt(0),Double.parseDouble(c.getString(1)),Double.parseDouble(c.getString(2))));
                } while (c.moveToNext());
            }
        } finally {
            // The cursor is closed whether the rows parse or not.
            c.close();
        }

        return arrPlaces;
    }

    public void DeleteHistoryPlace(int id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The int id is concatenated directly; an id with no matching row deletes nothing.
        String deleteQuery = "DELETE FROM " + TABLE_NAME +" WHERE "+ID_COL+"="+id;
        db.execSQL(deleteQuery);
        db.close();
    }

    public void DeleteAllHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table, and AUTOINCREMENT ids keep counting from the last
        // value used.
        String deleteQuery = "delete from "+TABLE_NAME;
        db.execSQL(deleteQuery);
        db.close();
    }
}
