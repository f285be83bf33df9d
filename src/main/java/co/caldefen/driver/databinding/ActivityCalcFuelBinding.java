/*
 * Declares typed references to the fuel-calculation layout's views, plus the two bound variables:
 * the screen and its view model. The generated subclass writes those variables. The constructor
 * receives every view that the subclass has already looked up and stores each one in a final
 * field, so the references never change for the life of the binding. The setters are abstract
 * because only the subclass knows which dirty bit belongs to each variable and when to rebind. The
 * getters return whatever the subclass last stored in the protected fields.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_calc_fuel.

public abstract class ActivityCalcFuelBinding extends androidx.databinding.ViewDataBinding {
    /**
     * This is the root view itself, not a child. The subclass casts its root to FrameLayout and
     * passes it here, so the layout's top element has to be a FrameLayout.
     */
    public final android.widget.FrameLayout mainContent;
    public final android.widget.LinearLayout lnrContent;
    public final android.widget.ImageView imClose;
    public final android.widget.Button btnOrigin;
    public final android.widget.Button btnDestination;
    public final android.widget.LinearLayout lnrFuelUsage;
    /**
     * This field is filled from the view with id et_fuel_per_kilo, so the field name and the
     * layout id differ. Look the view up by that id when editing the layout.
     */
    public final android.widget.EditText etCalcFuelSubmitFuelUsage;
    public final android.widget.TextView tvCalcFuelMessage;
    public final android.widget.TextView tvDistance;
    public final android.widget.TextView tvFuelPrice;
    public final android.widget.TextView tvTotalFuel;
    public final android.widget.TextView tvFuelTotalPrice;
    public final android.widget.Button btnCalcFuel;
    public final android.widget.LinearLayout llMgDisabledBlocker;
    /**
     * Assigned through setActivity and read by the subclass's executeBindings to wire every click
     * listener. It stays null until set, and while null those listeners are removed.
     */
    protected co.caldefen.driver.ui.fuel.CalcFuelActivity mActivity;
    protected co.caldefen.driver.ui.fuel.CalcFuelViewModel mViewModel;

    protected ActivityCalcFuelBinding(Object component, android.view.View root, int localFieldCount, android.widget.FrameLayout mainContent, android.widget.LinearLayout lnrContent, android.widget.ImageView imClose, android.widget.Button btnOrigin, android.widget.Button btnDestination, android.widget.LinearLayout lnrFuelUsage, android.widget.EditText etCalcFuelSubmitFuelUsage, android.widget.TextView tvCalcFuelMessage, android.widget.TextView tvDistance, android.widget.TextView tvFuelPrice, android.widget.TextView tvTotalFuel, android.widget.TextView tvFuelTotalPrice, android.widget.Button btnCalcFuel, android.widget.LinearLayout llMgDisabledBlocker) {
        super(component, root, localFieldCount);
        this.mainContent = mainContent;
        this.lnrContent = lnrContent;
        this.imClose = imClose;
        this.btnOrigin = btnOrigin;
        this.btnDestination = btnDestination;
        this.lnrFuelUsage = lnrFuelUsage;
        this.etCalcFuelSubmitFuelUsage = etCalcFuelSubmitFuelUsage;
        this.tvCalcFuelMessage = tvCalcFuelMessage;
        this.tvDistance = tvDistance;
        this.tvFuelPrice = tvFuelPrice;
        this.tvTotalFuel = tvTotalFuel;
        this.tvFuelTotalPrice = tvFuelTotalPrice;
        this.btnCalcFuel = btnCalcFuel;
        this.llMgDisabledBlocker = llMgDisabledBlocker;
    }
    public abstract void setActivity(co.caldefen.driver.ui.fuel.CalcFuelActivity value);
    public co.caldefen.driver.ui.fuel.CalcFuelActivity getActivity() { return mActivity; }
    public abstract void setViewModel(co.caldefen.driver.ui.fuel.CalcFuelViewModel value);
    public co.caldefen.driver.ui.fuel.CalcFuelViewModel getViewModel() { return mViewModel; }
}
