/*
 * Writes states_table in bulk for the same database that LocationQuery reads. insertAll stores a
 * list of State rows and deleteAll clears the table, and each runs in a transaction of its own.
 */
package co.caldefen.driver.data.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Room DAO of states_table. The province list is read through
 * LocationRepository.getStates.
 */
public final class StateDao {
    public final RoomDatabase database;
    private final EntityInsertionAdapter<State> insertion;
    private final SharedSQLiteStatement deletion;

    public StateDao(RoomDatabase database) {
        this.database = database;
        this.insertion = new EntityInsertionAdapter<State>(database) {
            @Override
            protected String createQuery() {
                // state is the primary key, so inserting [A, B, A] leaves two rows, and the later
                // A replaces the earlier one.
                return "INSERT OR REPLACE INTO `states_table` (`state`) VALUES (?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, State entity) {
                // This is bound without a null check and relies on State.state being declared
                // non-null.
                statement.bindString(1, entity.state);
            }
        };
        this.deletion = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM states_table";
            }
        };
    }

    public void insertAll(List<State> states) {
        database.assertNotSuspendingTransaction();
        // If any insert throws, endTransaction runs without setTransactionSuccessful and rolls
        // back the whole list.
        database.beginTransaction();
        try {
            insertion.insert(states);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deletion.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released in the finally, after endTransaction, so it goes back to
            // the shared pool on failure too.
            deletion.release(statement);
        }
    }
}
