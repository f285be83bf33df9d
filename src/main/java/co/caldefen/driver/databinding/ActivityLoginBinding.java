/*
 * Holds typed references to the login layout's logo, role text, card, phone input and login
 * button, set once by a concrete subclass through the protected constructor. Nothing here declares
 * a bind variable.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_login.

public abstract class ActivityLoginBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgLoginLogo;
    public final android.widget.TextView roleTv;
    public final androidx.cardview.widget.CardView loginCardView;
    public final android.widget.EditText phoneEdit;
    public final android.widget.Button loginBtn;

    protected ActivityLoginBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgLoginLogo, android.widget.TextView roleTv, androidx.cardview.widget.CardView loginCardView, android.widget.EditText phoneEdit, android.widget.Button loginBtn) {
        super(component, root, localFieldCount);
        this.imgLoginLogo = imgLoginLogo;
        this.roleTv = roleTv;
        this.loginCardView = loginCardView;
        this.phoneEdit = phoneEdit;
        this.loginBtn = loginBtn;
    }
}
