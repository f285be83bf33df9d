/*
 * Immutable value of one place, with five string fields, passed between screens as a Parcelable.
 * The Parcel constructor and writeToParcel handle the fields in the same order (state, city,
 * latitude, longitude, province), and CREATOR rebuilds the object through that constructor.
 */
package co.caldefen.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place of places_v2.json: state (ostan), city, its coordinates as written there, and province.
 */
public class City implements Parcelable {

    private final String state;
    private final String city;
    /**
     * Coordinates stay strings as read; callers convert them.
     */
    private final String latitude;
    private final String longitude;
    private final String province;

    public City(String state, String city, String latitude, String longitude, String province) {
        this.state = state;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
    }

    /**
     * Reads must follow the write order of writeToParcel exactly; swapping two lines silently
     * swaps those fields.
     */
    protected City(Parcel in) {
        state = in.readString();
        city = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        province = in.readString();
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeString(city);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(province);
    }
}
