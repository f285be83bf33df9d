package co.caldefen.driver.data.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A province of the places file (states_table).
 */
@Entity(tableName = "states_table")
public final class State {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "state")
    public String a;

    public State(@NonNull String state) {
        this.a = state;
    }
}
