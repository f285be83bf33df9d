/*
 * Stand-in for com.google.android.gms.location.LocationSettingsStates of play-services-location
 * 17.0.0 (no Google Play services here): which of Android's location providers are present and
 * enabled. fromIntent reads the states a settings resolution put into its result, under the
 * library's extra key; Android's location settings screen (the stand-in resolution) puts none, so
 * its result gives null.
 */
package com.google.android.gms.location;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationSettingsStates implements Parcelable {

    static final String EXTRA_KEY = "com.google.android.gms.location.LOCATION_SETTINGS_STATES";

    private final boolean gpsUsable;
    private final boolean networkLocationUsable;
    private final boolean gpsPresent;
    private final boolean networkLocationPresent;

    LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable,
                           boolean gpsPresent, boolean networkLocationPresent) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
        this.gpsPresent = gpsPresent;
        this.networkLocationPresent = networkLocationPresent;
    }

    public static LocationSettingsStates fromIntent(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra(EXTRA_KEY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{gpsUsable, networkLocationUsable, gpsPresent, networkLocationPresent});
    }

    public static final Creator<LocationSettingsStates> CREATOR = new Creator<LocationSettingsStates>() {
        @Override
        public LocationSettingsStates createFromParcel(Parcel source) {
            boolean[] b = new boolean[4];
            source.readBooleanArray(b);
            return new LocationSettingsStates(b[0], b[1], b[2], b[3]);
        }

        @Override
        public LocationSettingsStates[] newArray(int size) {
            return new LocationSettingsStates[size];
        }
    };
}
