package com.microsoft.clarity.q3;

// Binding of layout/activity_user_registration, hand-written like the data binding compiler's output.

public abstract class o0 extends androidx.databinding.ViewDataBinding {
    public final com.google.android.material.textfield.TextInputLayout u;
    public final com.google.android.material.textfield.TextInputEditText q;
    public final com.google.android.material.textfield.TextInputLayout v;
    public final com.google.android.material.textfield.TextInputEditText r;
    public final com.google.android.material.textfield.TextInputLayout t;
    public final com.google.android.material.textfield.TextInputEditText p;
    public final android.widget.Button btnRegistrationSubmit;

    protected o0(Object component, android.view.View root, int localFieldCount, com.google.android.material.textfield.TextInputLayout u, com.google.android.material.textfield.TextInputEditText q, com.google.android.material.textfield.TextInputLayout v, com.google.android.material.textfield.TextInputEditText r, com.google.android.material.textfield.TextInputLayout t, com.google.android.material.textfield.TextInputEditText p, android.widget.Button btnRegistrationSubmit) {
        super(component, root, localFieldCount);
        this.u = u;
        this.q = q;
        this.v = v;
        this.r = r;
        this.t = t;
        this.p = p;
        this.btnRegistrationSubmit = btnRegistrationSubmit;
    }
    public abstract void s(co.caldefen.driver.ui.register.UserRegistrationViewModel value);
}
