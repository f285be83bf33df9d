/*
 * Room's open helper calls into this delegate to build, tear down and check the schema of
 * cities_table and states_table. On a fresh file createAllTables makes both tables plus
 * room_master_table and writes the identity hash into it. onValidateSchema rebuilds the expected
 * shape of each table in code, compares it with what SQLite reports and returns a failed result
 * that holds both shapes. onOpen passes the opened connection on to the owning database object,
 * while the create and migration hooks do nothing.
 */
package co.caldefen.driver.data.database;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops and validates the two tables of CaldefenRoomDatabase (schema version 1).
 */
public final class CaldefenRoomOpenHelperDelegate extends RoomOpenHelper.Delegate {
    /**
     * The database object that onOpen hands each opened connection to; it is set once, by the
     * constructor.
     */
    private final CaldefenRoomDatabase_Impl database;

    public CaldefenRoomOpenHelperDelegate(CaldefenRoomDatabase_Impl database) {
        // 1 is the schema version this delegate describes and gives to Room's helper.
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS keeps a repeated call from failing on tables that are already there. When
        // an insert gives NULL for id, SQLite fills it in, which is how CityDao gets new ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cities_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `province` TEXT, `city` TEXT, `latitude` TEXT, `longitude` TEXT, `state` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `states_table` (`state` TEXT NOT NULL, PRIMARY KEY(`state`))");
        // room_master_table holds the identity hash that Room reads back when it opens the file,
        // and INSERT OR REPLACE keeps a single row for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '90484b22fc1db7e9e76192bea95665a4')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // room_master_table is left in place here, and only the two data tables are dropped.
        db.execSQL("DROP TABLE IF EXISTS `cities_table`");
        db.execSQL("DROP TABLE IF EXISTS `states_table`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onDatabaseOpened(db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column gives its name, its SQL type, whether it is NOT NULL and its place in the
        // primary key (1 for id, 0 for columns outside it). These must match the CREATE statement
        // in createAllTables, or validation fails.
        HashMap<String, TableInfo.Column> cityColumns = new HashMap<>(6);
        cityColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        cityColumns.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        cityColumns.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        cityColumns.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        cityColumns.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        cityColumns.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The two empty sets state that the table has no foreign keys and no indices.
        TableInfo cities = new TableInfo("cities_table", cityColumns, new HashSet<>(0), new HashSet<>(0));
        TableInfo existingCities = TableInfo.read(db, "cities_table");
        // The first table that differs ends the check, so states_table is not compared when
        // cities_table already fails.
        if (!cities.equals(existingCities)) {
            return new RoomOpenHelper.ValidationResult(false, "cities_table(co.caldefen.driver.data.database.City).\n Expected:\n" + cities + "\n Found:\n" + existingCities);
        }
        HashMap<String, TableInfo.Column> stateColumns = new HashMap<>(1);
        stateColumns.put("state", new TableInfo.Column("state", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo states = new TableInfo("states_table", stateColumns, new HashSet<>(0), new HashSet<>(0));
        TableInfo existingStates = TableInfo.read(db, "states_table");
        if (!states.equals(existingStates)) {
            return new RoomOpenHelper.ValidationResult(false, "states_table(co.caldefen.driver.data.database.State).\n Expected:\n" + states + "\n Found:\n" + existingStates);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
