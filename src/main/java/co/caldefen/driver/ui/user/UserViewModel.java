/*
 * Gives the UI access to user data through a UserApi. getUser and logOutUser wrap coroutine blocks
 * in LiveData that runs on the IO dispatcher, while the Rx methods return API observables
 * subscribed on the io scheduler. It also implements the data-binding Observable contract: a
 * PropertyChangeRegistry is held through the base class accessors, created on first use, and used
 * to notify listeners.
 */
package co.caldefen.driver.ui.user;

import androidx.annotation.Keep;

import co.caldefen.driver.BR;
import co.caldefen.driver.data.network.response.ResPremiumSubscription;
import co.caldefen.driver.data.network.response.ResUser;
import co.caldefen.driver.data.network.service.UserApi;

import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveData;
import co.caldefen.driver.base.ObservableViewModel;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

@Keep
public final class UserViewModel extends ObservableViewModel {

    private final UserApi userApi;
    public final UserRepository userRepository;

    public UserViewModel(UserApi userApi) {
        // Fails at once when userApi is null, before the repository is built from it.
        Intrinsics.checkNotNullParameter(userApi, "userApi");
        this.userApi = userApi;
        this.userRepository = new UserRepository(userApi);
    }


    public LiveData getUser() {

        // The block starts when the LiveData gains an active observer and is cancelled 5000 ms
        // after the last observer leaves, unless one returns in time.
        return CoroutineLiveDataKt.liveData(Dispatchers.getIO(), 5000L, new
                GetUserBlock(this, null));
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public Observable<ResUser> getUserRx() {
        // subscribeOn moves the call onto the io scheduler, so results also arrive on an io thread
        // unless the caller adds observeOn.
        return this.userApi.getUserRetrofitRx().subscribeOn(Schedulers.io());
    }

    public Observable<ResPremiumSubscription> getUserPremiumSubscriptionRetrofitRx() {
        return this.userApi.getUserPremiumSubscriptionRetrofitRx().subscribeOn(Schedulers.io());
    }

    public LiveData logOutUser() {

        return CoroutineLiveDataKt.liveData(Dispatchers.getIO(), 5000L, new LogOutUserBlock(this, null));
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        PropertyChangeRegistry callbacks;
        // The registry is created under the view model's lock so two threads adding the first
        // callback share one registry; the add itself happens outside the lock.
        synchronized (this) {
            callbacks = getCallbacks();
            if (callbacks == null) {
                callbacks = new PropertyChangeRegistry();
                setCallbacks(callbacks);
            }
        }
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        PropertyChangeRegistry callbacks;
        synchronized (this) {
            callbacks = getCallbacks();
            // No callback was ever added, so there is nothing to remove.
            if (callbacks == null) {
                return;
            }
        }
        callbacks.remove(callback);
    }

    public void notifyChange() {
        PropertyChangeRegistry callbacks;
        synchronized (this) {
            callbacks = getCallbacks();
            if (callbacks == null) {
                return;
            }
        }
        // BR._all tells bound views that every property changed.
        callbacks.notifyChange(this, BR._all);
    }

    public void notifyPropertyChanged(int fieldId) {
        super.notifyPropertyChanged(fieldId);
    }
}
