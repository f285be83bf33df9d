/*
 * Shows a read-only map with custom markers for a loading point and a destination point passed as
 * intent extras, fits the view to both points and draws a route between them. onCreate does
 * everything in one pass: it binds the layout, builds both points from the extras, renders each
 * marker layout to a bitmap through viewToBitmap, adds the markers as overlays, finds the
 * north/south/east/west extent of the two points, zooms to it and then hands the points to
 * ScreenHelpers.drawRoute. loadingPoint and destinationPoint are assigned early in onCreate,
 * before any later step reads them with !!.
 */
package co.caldefen.driver.ui.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import co.caldefen.driver.BR
import co.caldefen.driver.R

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import co.caldefen.driver.ui.ScreenHelpers
import co.caldefen.driver.databinding.ActivityMapBinding
import co.caldefen.driver.databinding.ActivityMapBindingImpl
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker
import util.WindowUtils

class MapActivity : AppCompatActivity() {
    lateinit var binding: ActivityMapBinding
    var loadingPoint: GeoPoint? = null
    var destinationPoint: GeoPoint? = null

    companion object {
        /**
         * Fallback for every missing coordinate extra, so an absent extra puts that latitude or
         * longitude at 0.0 rather than failing.
         */
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Turns a detached, inflated view into a new ARGB_8888 bitmap so a layout can serve as a
     * marker icon. The view is given WRAP_CONTENT params, measured and laid out against the
     * screen's pixel size, then drawn onto a Canvas backed by the bitmap. The bitmap size comes
     * from measuredWidth and measuredHeight, not from the screen size passed to layout, and
     * Bitmap.createBitmap throws if either measured value is 0.
     */
    fun viewToBitmap(view: View): Bitmap {
        // Get the screen dimensions
        val displayMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Set the layout
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Measure the layout
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        // layout has to follow measure so the view and its children get bounds before draw;
        // without it there is nothing positioned to draw into the bitmap.
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)

        // Build drawing cache
        view.buildDrawingCache()

        // Create a bitmap
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)

        // Draw the view onto the bitmap
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates activity_map and returns the binding that every later step uses, so it has to
        // run before the binding or the window is touched.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_map)
        WindowUtils.setStatusBarColor(window.decorView, this, R.color.white)
        ScreenHelpers.setLightStatusBar(window, false)

        // Sets the activity variable on the generated binding, flags dirty bit 1L under the
        // binding's own lock, notifies BR.activity and requests a rebind so layout expressions
        // that read activity are evaluated with this instance.
        val bindingImpl = binding as ActivityMapBindingImpl
        bindingImpl.activity = this
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 1L
        }
        bindingImpl.notifyPropertyChanged(BR.activity)
        bindingImpl.requestRebind()

        // Both points are always non-null after these two assignments, since a missing extra falls
        // back to 0.0 instead of leaving the point unset.
        loadingPoint = GeoPoint(
            intent.getDoubleExtra("latitude_loading", DEFAULT_VALUE.toDouble()),
            intent.getDoubleExtra("longitude_loading", DEFAULT_VALUE.toDouble())
        )
        destinationPoint = GeoPoint(
            intent.getDoubleExtra("latitude_destination", DEFAULT_VALUE.toDouble()),
            intent.getDoubleExtra("longitude_destination", DEFAULT_VALUE.toDouble())
        )

        Log.d("TAG23424242423", "onCreate: $loadingPoint")
        Log.d("TAG23424242423", "onCreate: $destinationPoint")

        // Inflate the marker layouts
        val inflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent, so these views have no layout params yet; viewToBitmap
        // assigns them before measuring.
        val customLayoutDestination = inflater.inflate(R.layout.map_destination_marker_custom_layout, null)
        val customLayoutLoading = inflater.inflate(R.layout.map_loading_marker_custom_layout, null)

        // destination marker
        val dstDrawable = BitmapDrawable(
            resources, viewToBitmap(
                customLayoutDestination
            )
        )
        // A Marker is created for the map view it will be drawn on, and its icon is the bitmap
        // rendered from the destination layout.
        val dstMarker = Marker(binding.mapView)
        dstMarker.setPosition(destinationPoint)
        dstMarker.icon = dstDrawable
        // origin marker
        val orgDrawable = BitmapDrawable(
            resources, viewToBitmap(
                customLayoutLoading
            )
        )
        val orgMarker = Marker(binding.mapView)
        orgMarker.setPosition(loadingPoint)
        orgMarker.icon = orgDrawable

        binding.mapView.overlays.add(orgMarker)
        binding.mapView.overlays.add(dstMarker)

        // Zoom buttons and multi-touch gestures are both turned off; MAPNIK selects the standard
        // OpenStreetMap tile style.
        binding.mapView.setBuiltInZoomControls(false)
        binding.mapView.setMultiTouchControls(false)
        binding.mapView.setTileSource(TileSourceFactory.MAPNIK)

        // Bounding box of the two points
        val boundingBox = BoundingBox(
            loadingPoint!!.latitude.coerceAtLeast(destinationPoint!!.latitude),
            loadingPoint!!.longitude.coerceAtLeast(destinationPoint!!.longitude),
            loadingPoint!!.latitude.coerceAtMost(destinationPoint!!.latitude),
            loadingPoint!!.longitude.coerceAtMost(destinationPoint!!.longitude)
        )

        // Example: loading (35.7, 51.4) and destination (32.6, 51.7) give north 35.7, south 32.6,
        // west 51.4 and east 51.7.
        val points = listOf(loadingPoint!!, destinationPoint!!)
        var north:Double = 0.0
        var south:Double = 0.0
        var west:Double = 0.0
        var east:Double = 0.0
        // Index 0 seeds all four values from the first point, so the 0.0 starting values never
        // enter a comparison. If points is empty, all four stay 0.0.
        points.forEachIndexed { index, point ->
            val lat = point.latitude
            val long = point.longitude
            if (index == 0 || lat > north) north = lat
            if (index == 0 || lat < south) south = lat
            if (index == 0 || long < west) west = long
            if (index == 0 || long > east) east = long
        }

        // osmdroid's BoundingBox takes north, east, south and west in that order, matching the
        // extents found above.
        val newMapBoundOsm = BoundingBox(
            north,east,south,west
        )

        // The minimum zoom is set before fitting, so the zoom chosen for the box cannot go below
        // 6.0 even when the points are far apart.
        binding.mapView.setMinZoomLevel(6.0)
        binding.mapView.zoomToBoundingBox(newMapBoundOsm, false, -80)
        // Requests a redraw so the markers and the new framing appear at once.
        binding.mapView.invalidate()

        // Runs after the markers and framing are in place, and passes the destination before the
        // loading point.
        ScreenHelpers.drawRoute(binding.mapView, destinationPoint!!, loadingPoint!!, this)
    }
}
