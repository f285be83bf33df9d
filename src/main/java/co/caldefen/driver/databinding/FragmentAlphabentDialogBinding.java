/*
 * Holds the alphabet dialog's title text view and its recycler view; the binding only stores these
 * references and sets no adapter or data on the list.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_alphabent_dialog.

public abstract class FragmentAlphabentDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvAlphabetTitle;
    public final androidx.recyclerview.widget.RecyclerView recyclerAlphabet;

    protected FragmentAlphabentDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvAlphabetTitle, androidx.recyclerview.widget.RecyclerView recyclerAlphabet) {
        super(component, root, localFieldCount);
        this.tvAlphabetTitle = tvAlphabetTitle;
        this.recyclerAlphabet = recyclerAlphabet;
    }
}
