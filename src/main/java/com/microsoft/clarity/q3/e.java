package com.microsoft.clarity.q3;

// Binding of layout/activity_edit_profile, hand-written like the data binding compiler's output.

public abstract class e extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final android.widget.ImageView imgAvatar;
    public final com.google.android.material.textfield.TextInputLayout G;
    public final com.google.android.material.textfield.TextInputEditText etName;
    public final com.google.android.material.textfield.TextInputLayout tilNationalCode;
    public final com.google.android.material.textfield.TextInputEditText etNationalCode;
    public final android.widget.TextView tvProfileCity;
    public final com.google.android.material.textfield.TextInputLayout tilAddress;
    public final com.google.android.material.textfield.TextInputEditText etAddress;
    public final com.google.android.material.textfield.TextInputLayout tilEmergencyPhone;
    public final com.google.android.material.textfield.TextInputEditText etEmergencyPhone;
    public final android.widget.LinearLayout s;
    public final android.widget.TextView tvProfileVehicle;
    public final com.google.android.material.textfield.TextInputLayout tilSmartCode;
    public final com.google.android.material.textfield.TextInputEditText etSmartCode;
    public final android.widget.LinearLayout H;
    public final android.widget.EditText etPlate1;
    public final android.widget.EditText etPlate2;
    public final android.widget.EditText etPlate3;
    public final android.widget.EditText etPlate4;
    public final android.widget.TextView r_2;
    public final android.widget.FrameLayout lytCardVehicle;
    public final android.widget.ImageView p;
    public final android.widget.ImageView E;
    public final android.widget.TextView w;
    public final android.widget.TextView q;
    public final android.widget.FrameLayout lytCardDriver;
    public final android.widget.ImageView o;
    public final android.widget.ImageView C;
    public final android.widget.TextView v;
    public final android.widget.Button btnSaveProfile;

    protected e(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, android.widget.ImageView imgAvatar, com.google.android.material.textfield.TextInputLayout G, com.google.android.material.textfield.TextInputEditText etName, com.google.android.material.textfield.TextInputLayout tilNationalCode, com.google.android.material.textfield.TextInputEditText etNationalCode, android.widget.TextView tvProfileCity, com.google.android.material.textfield.TextInputLayout tilAddress, com.google.android.material.textfield.TextInputEditText etAddress, com.google.android.material.textfield.TextInputLayout tilEmergencyPhone, com.google.android.material.textfield.TextInputEditText etEmergencyPhone, android.widget.LinearLayout s, android.widget.TextView tvProfileVehicle, com.google.android.material.textfield.TextInputLayout tilSmartCode, com.google.android.material.textfield.TextInputEditText etSmartCode, android.widget.LinearLayout H, android.widget.EditText etPlate1, android.widget.EditText etPlate2, android.widget.EditText etPlate3, android.widget.EditText etPlate4, android.widget.TextView r_2, android.widget.FrameLayout lytCardVehicle, android.widget.ImageView p, android.widget.ImageView E, android.widget.TextView w, android.widget.TextView q, android.widget.FrameLayout lytCardDriver, android.widget.ImageView o, android.widget.ImageView C, android.widget.TextView v, android.widget.Button btnSaveProfile) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.imgAvatar = imgAvatar;
        this.G = G;
        this.etName = etName;
        this.tilNationalCode = tilNationalCode;
        this.etNationalCode = etNationalCode;
        this.tvProfileCity = tvProfileCity;
        this.tilAddress = tilAddress;
        this.etAddress = etAddress;
        this.tilEmergencyPhone = tilEmergencyPhone;
        this.etEmergencyPhone = etEmergencyPhone;
        this.s = s;
        this.tvProfileVehicle = tvProfileVehicle;
        this.tilSmartCode = tilSmartCode;
        this.etSmartCode = etSmartCode;
        this.H = H;
        this.etPlate1 = etPlate1;
        this.etPlate2 = etPlate2;
        this.etPlate3 = etPlate3;
        this.etPlate4 = etPlate4;
        this.r_2 = r_2;
        this.lytCardVehicle = lytCardVehicle;
        this.p = p;
        this.E = E;
        this.w = w;
        this.q = q;
        this.lytCardDriver = lytCardDriver;
        this.o = o;
        this.C = C;
        this.v = v;
        this.btnSaveProfile = btnSaveProfile;
    }
    public abstract void t(co.caldefen.driver.ui.editprofile.EditProfileViewModel value);
    public abstract void s(co.caldefen.driver.ui.editprofile.EditProfileActivity value);
}
