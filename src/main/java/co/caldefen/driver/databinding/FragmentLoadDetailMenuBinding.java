/*
 * Exposes three TextViews of one layout as final fields, set once by the protected constructor.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_load_detail_menu.

public abstract class FragmentLoadDetailMenuBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvMenuShare;
    public final android.widget.TextView tvMenuReport;
    public final android.widget.TextView tvMenuBookmark;

    /**
     * The three TextView parameters share one type, so the order of the call alone decides which
     * field gets which view.
     */
    protected FragmentLoadDetailMenuBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvMenuShare, android.widget.TextView tvMenuReport, android.widget.TextView tvMenuBookmark) {
        super(component, root, localFieldCount);
        this.tvMenuShare = tvMenuShare;
        this.tvMenuReport = tvMenuReport;
        this.tvMenuBookmark = tvMenuBookmark;
    }
}
