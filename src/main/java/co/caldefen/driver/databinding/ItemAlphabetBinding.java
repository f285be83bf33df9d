/*
 * Holds one final text view, assigned once by the protected constructor after ViewDataBinding
 * receives the component, root and field count.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_alphabet.

public abstract class ItemAlphabetBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvAlphabet;

    protected ItemAlphabetBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvAlphabet) {
        super(component, root, localFieldCount);
        this.tvAlphabet = tvAlphabet;
    }
}
