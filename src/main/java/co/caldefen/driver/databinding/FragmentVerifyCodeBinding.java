/*
 * Exposes four views of the verify-code layout, a title, a code input, a submit button and a
 * resend text, as public final fields that the protected constructor assigns once, after handing
 * component, root and local field count to ViewDataBinding.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_verify_code.

public abstract class FragmentVerifyCodeBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvVerifyTitle;
    public final android.widget.EditText etVerifyCode;
    public final android.widget.Button btnVerifySubmit;
    public final android.widget.TextView tvVerifyResend;

    protected FragmentVerifyCodeBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvVerifyTitle, android.widget.EditText etVerifyCode, android.widget.Button btnVerifySubmit, android.widget.TextView tvVerifyResend) {
        super(component, root, localFieldCount);
        this.tvVerifyTitle = tvVerifyTitle;
        this.etVerifyCode = etVerifyCode;
        this.btnVerifySubmit = btnVerifySubmit;
        this.tvVerifyResend = tvVerifyResend;
    }
}
