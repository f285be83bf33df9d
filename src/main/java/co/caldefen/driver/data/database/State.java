/*
 * Holds one row per province name. The name is the primary key, so StateDao's INSERT OR REPLACE
 * keeps one row for each distinct name.
 */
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
    public String state;

    public State(@NonNull String state) {
        this.state = state;
    }
}
