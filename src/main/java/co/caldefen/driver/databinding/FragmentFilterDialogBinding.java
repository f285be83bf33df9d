/*
 * Keeps the filter dialog's title, its option list and its apply and clear buttons as final
 * fields, assigned once by a subclass that has looked them up.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_filter_dialog.

public abstract class FragmentFilterDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvFilterTitle;
    public final androidx.recyclerview.widget.RecyclerView recyclerFilter;
    public final android.widget.Button btnFilterApply;
    public final android.widget.Button btnFilterClear;

    /**
     * recyclerFilter is stored as given; the binding attaches no adapter, so filling the list is
     * up to the caller.
     */
    protected FragmentFilterDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvFilterTitle, androidx.recyclerview.widget.RecyclerView recyclerFilter, android.widget.Button btnFilterApply, android.widget.Button btnFilterClear) {
        super(component, root, localFieldCount);
        this.tvFilterTitle = tvFilterTitle;
        this.recyclerFilter = recyclerFilter;
        this.btnFilterApply = btnFilterApply;
        this.btnFilterClear = btnFilterClear;
    }
}
