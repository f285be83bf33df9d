/*
 * Declares four Retrofit endpoints. Each is a POST to a path relative to the base URL and returns
 * an RxJava Observable of the parsed response. UserApi declares the same four paths with the same
 * response types, so a change to one of them has to be made in both interfaces.
 */
package co.caldefen.driver.data.network.service;

import co.caldefen.driver.data.network.response.ResConfigs;
import co.caldefen.driver.data.network.response.ResPremiumSubscription;
import co.caldefen.driver.data.network.response.ResUpdate;
import co.caldefen.driver.data.network.response.ResUser;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("functions/get_configs_for_driver")
    Observable<ResConfigs> getConfigs(@Body HashMap<String, Object> req);

    @POST("functions/get_user_premium_subscription_v2")
    Observable<ResPremiumSubscription> getUserPremiumSubscription();

    @POST("functions/check_for_update")
    Observable<ResUpdate> getUpdateApp();

    @POST("functions/fetch_user_driver_authentication")
    Observable<ResUser> getUser();
}
