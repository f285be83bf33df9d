package co.caldefen.driver.ui.tracking

import android.app.Activity
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import co.caldefen.driver.ui.MainActivity

/**
 * Connection of a screen to the tracking service: on connect the screen's trackingService is set
 * and it counts as bound (so it unbinds in onStop); on disconnect both are cleared. [kind] tells the
 * screen apart (0 main screen, 2 tracking list).
 */
class TrackingServiceConnection(private val kind: Int, private val activity: Activity) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        val service = (binder as TrackingServiceBinder).getService()
        setService(service, true)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        setService(null, false)
    }

    private fun setService(service: TrackingLocationService?, bound: Boolean) {
        when (val screen = activity) {
            is MainActivity -> {
                screen.trackingService = service
                screen.isBound = bound
            }
            is LoadTrackingActivity -> {
                screen.trackingService = service
                screen.isServiceBound = bound
                if (bound && screen.intent.getBooleanExtra(LoadTrackingActivity.ACCEPTED, false)) {
                    screen.intent.removeExtra(LoadTrackingActivity.ACCEPTED)
                    screen.startSharing()
                }
            }
            else -> throw IllegalStateException("no tracking screen for connection $kind")
        }
    }
}
