/*
 * Stand-in for com.google.android.gms.location.SettingsClient of play-services-location 17.0.0
 * (no Google Play services here). The check asks Android's LocationManager: it succeeds when the
 * GPS provider is enabled (or, when no request asks for high accuracy, the network provider);
 * otherwise the Task fails with a ResolvableApiException
 * (RESOLUTION_REQUIRED) whose resolution opens Android's location source settings
 * (Settings.ACTION_LOCATION_SOURCE_SETTINGS), where the user can turn location on.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {

    /** LocationSettingsStatusCodes.RESOLUTION_REQUIRED (CommonStatusCodes.RESOLUTION_REQUIRED). */
    private static final int RESOLUTION_REQUIRED = 6;

    private final Context context;

    public SettingsClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsPresent = lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        boolean gpsUsable = gpsPresent && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkUsable = networkPresent && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        boolean highAccuracy = false;
        for (LocationRequest r : request.getLocationRequests())
            highAccuracy |= r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY;

        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        if (gpsUsable || (!highAccuracy && networkUsable)) {
            source.setResult(new LocationSettingsResponse(
                    new LocationSettingsStates(gpsUsable, networkUsable, gpsPresent, networkPresent)));
        } else {
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PendingIntent resolution = PendingIntent.getActivity(context, 0, settings,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            source.setException(new ResolvableApiException(
                    new Status(RESOLUTION_REQUIRED, "Location settings are not satisfied.", resolution)));
        }
        return source.getTask();
    }
}
