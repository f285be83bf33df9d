/*
 * Declares the Room database that holds the city and state tables, with one shared instance slot,
 * a four-thread executor for background writes, and one accessor per DAO.
 */
package co.caldefen.driver.data.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Database(entities = {City.class, State.class}, version = 1, exportSchema = false)
abstract class CaldefenRoomDatabase extends RoomDatabase {
    public static volatile CaldefenRoomDatabase instance;
    static final ExecutorService databaseExecutor = Executors.newFixedThreadPool(4);

    public abstract CityDao getCityDao();
    public abstract StateDao getStateDao();
}
