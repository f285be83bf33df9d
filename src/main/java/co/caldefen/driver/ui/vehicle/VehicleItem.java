/*
 * Holds two strings, vehicle and barbar, and makes them Parcelable so they can be passed in
 * Intents or Bundles.
 */
package co.caldefen.driver.ui.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class VehicleItem implements Parcelable {

    private String vehicle;
    private String barbar;

    public VehicleItem(String vehicle, String barbar) {
        this.vehicle = vehicle;
        this.barbar = barbar;
    }

    public String getBarbar() {
        return barbar;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setBarbar(String barbar) {
        this.barbar = barbar;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public static final Creator<VehicleItem> CREATOR = new Creator<VehicleItem>() {
        @Override
        public VehicleItem createFromParcel(Parcel in) {
            return new VehicleItem(in);
        }

        @Override
        public VehicleItem[] newArray(int size) {
            return new VehicleItem[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them, vehicle then barbar; changing
     * one order without the other swaps the values.
     */
    public VehicleItem(Parcel in) {
        vehicle = in.readString();
        barbar = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vehicle);
        dest.writeString(barbar);
    }
}
