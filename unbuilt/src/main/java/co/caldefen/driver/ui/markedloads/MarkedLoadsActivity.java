package co.caldefen.driver.ui.markedloads;

import android.os.Bundle;
import android.view.View;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;

import com.microsoft.clarity.d2.d4;
import com.microsoft.clarity.dk.m;
import com.microsoft.clarity.g0.h;
import com.microsoft.clarity.i4.b;
import com.microsoft.clarity.i4.d;
import com.microsoft.clarity.i4.e;
import com.microsoft.clarity.k.n;
import com.microsoft.clarity.ml.r;
import com.microsoft.clarity.n3.f;
import com.microsoft.clarity.q3.y;
import com.microsoft.clarity.q3.z;
import com.microsoft.clarity.u1.j1;
import com.microsoft.clarity.u1.n1;
import com.microsoft.clarity.u3.c;
import com.microsoft.clarity.uj.i;
import com.microsoft.clarity.xj.v;

import java.util.ArrayList;
import java.util.Iterator;

public final class MarkedLoadsActivity extends n implements b {
    public static final d4 companion = new d4(26, 0);
    public y binding;
    public e viewModel;
    public final c adapter = new c(1);
    public final void refreshList() {
        e model = this.viewModel;
        if (model == null) {
            i.g0("viewModel");
            throw null;
        }
        m property = e.b[0];
        Boolean bool = Boolean.TRUE;
        model.a.c(property, bool);
        ArrayList arrayList = new ArrayList();
        if (this.viewModel == null) {
            i.g0("viewModel");
            throw null;
        }
        Iterator<d> it = SharedPref.getLoadItems().iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        if (arrayList.size() > 1) {
            com.microsoft.clarity.kj.m.T(arrayList, new h(5));
        }
        this.adapter.u(arrayList);
        e modelAfter = this.viewModel;
        if (modelAfter == null) {
            i.g0("viewModel");
            throw null;
        }
        m propertyAfter = e.b[0];
        Boolean bool2 = Boolean.FALSE;
        modelAfter.a.c(propertyAfter, bool2);
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View decorView = getWindow().getDecorView();
        i.u(decorView, "window.decorView");
        r.v(decorView, this, R.color.background);
        com.microsoft.clarity.e1.n contentView = com.microsoft.clarity.e1.d.d(this, R.layout.activity_marked_loads);
        i.u(contentView, "setContentView(this, R.l\u2026ut.activity_marked_loads)");
        this.binding = (y) contentView;
        n1 store = i();
        j1 factory = f();
        com.microsoft.clarity.v1.e defaultCreationExtras = g();
        i.v(store, "store");
        i.v(factory, "factory");
        i.v(defaultCreationExtras, "defaultCreationExtras");
        f provider = new f(store, factory, defaultCreationExtras);
        com.microsoft.clarity.xj.d modelClass = v.a(e.class);
        String aClass = modelClass.b();
        if (aClass != null) {
            this.viewModel = (e) provider.v(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + aClass);
            y viewBinding = this.binding;
            if (viewBinding == null) {
                i.g0("binding");
                throw null;
            }
            c adapter = this.adapter;
            ((z) viewBinding).s = adapter;
            synchronized ((z)viewBinding) {
                ((z)viewBinding).x |= 2;
            }
            ((z) viewBinding).c(2);
            ((z) viewBinding).o();
            y viewBinding2 = this.binding;
            if (viewBinding2 == null) {
                i.g0("binding");
                throw null;
            }
            e model = this.viewModel;
            if (model == null) {
                i.g0("viewModel");
                throw null;
            }
            viewBinding2.t(model);
            y viewBinding3 = this.binding;
            if (viewBinding3 == null) {
                i.g0("binding");
                throw null;
            }
            viewBinding3.s(this);
            c adapter2 = this.adapter;
            adapter2.getClass();
            adapter2.E = this;
            refreshList();
            if (this.adapter.D.isEmpty()) {
                y viewBinding4 = this.binding;
                if (viewBinding4 != null) {
                    viewBinding4.r.setVisibility(0);
                    return;
                } else {
                    i.g0("binding");
                    throw null;
                }
            }
            y viewBinding5 = this.binding;
            if (viewBinding5 != null) {
                viewBinding5.r.setVisibility(8);
                return;
            } else {
                i.g0("binding");
                throw null;
            }
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
    }
    @Override
    public final void onResume() {
        refreshList();
        if (this.adapter.D.isEmpty()) {
            y viewBinding = this.binding;
            if (viewBinding != null) {
                viewBinding.r.setVisibility(0);
            } else {
                i.g0("binding");
                throw null;
            }
        } else {
            y viewBinding2 = this.binding;
            if (viewBinding2 != null) {
                viewBinding2.r.setVisibility(8);
            } else {
                i.g0("binding");
                throw null;
            }
        }
        super.onResume();
    }
}
