/*
 * Keeps one final text view for a name, set once by the protected constructor after component,
 * root and field count reach ViewDataBinding.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_barbars.

public abstract class ItemBarbarsBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvItemBarbarName;

    protected ItemBarbarsBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvItemBarbarName) {
        super(component, root, localFieldCount);
        this.tvItemBarbarName = tvItemBarbarName;
    }
}
