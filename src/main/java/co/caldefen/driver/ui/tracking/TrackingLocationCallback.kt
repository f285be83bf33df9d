package co.caldefen.driver.ui.tracking

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import io.reactivex.schedulers.Schedulers
import co.caldefen.driver.data.preference.SharedPref

/**
 * Position updates of the tracking service while a load is hauled: each fix becomes the
 * service's lastLocation, is sent to the server (submit_tracking_locations_v2 with
 * {"locations": [GeoPoint…], "time": ms, "trackingId": the request last accepted}) and is broadcast locally (…broadcast_tracking) to the
 * open screens. [kind] tells this callback apart in the log.
 */
class TrackingLocationCallback(private val service: TrackingLocationService, private val kind: Int) : LocationCallback() {

    override fun onLocationResult(result: LocationResult?) {
        val fix = result?.lastLocation ?: return
        val point = GeoLocation("GeoPoint", fix.latitude, fix.longitude)
        service.lastLocation = point
        val body = HashMap<String, Any>()
        body["locations"] = result.locations.map { GeoLocation("GeoPoint", it.latitude, it.longitude) }
        body["time"] = fix.time
        SharedPref.prefs.getString(ACCEPTED_TRACKING_ID, null)?.let { body["trackingId"] = it }
        service.userApi.submitTrackingLocations(body)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { Log.d("resPOINT", "position sent ($kind): ${point.latitude},${point.longitude}") },
                { error -> Log.d("resPOINT", "position not sent: ${error.message}") },
            )
        val intent = Intent(TrackingReceiver.ACTION_BROADCAST)
        intent.putExtra(TrackingReceiver.EXTRA_LOCATION, fix)
        LocalBroadcastManager.getInstance(service.applicationContext).sendBroadcast(intent)
    }

    companion object {
        /** Preference key of the tracking request the driver accepted last. */
        const val ACCEPTED_TRACKING_ID = "accepted_tracking_id"
    }
}
