/*
 * Stores final references to a title TextView, a RadioGroup and five RadioButtons, so callers can
 * reach them directly. The subclass finds each view by id under the root view.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_load_sorting_dialog.

public abstract class FragmentLoadSortingDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvSortingTitle;
    public final android.widget.RadioGroup radioGroupSorting;
    public final android.widget.RadioButton radioSortNewest;
    public final android.widget.RadioButton radioSortSafi;
    public final android.widget.RadioButton radioSortFreightRate;
    public final android.widget.RadioButton radioSortDistance;
    public final android.widget.RadioButton radioSortLessDistance;

    /**
     * The five RadioButton parameters share one type, so the subclass must pass them in this exact
     * order. A swapped pair would still compile and silently point each field at the wrong button.
     */
    protected FragmentLoadSortingDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvSortingTitle, android.widget.RadioGroup radioGroupSorting, android.widget.RadioButton radioSortNewest, android.widget.RadioButton radioSortSafi, android.widget.RadioButton radioSortFreightRate, android.widget.RadioButton radioSortDistance, android.widget.RadioButton radioSortLessDistance) {
        super(component, root, localFieldCount);
        this.tvSortingTitle = tvSortingTitle;
        this.radioGroupSorting = radioGroupSorting;
        this.radioSortNewest = radioSortNewest;
        this.radioSortSafi = radioSortSafi;
        this.radioSortFreightRate = radioSortFreightRate;
        this.radioSortDistance = radioSortDistance;
        this.radioSortLessDistance = radioSortLessDistance;
    }
}
