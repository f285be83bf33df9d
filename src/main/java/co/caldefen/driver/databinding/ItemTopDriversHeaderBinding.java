/*
 * Holds the title text and the user's own rank text of item_top_drivers_header, handed in by the
 * concrete subclass through the constructor.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_top_drivers_header.

public abstract class ItemTopDriversHeaderBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvTopDriversHeader;
    public final android.widget.TextView tvTopDriversSelfRank;

    /**
     * Forwards component, root and watched-field count to ViewDataBinding and keeps both views as
     * given.
     */
    protected ItemTopDriversHeaderBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvTopDriversHeader, android.widget.TextView tvTopDriversSelfRank) {
        super(component, root, localFieldCount);
        this.tvTopDriversHeader = tvTopDriversHeader;
        this.tvTopDriversSelfRank = tvTopDriversSelfRank;
    }
}
