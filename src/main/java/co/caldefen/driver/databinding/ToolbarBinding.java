package co.caldefen.driver.databinding;

// Binding of layout/toolbar, hand-written like the data binding compiler's output.

public abstract class ToolbarBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.appcompat.widget.Toolbar o;
    public final android.widget.TextView tvToolbarTitle;

    protected ToolbarBinding(Object component, android.view.View root, int localFieldCount, androidx.appcompat.widget.Toolbar o, android.widget.TextView tvToolbarTitle) {
        super(component, root, localFieldCount);
        this.o = o;
        this.tvToolbarTitle = tvToolbarTitle;
    }
}
