package co.caldefen.driver.ui.tracking

import android.os.Binder

/**
 * Binder of the tracking service: gives the bound screens the running service.
 */
class TrackingServiceBinder(private val service: TrackingLocationService) : Binder() {

    fun getService(): TrackingLocationService = service
}
