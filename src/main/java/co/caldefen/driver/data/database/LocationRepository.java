/*
 * Gives access to city and state lists cached in the Room database and creates the shared database
 * on first construction. Reads come back as LiveData that Room re-queries whenever the observed
 * table changes, so a savePlaces call refreshes any active observer with no further work.
 * savePlaces turns a places response into rows, swaps both tables on the shared executor, then
 * records the save in SharedPref.
 */
package co.caldefen.driver.data.database;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;

import co.caldefen.driver.data.network.response.CitiesItem;
import co.caldefen.driver.data.network.response.ResPlaces;
import co.caldefen.driver.data.preference.SharedPref;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public final class LocationRepository {
    public final CityDao cityDao;
    public final StateDao stateDao;

    public LocationRepository(Application application) {
        CaldefenRoomDatabase caldefenRoomDatabase;
        // Every construction takes the class lock, so only one database is built per process and
        // later repositories reuse it. With destructive fallback, a version change that has no
        // migration drops and recreates the tables instead of failing.
        synchronized (CaldefenRoomDatabase.class) {
            if (CaldefenRoomDatabase.instance == null) {
                CaldefenRoomDatabase.instance = Room.databaseBuilder(application, CaldefenRoomDatabase.class, "caldefen_driver_db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            caldefenRoomDatabase = CaldefenRoomDatabase.instance;
        }
        this.cityDao = caldefenRoomDatabase.getCityDao();
        this.stateDao = caldefenRoomDatabase.getStateDao();
    }

    public final LiveData<City> getCities(String city, String state) {
        CityDao dao = this.cityDao;
        // A null argument is bound as SQL NULL. Since city = NULL is never true in SQL, a null
        // city or state matches no row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from cities_table where city = ? and state = ? ", 2);
        if (city == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, city);
        }
        if (state == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, state);
        }
        // The false flag runs the query outside a transaction.
        return dao.database.getInvalidationTracker()
                .createLiveData(new String[]{"cities_table"}, false, new LocationQuery(dao, query, 1));
    }

    public final LiveData<List<String>> getStates() {
        StateDao dao = this.stateDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select state from states_table ORDER BY state ASC", 0);
        return dao.database.getInvalidationTracker()
                .createLiveData(new String[]{"states_table"}, false, new LocationQuery(dao, query, 3));
    }

    /**
     * Replaces the provinces and cities of both tables with those of the places file, on the
     * database executor, then records in the preferences that both are saved and from which
     * version of the file (the "places" config's vcode).
     */
    public final Future<?> savePlaces(ResPlaces places, int versionCode) {
        // Rows are built on the caller's thread before submission. A null list counts as empty and
        // null entries are dropped, so states of ["A", null, "B"] give two State rows.
        final List<State> states = new ArrayList<>();
        if (places.getStates() != null) {
            for (String state : places.getStates()) {
                if (state != null) {
                    states.add(new State(state));
                }
            }
        }
        final List<City> cities = new ArrayList<>();
        if (places.getCities() != null) {
            for (CitiesItem item : places.getCities()) {
                if (item != null) {
                    cities.add(new City(item.getProvince(), item.getCity(), item.getLatitude(), item.getLongitude(), item.getState()));
                }
            }
        }
        return CaldefenRoomDatabase.databaseExecutor.submit(() -> {
            // The constructor sets instance, so it is non-null here. The deletes and inserts run
            // in one transaction, so observers never see an emptied table between a delete and its
            // insert.
            CaldefenRoomDatabase.instance.runInTransaction(() -> {
                stateDao.deleteAll();
                stateDao.insertAll(states);
                cityDao.deleteAll();
                cityDao.insertAll(cities);
            });
            // Reached only if the transaction succeeded. Otherwise the exception lands in the
            // returned Future and neither the flags nor the version are written. commit writes
            // synchronously, which is acceptable on this executor thread.
            SharedPref.editor.putBoolean("save_state", true)
                    .putBoolean("save_cities", true)
                    .putInt("version_code_places", versionCode)
                    .commit();
        });
    }
}
