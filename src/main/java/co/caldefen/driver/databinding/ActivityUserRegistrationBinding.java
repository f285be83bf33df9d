/*
 * Holds final references to the registration layout's three labelled text fields, each as a
 * TextInputLayout and its inner TextInputEditText, plus the submit button. The subclass finds each
 * view by id and supplies them through the constructor in this order. setViewModel lets callers
 * hand over a UserRegistrationViewModel through the abstract type.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_user_registration.

public abstract class ActivityUserRegistrationBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Each field comes as the outer layout plus its inner edit text. The subclass binds text and
     * clicks only to the inner fields, and the outer layouts are just exposed as references.
     */
    public final com.google.android.material.textfield.TextInputLayout tilRegistrationName;
    public final com.google.android.material.textfield.TextInputEditText etRegistrationName;
    public final com.google.android.material.textfield.TextInputLayout tilRegistrationVehicle;
    public final com.google.android.material.textfield.TextInputEditText etRegistrationVehicle;
    public final com.google.android.material.textfield.TextInputLayout tilRegistrationCity;
    public final com.google.android.material.textfield.TextInputEditText etRegistrationCity;
    public final android.widget.Button btnRegistrationSubmit;

    protected ActivityUserRegistrationBinding(Object component, android.view.View root, int localFieldCount, com.google.android.material.textfield.TextInputLayout tilRegistrationName, com.google.android.material.textfield.TextInputEditText etRegistrationName, com.google.android.material.textfield.TextInputLayout tilRegistrationVehicle, com.google.android.material.textfield.TextInputEditText etRegistrationVehicle, com.google.android.material.textfield.TextInputLayout tilRegistrationCity, com.google.android.material.textfield.TextInputEditText etRegistrationCity, android.widget.Button btnRegistrationSubmit) {
        super(component, root, localFieldCount);
        this.tilRegistrationName = tilRegistrationName;
        this.etRegistrationName = etRegistrationName;
        this.tilRegistrationVehicle = tilRegistrationVehicle;
        this.etRegistrationVehicle = etRegistrationVehicle;
        this.tilRegistrationCity = tilRegistrationCity;
        this.etRegistrationCity = etRegistrationCity;
        this.btnRegistrationSubmit = btnRegistrationSubmit;
    }
    public abstract void setViewModel(co.caldefen.driver.ui.register.UserRegistrationViewModel value);
}
