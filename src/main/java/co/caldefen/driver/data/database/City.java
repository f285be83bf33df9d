package co.caldefen.driver.data.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A city of the places file (cities_table): c the city, f its province (state), e and d its
 * latitude and longitude as the strings the file gives, b the province column of the file.
 */
@Entity(tableName = "cities_table")
public final class City {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int a;
    @ColumnInfo(name = "province")
    public String b;
    @ColumnInfo(name = "city")
    public String c;
    @ColumnInfo(name = "longitude")
    public String d;
    @ColumnInfo(name = "latitude")
    public String e;
    @ColumnInfo(name = "state")
    public String f;

    public City(String province, String city, String latitude, String longitude, String state) {
        this.b = province;
        this.c = city;
        this.e = latitude;
        this.d = longitude;
        this.f = state;
    }

    public String getLatitude() {
        return e;
    }

    public String getLongitude() {
        return d;
    }

    @NonNull
    @Override
    public String toString() {
        return c + " (" + f + ")";
    }
}
