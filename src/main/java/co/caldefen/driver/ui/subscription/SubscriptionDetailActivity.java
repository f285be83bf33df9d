/*
 * Shows details of a subscription plan whose name arrives in the PlanName intent extra. The
 * constructor sets up a lazily created SubscriptionDetailViewModel. onCreate styles the status
 * bar, binds the layout to the activity and the view model, and passes the plan name to the view
 * model.
 */
package co.caldefen.driver.ui.subscription;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import co.caldefen.driver.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;
import co.caldefen.driver.ui.ScreenHelpers;
import co.caldefen.driver.databinding.ActivitySubscriptionDetailBinding;
import co.caldefen.driver.databinding.ActivitySubscriptionDetailBindingImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import util.WindowUtils;

public final class SubscriptionDetailActivity extends AppCompatActivity {
    public ActivitySubscriptionDetailBinding binding;
    /**
     * Creates the view model on the first getValue and returns that same instance afterwards, so
     * both reads in onCreate see one object.
     */
    public final ViewModelLazy viewModel;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        WindowUtils.setStatusBarColor(decorView, this, R.color.white);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        ScreenHelpers.setLightStatusBar(window, false);
        ViewDataBinding setContentView = DataBindingUtil.setContentView(this, R.layout.activity_subscription_detail);
        Intrinsics.checkNotNullExpressionValue(setContentView, "setContentView(this, R.l…vity_subscription_detail)");
        ActivitySubscriptionDetailBinding inflated = (ActivitySubscriptionDetailBinding) setContentView;
        this.binding = inflated;
        ActivitySubscriptionDetailBindingImpl bindingImpl = (ActivitySubscriptionDetailBindingImpl) inflated;
        // Binds the activity: it sets dirty bit 2 under the binding's lock, sends a
        // property-change notice for id 1, then requests a rebind.
        bindingImpl.activity = this;
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 2;
        }
        bindingImpl.notifyPropertyChanged(1);
        bindingImpl.requestRebind();
        ActivitySubscriptionDetailBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        currentBinding.setViewModel((SubscriptionDetailViewModel) this.viewModel.getValue());
        SubscriptionDetailViewModel value = (SubscriptionDetailViewModel) this.viewModel.getValue();
        Object sharedInstance = co.caldefen.driver.data.preference.UserSnapshot.INSTANCE;
        // getStringExtra returns null when the starting intent has no PlanName, and that null is
        // passed on unchanged.
        value.setPlanName(getIntent().getStringExtra("PlanName"));
    }
    public SubscriptionDetailActivity() {
        // ViewModelLazy takes the class, a store producer, a factory producer and an extras
        // producer. Here producer 1 supplies the store, producer 0 the factory, and the extras
        // come from the activity's defaults. Nothing is created until the first getValue, which
        // happens in onCreate.
        SubscriptionViewModelProducer factoryProducer = new SubscriptionViewModelProducer(this, 0);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SubscriptionDetailViewModel.class), new SubscriptionViewModelProducer(this, 1), factoryProducer, () -> getDefaultViewModelCreationExtras());
    }
}
