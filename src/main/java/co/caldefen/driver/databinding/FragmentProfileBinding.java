package co.caldefen.driver.databinding;

// Binding of layout/fragment_profile, hand-written like the data binding compiler's output.

public abstract class FragmentProfileBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView E;
    public final android.widget.TextView D;
    public final android.widget.ProgressBar A;
    public final android.widget.TextView F;
    public final android.widget.TextView G;
    public final android.widget.LinearLayout v;
    public final android.widget.TextView tvProfileUnverified;
    public final android.widget.TextView tvProfileEdit;
    public final android.widget.TextView tvProfileMarkedLoads;
    public final android.widget.TextView tvProfileTopDrivers;
    public final android.widget.TextView tvProfileSubscription;
    public final android.widget.TextView tvProfileSupport;
    public final android.widget.TextView tvProfileSetting;
    public final android.widget.TextView H;

    protected FragmentProfileBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView E, android.widget.TextView D, android.widget.ProgressBar A, android.widget.TextView F, android.widget.TextView G, android.widget.LinearLayout v, android.widget.TextView tvProfileUnverified, android.widget.TextView tvProfileEdit, android.widget.TextView tvProfileMarkedLoads, android.widget.TextView tvProfileTopDrivers, android.widget.TextView tvProfileSubscription, android.widget.TextView tvProfileSupport, android.widget.TextView tvProfileSetting, android.widget.TextView H) {
        super(component, root, localFieldCount);
        this.E = E;
        this.D = D;
        this.A = A;
        this.F = F;
        this.G = G;
        this.v = v;
        this.tvProfileUnverified = tvProfileUnverified;
        this.tvProfileEdit = tvProfileEdit;
        this.tvProfileMarkedLoads = tvProfileMarkedLoads;
        this.tvProfileTopDrivers = tvProfileTopDrivers;
        this.tvProfileSubscription = tvProfileSubscription;
        this.tvProfileSupport = tvProfileSupport;
        this.tvProfileSetting = tvProfileSetting;
        this.H = H;
    }
    public abstract void s(co.caldefen.driver.ui.profile.ProfileFragment value);
}
