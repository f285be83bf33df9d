/*
 * Holds the osmdroid map view and back image of the map layout as final fields, filled once by a
 * concrete subclass through the protected constructor.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_map.

public abstract class ActivityMapBinding extends androidx.databinding.ViewDataBinding {
    public final org.osmdroid.views.MapView mapView;
    public final android.widget.ImageView imgBack;

    protected ActivityMapBinding(Object component, android.view.View root, int localFieldCount, org.osmdroid.views.MapView mapView, android.widget.ImageView imgBack) {
        super(component, root, localFieldCount);
        this.mapView = mapView;
        this.imgBack = imgBack;
    }
}
