package co.caldefen.driver.data.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Room DAO of cities_table (CityDao); z is the database. The lookups run through
 * LocationRepository with {@link LocationQuery}.
 */
public final class CityDao {
    public final RoomDatabase z;
    private final EntityInsertionAdapter<City> insertion;
    private final SharedSQLiteStatement deletion;

    public CityDao(RoomDatabase database) {
        this.z = database;
        this.insertion = new EntityInsertionAdapter<City>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `cities_table` (`id`,`province`,`city`,`latitude`,`longitude`,`state`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, City entity) {
                statement.bindLong(1, entity.a);
                bindText(statement, 2, entity.b);
                bindText(statement, 3, entity.c);
                bindText(statement, 4, entity.e);
                bindText(statement, 5, entity.d);
                bindText(statement, 6, entity.f);
            }
        };
        this.deletion = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM cities_table";
            }
        };
    }

    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public void insertAll(List<City> cities) {
        z.assertNotSuspendingTransaction();
        z.beginTransaction();
        try {
            insertion.insert(cities);
            z.setTransactionSuccessful();
        } finally {
            z.endTransaction();
        }
    }

    public void deleteAll() {
        z.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deletion.acquire();
        z.beginTransaction();
        try {
            statement.executeUpdateDelete();
            z.setTransactionSuccessful();
        } finally {
            z.endTransaction();
            deletion.release(statement);
        }
    }
}
