/*
 * Holds the pick-image dialog's views as public final fields: the title text and the camera and
 * gallery buttons. A screen can use them without looking them up itself, because the subclass
 * finds each one and passes it to the constructor.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_pick_image_dialog.

public abstract class FragmentPickImageDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvPickImageTitle;
    public final android.widget.Button btnPickImageCamera;
    public final android.widget.Button btnPickImageGallery;

    protected FragmentPickImageDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvPickImageTitle, android.widget.Button btnPickImageCamera, android.widget.Button btnPickImageGallery) {
        super(component, root, localFieldCount);
        this.tvPickImageTitle = tvPickImageTitle;
        this.btnPickImageCamera = btnPickImageCamera;
        this.btnPickImageGallery = btnPickImageGallery;
    }
}
