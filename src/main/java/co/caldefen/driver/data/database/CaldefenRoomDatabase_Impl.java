/*
 * Implements the database Room builds for CaldefenRoomDatabase; Room finds it by the _Impl suffix
 * on the class name. It hands out one lazily created DAO of each kind, connects the open helper
 * and invalidation tracker to the two tables, and can wipe both tables. The open-helper delegate
 * calls onDatabaseOpened once the file is open, and that must happen before the tracker can report
 * table changes.
 */
package co.caldefen.driver.data.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CaldefenRoomDatabase_Impl extends CaldefenRoomDatabase {
    public volatile CityDao cityDao;
    public volatile StateDao stateDao;

    @Override
    public final CityDao getCityDao() {
        CityDao dao;
        // Double-checked locking: the volatile read skips the lock once the DAO exists. The second
        // check inside the lock stops two threads that both saw null from creating two CityDao
        // objects. getStateDao works the same way.
        if (this.cityDao != null) {
            return this.cityDao;
        }
        synchronized (this) {
            if (this.cityDao == null) {
                this.cityDao = new CityDao(this);
            }
            dao = this.cityDao;
        }
        return dao;
    }

    @Override
    public final StateDao getStateDao() {
        StateDao dao;
        if (this.stateDao != null) {
            return this.stateDao;
        }
        synchronized (this) {
            if (this.stateDao == null) {
                this.stateDao = new StateDao(this);
            }
            dao = this.stateDao;
        }
        return dao;
    }

    /**
     * Called by the open-helper delegate once the database is open.
     */
    public final void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public final void clearAllTables() {
        // Refuses to run on the main thread, because the deletes, the checkpoint and VACUUM all
        // block.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, if a
            // statement throws, neither is.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `cities_table`");
            writableDatabase.execSQL("DELETE FROM `states_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even when a delete failed. The full WAL checkpoint writes the log back into the
            // main file. VACUUM is skipped while an outer transaction is still open, because
            // SQLite rejects it inside one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. The tracker watches
        // only these two names, which are the tables the LiveData queries in LocationRepository
        // subscribe to.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[]{"cities_table", "states_table"});
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new CaldefenRoomOpenHelperDelegate(this), "90484b22fc1db7e9e76192bea95665a4", "0c5e354def0cd531d544782e94be572b");
        Context context = databaseConfiguration.context;
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, databaseConfiguration.name, roomOpenHelper, false, false));
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // There are no automatic migrations, so a schema version change falls through to the
        // destructive fallback set in LocationRepository.
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Neither DAO needs a type converter, so each maps to an empty list.
        HashMap hashMap = new HashMap();
        hashMap.put(CityDao.class, Collections.emptyList());
        hashMap.put(StateDao.class, Collections.emptyList());
        return hashMap;
    }
}
