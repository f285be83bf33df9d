/*
 * Holds the back image, title text and bookmark image of toolbar_load_detail as public final
 * fields, which the concrete subclass supplies through the constructor.
 */
package co.caldefen.driver.databinding;

// Binding of layout/toolbar_load_detail.

public abstract class ToolbarLoadDetailBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgToolbarBack;
    public final android.widget.TextView tvToolbarLoadTitle;
    public final android.widget.ImageView imgToolbarBookmark;

    /**
     * Calls ViewDataBinding first, then stores the three views exactly as passed.
     */
    protected ToolbarLoadDetailBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgToolbarBack, android.widget.TextView tvToolbarLoadTitle, android.widget.ImageView imgToolbarBookmark) {
        super(component, root, localFieldCount);
        this.imgToolbarBack = imgToolbarBack;
        this.tvToolbarLoadTitle = tvToolbarLoadTitle;
        this.imgToolbarBookmark = imgToolbarBookmark;
    }
}
