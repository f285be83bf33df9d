/*
 * Holds one final text view for a city name, assigned once by the protected constructor after
 * ViewDataBinding receives component, root and field count.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_city_dialog_picker.

public abstract class ItemCityDialogPickerBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvItemCityName;

    protected ItemCityDialogPickerBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvItemCityName) {
        super(component, root, localFieldCount);
        this.tvItemCityName = tvItemCityName;
    }
}
