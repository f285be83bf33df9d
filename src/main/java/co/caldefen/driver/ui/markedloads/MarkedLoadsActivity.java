/*
 * Shows the locally saved marked loads in a list sorted by their b value, largest first, and shows
 * or hides an empty-state text. onCreate connects the data-binding layout to the adapter, the view
 * model and this activity, then calls refreshList. onResume repeats the refresh so loads saved
 * elsewhere appear when the user returns. refreshList raises the view model's loading flag, reads
 * items from SharedPref, sorts them and hands them to the adapter, so the empty check after it
 * sees the new list. binding and viewModel must be set in onCreate before any other method reads
 * them.
 */
package co.caldefen.driver.ui.markedloads;

import android.os.Bundle;
import android.view.View;

import co.caldefen.driver.BR;
import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;

import co.caldefen.driver.databinding.ActivityMarkedLoadsBinding;
import co.caldefen.driver.databinding.ActivityMarkedLoadsBindingImpl;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import util.WindowUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class MarkedLoadsActivity extends AppCompatActivity implements MarkedLoadClickListener {
    /**
     * Set in onCreate. Every read is null-checked and throws an uninitialized-property exception,
     * so any use before onCreate fails loudly.
     */
    public ActivityMarkedLoadsBinding binding;
    public MarkedLoadsViewModel viewModel;
    /**
     * Created with the activity so onCreate can bind it into the layout and refreshList can fill
     * it.
     */
    public final MarkedLoadsAdapter adapter = new MarkedLoadsAdapter(1);
    public final void refreshList() {
        MarkedLoadsViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The loading flag is a delegated property, so writes go through its delegate with the
        // matching property metadata; element 0 is used for both the opening and the closing
        // write.
        KProperty property = MarkedLoadsViewModel.delegatedProperties[0];
        model.isLoadingProperty.write(property, Boolean.TRUE);
        // Copies into a fresh list, so the sort below reorders only this copy and not the
        // collection SharedPref returned.
        ArrayList arrayList = new ArrayList();
        if (this.viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Iterator<MarkedLoad> it = SharedPref.getLoadItems().iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        // Sorts by b, largest first: items with b of 3, 9 and 5 end up as 9, 5, 3. Lists of zero
        // or one item skip the sort.
        if (arrayList.size() > 1) {
            kotlin.collections.CollectionsKt.sortWith(arrayList, (java.util.Comparator<MarkedLoad>) (first, second) -> Long.compare(second.b, first.b));
        }
        this.adapter.setItems(arrayList);
        MarkedLoadsViewModel modelAfter = this.viewModel;
        if (modelAfter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        KProperty propertyAfter = MarkedLoadsViewModel.delegatedProperties[0];
        // Lowered only after the adapter holds the new items, which closes the loading bracket
        // opened at the start.
        modelAfter.isLoadingProperty.write(propertyAfter, Boolean.FALSE);
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        WindowUtils.setStatusBarColor(decorView, this, R.color.background);
        // Inflates the layout and returns its binding, which is then cast to this layout's binding
        // type.
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_marked_loads);
        Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(this, R.l\u2026ut.activity_marked_loads)");
        this.binding = (ActivityMarkedLoadsBinding) contentView;
            this.viewModel = new ViewModelProvider(this).get(MarkedLoadsViewModel.class);
            ActivityMarkedLoadsBinding viewBinding = this.binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((ActivityMarkedLoadsBindingImpl) viewBinding).adapter = this.adapter;
            synchronized ((ActivityMarkedLoadsBindingImpl)viewBinding) {
                ((ActivityMarkedLoadsBindingImpl)viewBinding).mDirtyFlags |= 2;
            }
            ((ActivityMarkedLoadsBindingImpl) viewBinding).notifyPropertyChanged(BR.adapter);
            ((ActivityMarkedLoadsBindingImpl) viewBinding).requestRebind();
            ActivityMarkedLoadsBinding viewBinding2 = this.binding;
            if (viewBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            MarkedLoadsViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // Gives the layout's binding expressions access to the view model.
            viewBinding2.setViewModel(model);
            ActivityMarkedLoadsBinding viewBinding3 = this.binding;
            if (viewBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            viewBinding3.setActivity(this);
            // Routes the adapter's item clicks to this activity through MarkedLoadClickListener.
            this.adapter.clickListener = this;
            // The empty check below depends on refreshList having just replaced adapter.items.
            refreshList();
            // Shows the empty-state text when no loads are saved and hides it otherwise; each
            // branch returns right after setting visibility.
            if (this.adapter.items.isEmpty()) {
                ActivityMarkedLoadsBinding viewBinding4 = this.binding;
                if (viewBinding4 != null) {
                    viewBinding4.tvMarkedLoadsEmpty.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            ActivityMarkedLoadsBinding viewBinding5 = this.binding;
            if (viewBinding5 != null) {
                viewBinding5.tvMarkedLoadsEmpty.setVisibility(View.GONE);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
    }
    @Override
    public final void onResume() {
        // Reloads on every return to the screen, including right after onCreate, so the first
        // launch reads the list twice. Visibility is then set the same way as in onCreate.
        refreshList();
        if (this.adapter.items.isEmpty()) {
            ActivityMarkedLoadsBinding viewBinding = this.binding;
            if (viewBinding != null) {
                viewBinding.tvMarkedLoadsEmpty.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            ActivityMarkedLoadsBinding viewBinding2 = this.binding;
            if (viewBinding2 != null) {
                viewBinding2.tvMarkedLoadsEmpty.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        super.onResume();
    }
}
