/*
 * Exposes the tracking request's views as public final fields: the title, the owner name text, the
 * description and the accept and deny buttons. The subclass looks each one up by id and passes
 * them in constructor order. Accept and deny share one type, so swapping those two arguments would
 * compile yet attach each handler to the other button.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_tracking_load_with_notification.

public abstract class FragmentTrackingLoadWithNotificationBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvTrackingTitle;
    public final android.widget.TextView tvTrackingOwnerName;
    public final android.widget.TextView tvTrackingDesc;
    public final android.widget.Button btnTrackingAccept;
    public final android.widget.Button btnTrackingDeny;

    protected FragmentTrackingLoadWithNotificationBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvTrackingTitle, android.widget.TextView tvTrackingOwnerName, android.widget.TextView tvTrackingDesc, android.widget.Button btnTrackingAccept, android.widget.Button btnTrackingDeny) {
        super(component, root, localFieldCount);
        this.tvTrackingTitle = tvTrackingTitle;
        this.tvTrackingOwnerName = tvTrackingOwnerName;
        this.tvTrackingDesc = tvTrackingDesc;
        this.btnTrackingAccept = btnTrackingAccept;
        this.btnTrackingDeny = btnTrackingDeny;
    }
}
