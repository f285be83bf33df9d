package co.caldefen.driver.ui.tracking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.util.Log

/**
 * Receives the tracking service's local broadcast (…broadcast_tracking) with each position sent
 * while hauling, and keeps the last one for the screen that registered it. [kind] tells the
 * registering screen apart in the log (0 main screen, 2 tracking list).
 */
class TrackingReceiver(private val kind: Int) : BroadcastReceiver() {

    var lastLocation: Location? = null
        private set

    override fun onReceive(context: Context, intent: Intent) {
        val location: Location? = intent.getParcelableExtra(EXTRA_LOCATION)
        if (location != null) {
            lastLocation = location
            Log.d("resPOINT", "screen $kind got position ${location.latitude},${location.longitude}")
        }
    }

    companion object {
        const val ACTION_BROADCAST =
            "com.google.android.gms.location.sample.locationupdatesforegroundservice.broadcast_tracking"
        const val EXTRA_LOCATION =
            "com.google.android.gms.location.sample.locationupdatesforegroundservice.location"
    }
}
