package co.caldefen.driver.data.database;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.microsoft.clarity.n3.b;
import com.microsoft.clarity.n3.f;

public final class LocationRepository {
    public final b cityDao;
    public final f stateDao;

    public LocationRepository(Application application) {
        CaldefenRoomDatabase caldefenRoomDatabase;
        // The class lock means concurrent constructors build only one database, and later
        // repositories reuse it.
        synchronized (CaldefenRoomDatabase.class) {
            if (CaldefenRoomDatabase.instance == null) {
                // A version change without a migration drops and recreates every table.
                CaldefenRoomDatabase.instance = (CaldefenRoomDatabase) Room.databaseBuilder(application, CaldefenRoomDatabase.class, "caldefen_driver_db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            caldefenRoomDatabase = CaldefenRoomDatabase.instance;
        }
        this.cityDao = caldefenRoomDatabase.getCityDao();
        this.stateDao = caldefenRoomDatabase.getStateDao();
    }

    public final LiveData getCities(String city, String state) {
        b dao = this.cityDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from cities_table where city = ? and state = ? ", 2);
        // Null binds SQL NULL, and "city = NULL" matches no row, so a null city or state gives an
        // empty list.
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
        // The LiveData re-runs the query whenever cities_table changes.
        return ((RoomDatabase) dao.z).getInvalidationTracker()
                .createLiveData(new String[]{"cities_table"}, false, new com.microsoft.clarity.n3.a(dao, query, 1));
    }

    public final LiveData getStates() {
        f dao = this.stateDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select state from states_table ORDER BY state ASC", 0);
        return ((RoomDatabase) dao.A).getInvalidationTracker()
                .createLiveData(new String[]{"states_table"}, false, new com.microsoft.clarity.n3.a(dao, query, 3));
    }
}
