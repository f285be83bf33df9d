/*
 * Exposes the rank text, avatar image, name text and score text of one item_top_drivers row as
 * fields assigned once in the constructor. The concrete subclass looks the views up and hands them
 * in.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_top_drivers.

public abstract class ItemTopDriversBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvItemTopDriverRank;
    public final android.widget.ImageView imgItemTopDriverAvatar;
    public final android.widget.TextView tvItemTopDriverName;
    public final android.widget.TextView tvItemTopDriverScore;

    /**
     * Runs the ViewDataBinding constructor first, as Java requires, then assigns the four final
     * fields from the arguments.
     */
    protected ItemTopDriversBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvItemTopDriverRank, android.widget.ImageView imgItemTopDriverAvatar, android.widget.TextView tvItemTopDriverName, android.widget.TextView tvItemTopDriverScore) {
        super(component, root, localFieldCount);
        this.tvItemTopDriverRank = tvItemTopDriverRank;
        this.imgItemTopDriverAvatar = imgItemTopDriverAvatar;
        this.tvItemTopDriverName = tvItemTopDriverName;
        this.tvItemTopDriverScore = tvItemTopDriverScore;
    }
}
