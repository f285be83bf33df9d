package co.caldefen.driver.ui.subscription;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import co.caldefen.driver.R;

import com.microsoft.clarity.e1.d;
import com.microsoft.clarity.k.n;
import com.microsoft.clarity.m4.h;
import com.microsoft.clarity.ml.r;
import com.microsoft.clarity.q3.i0;
import com.microsoft.clarity.q3.j0;
import com.microsoft.clarity.t4.a;
import com.microsoft.clarity.t4.c;
import com.microsoft.clarity.u1.h1;
import com.microsoft.clarity.uj.i;
import com.microsoft.clarity.xj.v;

public final class SubscriptionDetailActivity extends n {
    public static final h companion = new h(5, 0);
    public i0 binding;
    public final h1 viewModel;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View decorView = getWindow().getDecorView();
        i.u(decorView, "window.decorView");
        r.v(decorView, this, R.color.white);
        Window window = getWindow();
        i.u(window, "window");
        r.o(window, false);
        com.microsoft.clarity.e1.n setContentView = d.d(this, R.layout.activity_subscription_detail);
        i.u(setContentView, "setContentView(this, R.l…vity_subscription_detail)");
        i0 inflated = (i0) setContentView;
        this.binding = inflated;
        j0 bindingImpl = (j0) inflated;
        bindingImpl.o = this;
        synchronized (bindingImpl) {
            bindingImpl.x_2 |= 2;
        }
        bindingImpl.c(1);
        bindingImpl.o();
        i0 currentBinding = this.binding;
        if (currentBinding == null) {
            i.g0("binding");
            throw null;
        }
        currentBinding.s((c) this.viewModel.getValue());
        c value = (c) this.viewModel.getValue();
        Object sharedInstance = com.microsoft.clarity.o3.a.a;
        i.u(null, "PlanName");
        throw null;
    }
    public SubscriptionDetailActivity() {
        a factoryProducer = new a(this, 0);
        this.viewModel = new h1(v.a(c.class), new a(this, 1), factoryProducer, new com.microsoft.clarity.i1.a(null, 2, this));
    }
}
