package co.caldefen.driver.data.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.caldefen.driver.data.database.State;

import java.util.List;

/**
 * Room DAO of states_table; A is the database. The province list is read through
 * LocationRepository.getStates.
 */
public final class StateDao {
    public final RoomDatabase A;
    private final EntityInsertionAdapter<State> insertion;
    private final SharedSQLiteStatement deletion;

    public StateDao(RoomDatabase database) {
        this.A = database;
        this.insertion = new EntityInsertionAdapter<State>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `states_table` (`state`) VALUES (?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, State entity) {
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
        A.assertNotSuspendingTransaction();
        A.beginTransaction();
        try {
            insertion.insert(states);
            A.setTransactionSuccessful();
        } finally {
            A.endTransaction();
        }
    }

    public void deleteAll() {
        A.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deletion.acquire();
        A.beginTransaction();
        try {
            statement.executeUpdateDelete();
            A.setTransactionSuccessful();
        } finally {
            A.endTransaction();
            deletion.release(statement);
        }
    }
}
