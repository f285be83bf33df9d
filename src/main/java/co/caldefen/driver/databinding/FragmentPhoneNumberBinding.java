/*
 * Keeps final references to a TextView, an EditText and a Button of one layout, stored once by the
 * protected constructor; reading the EditText's input is left to the caller.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_phone_number.

public abstract class FragmentPhoneNumberBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvPhoneTitle;
    public final android.widget.EditText etPhoneNumber;
    public final android.widget.Button btnPhoneSubmit;

    protected FragmentPhoneNumberBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvPhoneTitle, android.widget.EditText etPhoneNumber, android.widget.Button btnPhoneSubmit) {
        super(component, root, localFieldCount);
        this.tvPhoneTitle = tvPhoneTitle;
        this.etPhoneNumber = etPhoneNumber;
        this.btnPhoneSubmit = btnPhoneSubmit;
    }
}
