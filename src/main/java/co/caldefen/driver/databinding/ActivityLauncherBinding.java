/*
 * Exposes the logo image view of the launcher layout as a final field, set once through the
 * constructor by the concrete binding.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_launcher.

public abstract class ActivityLauncherBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imageLogo;

    protected ActivityLauncherBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imageLogo) {
        super(component, root, localFieldCount);
        this.imageLogo = imageLogo;
    }
}
