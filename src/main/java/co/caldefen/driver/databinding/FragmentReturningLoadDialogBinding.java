/*
 * Exposes the returning-load dialog's views as public final fields for the screen to wire: the
 * title and message texts and four buttons for any where, living city, loading city and close. The
 * subclass passes them in the constructor's order. The four buttons share one type, so swapping
 * arguments would compile and attach a handler to the wrong choice.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_returning_load_dialog.

public abstract class FragmentReturningLoadDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvReturningTitle;
    public final android.widget.TextView tvReturningMessage;
    public final android.widget.Button btnReturningAnyWhere;
    public final android.widget.Button btnReturningLivingCity;
    public final android.widget.Button btnReturningLoadingCity;
    public final android.widget.Button btnReturningClose;

    protected FragmentReturningLoadDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvReturningTitle, android.widget.TextView tvReturningMessage, android.widget.Button btnReturningAnyWhere, android.widget.Button btnReturningLivingCity, android.widget.Button btnReturningLoadingCity, android.widget.Button btnReturningClose) {
        super(component, root, localFieldCount);
        this.tvReturningTitle = tvReturningTitle;
        this.tvReturningMessage = tvReturningMessage;
        this.btnReturningAnyWhere = btnReturningAnyWhere;
        this.btnReturningLivingCity = btnReturningLivingCity;
        this.btnReturningLoadingCity = btnReturningLoadingCity;
        this.btnReturningClose = btnReturningClose;
    }
}
