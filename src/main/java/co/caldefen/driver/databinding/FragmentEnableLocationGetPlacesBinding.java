/*
 * Holds the title and message text views and the enable and cancel buttons of the get-places
 * location prompt, each assigned once by the constructor.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_enable_location_get_places.

public abstract class FragmentEnableLocationGetPlacesBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvGetPlacesTitle;
    public final android.widget.TextView tvGetPlacesMessage;
    public final android.widget.Button btnGetPlacesEnable;
    public final android.widget.Button btnGetPlacesCancel;

    /**
     * Both Button parameters share a type, so callers must pass the enable button before the
     * cancel button to match the fields.
     */
    protected FragmentEnableLocationGetPlacesBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvGetPlacesTitle, android.widget.TextView tvGetPlacesMessage, android.widget.Button btnGetPlacesEnable, android.widget.Button btnGetPlacesCancel) {
        super(component, root, localFieldCount);
        this.tvGetPlacesTitle = tvGetPlacesTitle;
        this.tvGetPlacesMessage = tvGetPlacesMessage;
        this.btnGetPlacesEnable = btnGetPlacesEnable;
        this.btnGetPlacesCancel = btnGetPlacesCancel;
    }
}
