/*
 * Writes cities_table in bulk for the database that LocationQuery also reads through the public
 * database field. insertAll stores a list of City rows and deleteAll empties the table, and each
 * runs inside a transaction of its own.
 */
package co.caldefen.driver.data.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Room DAO of cities_table. The lookups run through
 * LocationRepository with {@link LocationQuery}.
 */
public final class CityDao {
    public final RoomDatabase database;
    private final EntityInsertionAdapter<City> insertion;
    private final SharedSQLiteStatement deletion;

    public CityDao(RoomDatabase database) {
        this.database = database;
        this.insertion = new EntityInsertionAdapter<City>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0, which a City has before it is stored, into NULL,
                // so SQLite assigns the next id. A nonzero id that already exists is replaced
                // whole by OR REPLACE.
                return "INSERT OR REPLACE INTO `cities_table` (`id`,`province`,`city`,`latitude`,`longitude`,`state`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, City entity) {
                statement.bindLong(1, entity.id);
                bindText(statement, 2, entity.province);
                bindText(statement, 3, entity.name);
                bindText(statement, 4, entity.latitude);
                bindText(statement, 5, entity.longitude);
                bindText(statement, 6, entity.state);
            }
        };
        this.deletion = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM cities_table";
            }
        };
    }

    /**
     * bindString is not given null: a missing field is bound as SQL NULL instead.
     */
    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public void insertAll(List<City> cities) {
        // Room refuses to run this blocking call inside a suspending transaction on the same
        // thread.
        database.assertNotSuspendingTransaction();
        // The whole list shares one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and no row of the list is kept.
        database.beginTransaction();
        try {
            insertion.insert(cities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is compiled once and reused. The release in the finally hands it
        // back even when the delete throws.
        SupportSQLiteStatement statement = deletion.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deletion.release(statement);
        }
    }
}
