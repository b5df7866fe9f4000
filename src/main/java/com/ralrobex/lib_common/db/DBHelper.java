/*
 * One SQLite database of collected stations. insertStation stores a name with its content list as
 * JSON, queryStations reads the rows back newest first and parses the JSON, and queryCards reduces
 * those rows to names. getInstance hands out one instance tied to the application context;
 * StationTable, CardTable and ChargeRecords are plain row holders.
 */
package com.ralrobex.lib_common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database: the charging stations the user collected.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String NAME = "app.db";
    private static final String STATIONS = "collected_station";

    /**
     * Shared instance; getInstance replaces it only when the application context differs from the
     * stored one.
     */
    private static DBHelper instance;
    private final Context context;

    public static synchronized DBHelper getInstance(Context context) {
        // Comparing against the application context rather than the caller's lets every activity
        // share one helper.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DBHelper(Context context) {
        // Schema version 1. SQLiteOpenHelper runs onCreate only when the database file does not
        // exist yet, so changing the table needs a higher version here.
        super(context, NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE name column is what lets insertStation ignore a second insert under the same
        // name.
        db.execSQL("CREATE TABLE " + STATIONS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT NOT NULL UNIQUE, content_list TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Collects a station; collecting it again keeps the first record.
     */
    public void insertStation(String name, List<String> contentList) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // The list is stored as a single JSON array string, such as ["x","y"].
        values.put("content_list", new Gson().toJson(contentList));
        // With CONFLICT_IGNORE, inserting "A" twice keeps the first row and its content list; the
        // second call changes nothing.
        getWritableDatabase().insertWithOnConflict(STATIONS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void deleteStation(String name) {
        getWritableDatabase().delete(STATIONS, "name = ?", new String[]{name});
    }

    /**
     * Deletes by row id, where the other overload deletes by name.
     */
    public void deleteStation(long stationId) {
        getWritableDatabase().delete(STATIONS, "_id = ?", new String[]{String.valueOf(stationId)});
    }

    /**
     * The collected stations, the latest first.
     */
    public List<StationTable.Station> queryStations() {
        List<StationTable.Station> list = new ArrayList<>();
        // _id DESC puts the newest first, since AUTOINCREMENT ids only grow; try-with-resources
        // closes the cursor even if parsing throws.
        try (Cursor cursor = getReadableDatabase().query(STATIONS, null, null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                StationTable.Station station = new StationTable.Station();
                station.stationId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                station.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                // The TypeToken tells Gson to parse the stored array back into a List<String>.
                station.contentList = new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("content_list")),
                        new TypeToken<List<String>>() {
                        }.getType());
                list.add(station);
            }
        }
        return list;
    }

    /**
     * The names of the collected stations, as cards.
     */
    public List<CardTable.Card> queryCards() {
        List<CardTable.Card> cards = new ArrayList<>();
        // Built from queryStations, so the cards come in the same newest-first order.
        for (StationTable.Station station : queryStations()) {
            CardTable.Card card = new CardTable.Card();
            card.name = station.name;
            cards.add(card);
        }
        return cards;
    }

    public static class StationTable {
        public static class Station {
            public long stationId;
            public String name;
            public List<String> contentList;
        }
    }

    public static class CardTable {
        public static class Card {
            public String name;
        }
    }

    public static class ChargeRecords {
        public static class ChargeRecord {
            public long id;
            public String time;
            public int model;
            public int duration;
        }
    }
}
