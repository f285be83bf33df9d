/*
 * Keeps one final text view for a city list header, assigned once by the protected constructor
 * after ViewDataBinding receives component, root and field count.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_header_city_dialog_picker.

public abstract class ItemHeaderCityDialogPickerBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvItemCityHeader;

    protected ItemHeaderCityDialogPickerBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvItemCityHeader) {
        super(component, root, localFieldCount);
        this.tvItemCityHeader = tvItemCityHeader;
    }
}
