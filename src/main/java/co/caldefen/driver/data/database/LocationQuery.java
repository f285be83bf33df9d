/*
 * Runs one prepared Room query against the database of a CityDao or StateDao and maps the cursor
 * to the kind of result asked for. Each call opens a new cursor and closes it before returning, so
 * the same object can be called again whenever the data changes.
 */
package co.caldefen.driver.data.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The query a DAO's LiveData re-runs: kind 1 reads one city row of cities_table (or null), kind 3
 * the list of province names of states_table.
 */
public final class LocationQuery<T> implements Callable<T> {
    private final RoomDatabase database;
    private final RoomSQLiteQuery query;
    private final int kind;

    public LocationQuery(Object dao, RoomSQLiteQuery query, int kind) {
        // Any dao that is not a CityDao is cast to StateDao, so an object of a third type fails
        // here with ClassCastException.
        this.database = dao instanceof CityDao ? ((CityDao) dao).database : ((StateDao) dao).database;
        this.query = query;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T call() {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            switch (kind) {
                case 1:
                    // Kind 1 reads only the first row. Extra rows are ignored, and an empty result
                    // gives null.
                    return (T) readCity(cursor);
                case 3:
                    List<String> states = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Column 0 is read by position, so the query must put the province name
                        // first. A NULL name stays null in the list.
                        states.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    return (T) states;
                default:
                    // Any other kind, such as 2, throws, and the finally still closes the cursor.
                    throw new IllegalArgumentException("no query of kind " + kind);
            }
        } finally {
            cursor.close();
        }
    }

    private static City readCity(Cursor cursor) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        City city = new City(
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "province")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "city")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "latitude")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "longitude")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "state")));
        // id is set after construction because the City constructor does not take it.
        city.id = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
        return city;
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
