package co.caldefen.driver.ui.user;

import androidx.annotation.Keep;

import co.caldefen.driver.data.network.response.ResPremiumSubscription;
import co.caldefen.driver.data.network.response.ResUser;
import co.caldefen.driver.data.network.service.UserApi;

import com.microsoft.clarity.dj.e;
import com.microsoft.clarity.e1.f;
import com.microsoft.clarity.e1.j;
import com.microsoft.clarity.hk.f0;
import com.microsoft.clarity.ji.l;
import com.microsoft.clarity.m3.a;
import com.microsoft.clarity.u1.j0;
import com.microsoft.clarity.uj.i;
import com.microsoft.clarity.x4.b;

@Keep
public final class UserViewModel extends a {

    private final UserApi userApi;
    public final com.microsoft.clarity.p3.a userRepository;

    public UserViewModel(UserApi userApi) {
        i.v(userApi, "userApi");
        this.userApi = userApi;
        this.userRepository = new com.microsoft.clarity.p3.a(userApi);
    }


    public j0 getUser() {

        return com.microsoft.clarity.jl.a.E(f0.c_2, new
                com.microsoft.clarity.x4.a(this, null));
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public l<ResUser> getUserRx() {
        return this.userApi.getUserRetrofitRx().subscribeOn(e.b);
    }

    public l<ResPremiumSubscription> getUserPremiumSubscriptionRetrofitRx() {
        return this.userApi.getUserPremiumSubscriptionRetrofitRx().subscribeOn(e.b);
    }

    public j0 logOutUser() {

        return com.microsoft.clarity.jl.a.E(f0.c_2, new b(this, null));
    }

    @Override
    public void addOnPropertyChangedCallback(f callback) {
        i.v(callback, "callback");
        j callbacks;
        synchronized (this) {
            callbacks = getCallbacks();
            if (callbacks == null) {
                callbacks = new j();
                setCallbacks(callbacks);
            }
        }
        callbacks.a(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(f callback) {
        i.v(callback, "callback");
        com.microsoft.clarity.e1.b callbacks;
        synchronized (this) {
            callbacks = getCallbacks();
            if (callbacks == null) {
                return;
            }
        }
        callbacks.f(callback);
    }

    public void notifyChange() {
        com.microsoft.clarity.e1.b callbacks;
        synchronized (this) {
            callbacks = getCallbacks();
            if (callbacks == null) {
                return;
            }
        }
        callbacks.c(this, 0);
    }

    public void notifyPropertyChanged(int fieldId) {
        com.microsoft.clarity.k2.b.a(this, fieldId);
    }
}
