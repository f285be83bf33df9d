/*
 * Declares typed references to every view on the profile editing layout, plus abstract setters for
 * the screen and its view model. The generated subclass looks each view up and passes them through
 * this constructor in order. The subclass also keeps the bound variables in its own fields,
 * because this class declares none and offers no getters. The views fall into four groups: text
 * inputs with their wrapping layouts, four plate inputs, two locked layouts, and two smart-card
 * areas that each have a frame, a placeholder, an image and labels.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_edit_profile.

public abstract class ActivityEditProfileBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final android.widget.ImageView imgAvatar;
    /**
     * The TextInputLayout wrappers are stored here, but the subclass's bindings write only to the
     * inner edit texts. Error messages or styling on a wrapper have to be applied through these
     * fields directly.
     */
    public final com.google.android.material.textfield.TextInputLayout tilName;
    public final com.google.android.material.textfield.TextInputEditText etName;
    public final com.google.android.material.textfield.TextInputLayout tilNationalCode;
    public final com.google.android.material.textfield.TextInputEditText etNationalCode;
    public final android.widget.TextView tvProfileCity;
    public final com.google.android.material.textfield.TextInputLayout tilAddress;
    public final com.google.android.material.textfield.TextInputEditText etAddress;
    public final com.google.android.material.textfield.TextInputLayout tilEmergencyPhone;
    public final com.google.android.material.textfield.TextInputEditText etEmergencyPhone;
    /**
     * Neither locked layout is touched by the subclass's bindings, so showing or hiding them is
     * left to whoever holds this binding.
     */
    public final android.widget.LinearLayout lytVehicleLocked;
    public final android.widget.TextView tvProfileVehicle;
    public final com.google.android.material.textfield.TextInputLayout tilSmartCode;
    public final com.google.android.material.textfield.TextInputEditText etSmartCode;
    public final android.widget.LinearLayout lytPlateLocked;
    /**
     * Four separate inputs. The subclass pairs each one with its own plate getter and setter on
     * the view model, in the order 1 to 4.
     */
    public final android.widget.EditText etPlate1;
    public final android.widget.EditText etPlate2;
    public final android.widget.EditText etPlate3;
    public final android.widget.EditText etPlate4;
    /**
     * The missing and change labels and the placeholder images are not driven by the bindings
     * either. Only the picked card images, the two frames' clicks and the avatar are.
     */
    public final android.widget.TextView tvCardMissing;
    public final android.widget.FrameLayout lytCardVehicle;
    public final android.widget.ImageView imgCardVehiclePlaceholder;
    public final android.widget.ImageView imgCardVehicle;
    public final android.widget.TextView tvCardVehicleChange;
    public final android.widget.TextView tvCardDriverMissing;
    public final android.widget.FrameLayout lytCardDriver;
    public final android.widget.ImageView imgCardDriverPlaceholder;
    public final android.widget.ImageView imgCardDriver;
    public final android.widget.TextView tvCardDriverChange;
    public final android.widget.Button btnSaveProfile;

    /**
     * The argument order must match the subclass's lookup list exactly. Many neighbouring
     * arguments share a type, so a swap still compiles and silently wires the wrong view.
     */
    protected ActivityEditProfileBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, android.widget.ImageView imgAvatar, com.google.android.material.textfield.TextInputLayout tilName, com.google.android.material.textfield.TextInputEditText etName, com.google.android.material.textfield.TextInputLayout tilNationalCode, com.google.android.material.textfield.TextInputEditText etNationalCode, android.widget.TextView tvProfileCity, com.google.android.material.textfield.TextInputLayout tilAddress, com.google.android.material.textfield.TextInputEditText etAddress, com.google.android.material.textfield.TextInputLayout tilEmergencyPhone, com.google.android.material.textfield.TextInputEditText etEmergencyPhone, android.widget.LinearLayout lytVehicleLocked, android.widget.TextView tvProfileVehicle, com.google.android.material.textfield.TextInputLayout tilSmartCode, com.google.android.material.textfield.TextInputEditText etSmartCode, android.widget.LinearLayout lytPlateLocked, android.widget.EditText etPlate1, android.widget.EditText etPlate2, android.widget.EditText etPlate3, android.widget.EditText etPlate4, android.widget.TextView tvCardMissing, android.widget.FrameLayout lytCardVehicle, android.widget.ImageView imgCardVehiclePlaceholder, android.widget.ImageView imgCardVehicle, android.widget.TextView tvCardVehicleChange, android.widget.TextView tvCardDriverMissing, android.widget.FrameLayout lytCardDriver, android.widget.ImageView imgCardDriverPlaceholder, android.widget.ImageView imgCardDriver, android.widget.TextView tvCardDriverChange, android.widget.Button btnSaveProfile) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.imgAvatar = imgAvatar;
        this.tilName = tilName;
        this.etName = etName;
        this.tilNationalCode = tilNationalCode;
        this.etNationalCode = etNationalCode;
        this.tvProfileCity = tvProfileCity;
        this.tilAddress = tilAddress;
        this.etAddress = etAddress;
        this.tilEmergencyPhone = tilEmergencyPhone;
        this.etEmergencyPhone = etEmergencyPhone;
        this.lytVehicleLocked = lytVehicleLocked;
        this.tvProfileVehicle = tvProfileVehicle;
        this.tilSmartCode = tilSmartCode;
        this.etSmartCode = etSmartCode;
        this.lytPlateLocked = lytPlateLocked;
        this.etPlate1 = etPlate1;
        this.etPlate2 = etPlate2;
        this.etPlate3 = etPlate3;
        this.etPlate4 = etPlate4;
        this.tvCardMissing = tvCardMissing;
        this.lytCardVehicle = lytCardVehicle;
        this.imgCardVehiclePlaceholder = imgCardVehiclePlaceholder;
        this.imgCardVehicle = imgCardVehicle;
        this.tvCardVehicleChange = tvCardVehicleChange;
        this.tvCardDriverMissing = tvCardDriverMissing;
        this.lytCardDriver = lytCardDriver;
        this.imgCardDriverPlaceholder = imgCardDriverPlaceholder;
        this.imgCardDriver = imgCardDriver;
        this.tvCardDriverChange = tvCardDriverChange;
        this.btnSaveProfile = btnSaveProfile;
    }
    /**
     * Unlike the other screens' bindings, there are no getters for either variable here. The
     * subclass exposes them as public fields instead.
     */
    public abstract void setViewModel(co.caldefen.driver.ui.editprofile.EditProfileViewModel value);
    public abstract void setActivity(co.caldefen.driver.ui.editprofile.EditProfileActivity value);
}
