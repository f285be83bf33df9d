/*
 * Keeps the place dialog's title, search input and list as public final views that callers use
 * directly. Each field is whatever the subclass found by id, so it is null when the root lacks
 * that view.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_place_dialog.

public abstract class FragmentPlaceDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvPlaceTitle;
    public final android.widget.EditText etPlaceSearch;
    public final androidx.recyclerview.widget.RecyclerView rvPlaceList;

    protected FragmentPlaceDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvPlaceTitle, android.widget.EditText etPlaceSearch, androidx.recyclerview.widget.RecyclerView rvPlaceList) {
        super(component, root, localFieldCount);
        this.tvPlaceTitle = tvPlaceTitle;
        this.etPlaceSearch = etPlaceSearch;
        this.rvPlaceList = rvPlaceList;
    }
}
