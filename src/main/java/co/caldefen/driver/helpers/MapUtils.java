package co.caldefen.driver.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Helpers of the load map screen around one GoogleMap: the map's look, the user's last known
 * position, marker icons from drawables, and the camera bounds of a route.
 */
public class MapUtils {

    /** Receives a location, or null when none is known. */
    public interface LocationCallback {
        void onLocation(Location location);
    }

    private static final int BOUNDS_PADDING_PX = 120;

    private final Context context;
    private final GoogleMap map;
    private LatLngBounds bounds;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MapUtils(Context context, GoogleMap map) {
        this.context = context;
        this.map = map;
    }

    /** Plain road map with the zoom buttons and compass; the toolbar of the markers is hidden. */
    public void createMapStyle() {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
    }

    /**
     * Hands the newest last-known fix of the GPS and network providers to the callback, on the
     * main thread: at once when asked there, else posted (callers may ask from a timer thread).
     * Without location permission the callback gets null.
     */
    public void showLastUserLocation(LocationCallback callback, LocationManager locationManager) {
        Location best = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location l = locationManager.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime()))
                        best = l;
                } catch (SecurityException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        final Location result = best;
        if (Looper.myLooper() == Looper.getMainLooper()) callback.onLocation(result);
        else mainHandler.post(() -> callback.onLocation(result));
    }

    /** Draws the drawable (vector or bitmap) into a bitmap for a marker icon. */
    public BitmapDescriptor generateBitmapDescriptorFromRes(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        drawable.setBounds(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static MapDrawHelper newMapHelperInstance(GoogleMap map, LatLng origin, LatLng destination) {
        return new MapDrawHelper(map, origin, destination);
    }

    /** Remembers the smallest bounds holding both points, for moveToBounds. */
    public void buildBounds(LatLng origin, LatLng destination) {
        bounds = new LatLngBounds.Builder().include(origin).include(destination).build();
    }

    /** Moves the camera to the last built bounds; does nothing before buildBounds. */
    public void moveToBounds() {
        if (bounds != null)
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING_PX));
    }
}
