package co.caldefen.driver.data.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A city of the places file (cities_table): its name, its province (state), its latitude and
 * longitude as the strings the file gives, and the province column of the file.
 */
@Entity(tableName = "cities_table")
public final class City {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "province")
    public String province;
    @ColumnInfo(name = "city")
    public String name;
    @ColumnInfo(name = "longitude")
    public String longitude;
    @ColumnInfo(name = "latitude")
    public String latitude;
    @ColumnInfo(name = "state")
    public String state;

    public City(String province, String city, String latitude, String longitude, String state) {
        this.province = province;
        this.name = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.state = state;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @NonNull
    @Override
    public String toString() {
        return name + " (" + state + ")";
    }
}
