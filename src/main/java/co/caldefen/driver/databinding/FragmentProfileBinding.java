/*
 * Exposes the profile screen's views as public final fields: the name, score, completion bar and
 * percent, the status, the unverified notice and the row of action texts. It also declares
 * setFragment for the subclass. The subclass finds every view by id under the root and passes them
 * in the constructor's parameter order, and most share the TextView type. A reordered argument
 * list would therefore compile and put a view in the wrong field. setFragment lets a screen hand
 * itself to the binding, which uses it to wire the action texts' click listeners.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_profile.

public abstract class FragmentProfileBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvProfileName;
    public final android.widget.TextView tvProfileScore;
    public final android.widget.ProgressBar progressProfileComplete;
    public final android.widget.TextView tvProfilePercent;
    public final android.widget.TextView tvProfileStatus;
    public final android.widget.LinearLayout lytProfileUnverified;
    public final android.widget.TextView tvProfileUnverified;
    public final android.widget.TextView tvProfileEdit;
    public final android.widget.TextView tvProfileMarkedLoads;
    public final android.widget.TextView tvProfileTopDrivers;
    public final android.widget.TextView tvProfileSubscription;
    public final android.widget.TextView tvProfileSupport;
    public final android.widget.TextView tvProfileSetting;
    public final android.widget.TextView tvProfileVersion;

    protected FragmentProfileBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvProfileName, android.widget.TextView tvProfileScore, android.widget.ProgressBar progressProfileComplete, android.widget.TextView tvProfilePercent, android.widget.TextView tvProfileStatus, android.widget.LinearLayout lytProfileUnverified, android.widget.TextView tvProfileUnverified, android.widget.TextView tvProfileEdit, android.widget.TextView tvProfileMarkedLoads, android.widget.TextView tvProfileTopDrivers, android.widget.TextView tvProfileSubscription, android.widget.TextView tvProfileSupport, android.widget.TextView tvProfileSetting, android.widget.TextView tvProfileVersion) {
        super(component, root, localFieldCount);
        this.tvProfileName = tvProfileName;
        this.tvProfileScore = tvProfileScore;
        this.progressProfileComplete = progressProfileComplete;
        this.tvProfilePercent = tvProfilePercent;
        this.tvProfileStatus = tvProfileStatus;
        this.lytProfileUnverified = lytProfileUnverified;
        this.tvProfileUnverified = tvProfileUnverified;
        this.tvProfileEdit = tvProfileEdit;
        this.tvProfileMarkedLoads = tvProfileMarkedLoads;
        this.tvProfileTopDrivers = tvProfileTopDrivers;
        this.tvProfileSubscription = tvProfileSubscription;
        this.tvProfileSupport = tvProfileSupport;
        this.tvProfileSetting = tvProfileSetting;
        this.tvProfileVersion = tvProfileVersion;
    }
    /**
     * The subclass implements this by storing the fragment and marking its listener bit dirty.
     * Passing null clears those listeners on the next rebind.
     */
    public abstract void setFragment(co.caldefen.driver.ui.profile.ProfileFragment value);
}
