package co.caldefen.driver.helpers;

import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Locale;

/**
 * Draws the route between a load's origin and destination on a GoogleMap and tells its length.
 * No routing service is named anywhere in the app, so the route is the great-circle line between
 * the two points and its length the distance along it.
 */
public class MapDrawHelper {

    /** Told once the route is drawn (true) or could not be drawn (false). */
    public interface OnRouteDrawnListener {
        void onRouteDrawn(boolean ok);
    }

    private final GoogleMap map;
    private final LatLng origin;
    private final LatLng destination;
    private float distanceMeters = -1;

    public MapDrawHelper(GoogleMap map, LatLng origin, LatLng destination) {
        this.map = map;
        this.origin = origin;
        this.destination = destination;
    }

    /** Draws the line and reports on the main thread. */
    public void drawRoute(OnRouteDrawnListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean ok;
            try {
                float[] result = new float[1];
                Location.distanceBetween(origin.latitude, origin.longitude,
                        destination.latitude, destination.longitude, result);
                distanceMeters = result[0];
                map.addPolyline(new PolylineOptions()
                        .add(origin, destination)
                        .geodesic(true)
                        .width(8f)
                        .color(Color.parseColor("#1565C0")));
                ok = true;
            } catch (RuntimeException e) {
                e.printStackTrace();
                ok = false;
            }
            listener.onRouteDrawn(ok);
        });
    }

    /** Length of the drawn route, e.g. "123 کیلومتر" (meters below one kilometre); "" before drawRoute. */
    public String getDistance() {
        if (distanceMeters < 0)
            return "";
        if (distanceMeters < 1000)
            return String.format(Locale.US, "%d متر", Math.round(distanceMeters));
        return String.format(Locale.US, "%d کیلومتر", Math.round(distanceMeters / 1000f));
    }
}
