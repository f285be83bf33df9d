package co.caldefen.driver.ui

import android.content.Context
import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline

/**
 * Screen helpers of the new ui that have no other name in the app (the status-bar colour is
 * util.WindowUtils, the network check helpers.Network, the snack bar Utils.showSnackBar).
 */
object ScreenHelpers {

    /**
     * Light status bar (dark icons) when [light] is true, dark status bar (light icons) otherwise.
     */
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }

    /**
     * Draws the trip on the map: a line from the loading point [origin] to [destination].
     */
    @JvmStatic
    fun drawRoute(mapView: MapView, destination: GeoPoint, origin: GeoPoint, context: Context) {
        val route = Polyline(mapView)
        route.setPoints(listOf(origin, destination))
        route.outlinePaint.color = Color.parseColor("#1565C0")
        route.outlinePaint.strokeWidth = 6f * context.resources.displayMetrics.density
        route.title = "${origin.latitude},${origin.longitude} → ${destination.latitude},${destination.longitude}"
        mapView.overlays.add(route)
        mapView.invalidate()
    }
}
