package co.caldefen.driver.ui.markedloads;

import android.os.Bundle;
import android.view.View;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;

import co.caldefen.driver.ui.markedloads.MarkedLoadClickListener;
import co.caldefen.driver.ui.markedloads.MarkedLoad;
import co.caldefen.driver.ui.markedloads.MarkedLoadsViewModel;
import com.microsoft.clarity.q3.y;
import com.microsoft.clarity.q3.z;
import co.caldefen.driver.ui.markedloads.MarkedLoadsAdapter;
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
    public y binding;
    public MarkedLoadsViewModel viewModel;
    public final MarkedLoadsAdapter adapter = new MarkedLoadsAdapter(1);
    public final void refreshList() {
        MarkedLoadsViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        KProperty property = MarkedLoadsViewModel.delegatedProperties[0];
        Boolean bool = Boolean.TRUE;
        model.isLoadingProperty.write(property, bool);
        ArrayList arrayList = new ArrayList();
        if (this.viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Iterator<MarkedLoad> it = SharedPref.getLoadItems().iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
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
        Boolean bool2 = Boolean.FALSE;
        modelAfter.isLoadingProperty.write(propertyAfter, bool2);
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        WindowUtils.setStatusBarColor(decorView, this, R.color.background);
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_marked_loads);
        Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(this, R.l\u2026ut.activity_marked_loads)");
        this.binding = (y) contentView;
            this.viewModel = new ViewModelProvider(this).get(MarkedLoadsViewModel.class);
            y viewBinding = this.binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            MarkedLoadsAdapter adapter = this.adapter;
            ((z) viewBinding).s = adapter;
            synchronized ((z)viewBinding) {
                ((z)viewBinding).x |= 2;
            }
            ((z) viewBinding).notifyPropertyChanged(2);
            ((z) viewBinding).requestRebind();
            y viewBinding2 = this.binding;
            if (viewBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            MarkedLoadsViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewBinding2.t(model);
            y viewBinding3 = this.binding;
            if (viewBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            viewBinding3.s(this);
            MarkedLoadsAdapter adapter2 = this.adapter;
            adapter2.getClass();
            adapter2.clickListener = this;
            refreshList();
            if (this.adapter.items.isEmpty()) {
                y viewBinding4 = this.binding;
                if (viewBinding4 != null) {
                    viewBinding4.r.setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            y viewBinding5 = this.binding;
            if (viewBinding5 != null) {
                viewBinding5.r.setVisibility(8);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
    }
    @Override
    public final void onResume() {
        refreshList();
        if (this.adapter.items.isEmpty()) {
            y viewBinding = this.binding;
            if (viewBinding != null) {
                viewBinding.r.setVisibility(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            y viewBinding2 = this.binding;
            if (viewBinding2 != null) {
                viewBinding2.r.setVisibility(8);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        super.onResume();
    }
}
