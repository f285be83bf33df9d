package co.caldefen.driver.ui.map

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import co.caldefen.driver.R

import androidx.appcompat.app.AppCompatActivity as n
import androidx.databinding.DataBindingUtil
import co.caldefen.driver.ui.ScreenHelpers
import com.microsoft.clarity.q3.w
import com.microsoft.clarity.q3.x
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox as a
import org.osmdroid.util.GeoPoint as c
import org.osmdroid.views.overlay.Marker as e
import util.WindowUtils

class MapActivity : n() {
    lateinit var binding: w
    var loadingPoint: c? = null
    var destinationPoint: c? = null

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Renders a view that has no parent into a bitmap sized to the view's own measured size, which
     * is then used as a marker icon.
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
        // The screen sizes passed to measure carry no mode bits, so they act as UNSPECIFIED specs
        // and the view measures to its content. Layout still gives it the full screen, and
        // anything past the measured size falls outside the bitmap.
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)

        // Build drawing cache
        view.buildDrawingCache()

        // Create a bitmap
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)

        // Draw the view onto the bitmap
        val canvas = Canvas(bitmap)
        // Drawing relies on the layout pass above, because without it the view has no size.
        // ARGB_8888 keeps the marker's transparent parts and costs 4 bytes per pixel, so 120x150
        // is 72,000 bytes.
        view.draw(canvas)

        return bitmap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_map)
        WindowUtils.setStatusBarColor(window.decorView, this, R.color.white)
        ScreenHelpers.setLightStatusBar(window, false)

        val bindingImpl = binding as x
        bindingImpl.p = this
        synchronized(bindingImpl) {
            bindingImpl.s = bindingImpl.s or 1L
        }
        bindingImpl.notifyPropertyChanged(1)
        bindingImpl.requestRebind()

        // Missing extras fall back to 0.0, so an absent coordinate gives a point at 0,0 rather
        // than null. Both points are always set here, which the later !! rely on.
        loadingPoint = c(
            intent.getDoubleExtra("latitude_loading", DEFAULT_VALUE.toDouble()),
            intent.getDoubleExtra("longitude_loading", DEFAULT_VALUE.toDouble())
        )
        destinationPoint = c(
            intent.getDoubleExtra("latitude_destination", DEFAULT_VALUE.toDouble()),
            intent.getDoubleExtra("longitude_destination", DEFAULT_VALUE.toDouble())
        )

        Log.d("TAG23424242423", "onCreate: $loadingPoint")
        Log.d("TAG23424242423", "onCreate: $destinationPoint")

        // Inflate the marker layouts
        val inflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the root gets no layout params. viewToBitmap sets its own
        // before measuring.
        val customLayoutDestination = inflater.inflate(R.layout.map_destination_marker_custom_layout, null)
        val customLayoutLoading = inflater.inflate(R.layout.map_loading_marker_custom_layout, null)
        val resources: Resources = resources

        // destination marker
        val dstDrawable = BitmapDrawable(
            resources, viewToBitmap(
                customLayoutDestination
            )
        )
        val dstMarker = e(binding.o)
        dstMarker.setPosition(destinationPoint)
        dstMarker.icon = dstDrawable
        // origin marker
        val orgDrawable = BitmapDrawable(
            resources, viewToBitmap(
                customLayoutLoading
            )
        )
        val orgMarker = e(binding.o)
        orgMarker.setPosition(loadingPoint)
        orgMarker.icon = orgDrawable

        binding.o.overlays.add(orgMarker)
        binding.o.overlays.add(dstMarker)

        binding.o.setBuiltInZoomControls(false)
        binding.o.setMultiTouchControls(false)
        binding.o.setTileSource(TileSourceFactory.MAPNIK)

        // Bounding box of the two points
        val boundingBox = a(
            loadingPoint!!.latitude.coerceAtLeast(destinationPoint!!.latitude),
            loadingPoint!!.longitude.coerceAtLeast(destinationPoint!!.longitude),
            loadingPoint!!.latitude.coerceAtMost(destinationPoint!!.latitude),
            loadingPoint!!.longitude.coerceAtMost(destinationPoint!!.longitude)
        )

        val maxScreen = listOf(loadingPoint!!, destinationPoint!!)
        var minLat:Double = 0.0
        var maxLat:Double = 0.0
        var minLong:Double = 0.0
        var maxLong:Double = 0.0
        // Index 0 seeds all four values from the first point, so the 0.0 starting values never
        // enter a comparison. If maxScreen is empty, all four stay 0.0.
        maxScreen.forEachIndexed { index, gp ->
            val lat = gp.latitude
            val long = gp.longitude
            if (index == 0 || lat > minLat) minLat = lat
            if (index == 0 || lat < maxLat) maxLat = lat
            if (index == 0 || long < minLong) minLong = long
            if (index == 0 || long > maxLong) maxLong = long
        }

        val newMapBoundOsm = a(
            minLat,maxLong,maxLat,minLong
        )

        binding.o.setMinZoomLevel(6.0)
        binding.o.zoomToBoundingBox(newMapBoundOsm, false, -80)
        binding.o.invalidate()

        ScreenHelpers.drawRoute(binding.o, destinationPoint!!, loadingPoint!!, this)
    }
}
