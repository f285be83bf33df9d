/*
 * Declares the driver app's Retrofit endpoints for login, profile, loads, tracking, comments,
 * payments, subscriptions and place data. Retrofit treats a method whose last parameter is a
 * Continuation as a Kotlin suspend function: its Object return is either the result or the
 * suspension marker, and the type bound on the Continuation sets the body type. Other methods
 * return an RxJava Observable or Single that makes one call per subscription. Data travels three
 * ways: @Body objects through the converter, @Field values form-encoded, and @Part values as
 * multipart.
 */
package co.caldefen.driver.data.network.service;

import co.caldefen.driver.data.network.request.ReqCalcFuel;
import co.caldefen.driver.data.network.request.ReqDiscountCode;
import co.caldefen.driver.data.network.request.ReqLoadItem;
import co.caldefen.driver.data.network.request.ReqReport;
import co.caldefen.driver.data.network.request.ReqReturningLoad;
import co.caldefen.driver.data.network.request.ReqSendComment;
import co.caldefen.driver.data.network.request.ReqTrackingLoad;
import co.caldefen.driver.data.network.request.ReqUser;
import co.caldefen.driver.data.network.response.ResCalcFuel;
import co.caldefen.driver.data.network.response.ResCommentList;
import co.caldefen.driver.data.network.response.ResConfigs;
import co.caldefen.driver.data.network.response.ResDiscountCode;
import co.caldefen.driver.data.network.response.ResDriverServices;
import co.caldefen.driver.data.network.response.ResLoadDetail;
import co.caldefen.driver.data.network.response.ResLoadList;
import co.caldefen.driver.data.network.response.ResLoadTracking;
import co.caldefen.driver.data.network.response.ResLocationNeshan;
import co.caldefen.driver.data.network.response.ResPlaces;
import co.caldefen.driver.data.network.response.ResPremiumPlans;
import co.caldefen.driver.data.network.response.ResPremiumSubscription;
import co.caldefen.driver.data.network.response.ResReturningLoadCount;
import co.caldefen.driver.data.network.response.ResReturningLoadList;
import co.caldefen.driver.data.network.response.ResSlider;
import co.caldefen.driver.data.network.response.ResTopDrivers;
import co.caldefen.driver.data.network.response.ResUpdate;
import co.caldefen.driver.data.network.response.ResUser;
import co.caldefen.driver.data.network.response.ResUserRegistration;
import co.caldefen.driver.data.network.response.ResVehicleItem;
import co.caldefen.driver.data.network.response.ResWalletBalance;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Paths without a scheme resolve against the Retrofit base URL; absolute URLs go straight to their
 * own host. Several endpoints are declared more than once, returning Observable or Single or as a suspend method
 * taking a Continuation, so changing an endpoint means changing every copy.
 */
public interface UserApi {
    /**
     * Fetches the vehicle list as a static file from an absolute address, so the base URL does not
     * apply. getVehicles and getVehiclesAsync fetch the same file as suspend calls.
     */
    @GET("https://app.freight.example/static/vehicles.json")
    Observable<List<ResVehicleItem>> getVehiclesRetrofitRx();

    /**
     * Sends a single part built by the caller, so the part name and content type come from the
     * MultipartBody.Part itself.
     */
    @Multipart
    @POST("https://app.freight.example/upload-photo")
    Object uploadFile(@Part MultipartBody.Part file, Continuation<Object> continuation);

    @GET("https://app.freight.example/static/vehicles.json")
    Object getVehicles(Continuation<? super List<ResVehicleItem>> continuation);

    @GET("https://app.freight.example/static/vehicles.json")
    Object getVehiclesAsync(Continuation<? super List<ResVehicleItem>> continuation);

    /**
     * These Rx variants share their paths with the suspend methods getUser,
     * getUserPremiumSubscription, updateApplication and getConfigsAsync further down, and with
     * ApiService.
     */
    @POST("functions/fetch_user_driver_authentication")
    Observable<ResUser> getUserRetrofitRx();

    @POST("functions/get_user_premium_subscription_v2")
    Observable<ResPremiumSubscription> getUserPremiumSubscriptionRetrofitRx();

    @POST("functions/check_for_update")
    Observable<ResUpdate> updateApplicationRetrofitRx();

    @POST("functions/get_configs_for_driver")
    Observable<ResConfigs> getConfigsRetrofitRx(@Body HashMap<String, Object> reqConfigs);

    /**
     * Uses the same path as getConfigsRetrofitRx but sends no body, as does getConfigs below.
     */
    @POST("functions/get_configs_for_driver")
    Single<ResConfigs> getConfigsRetrofit();

    /**
     * Uses the same path as validateVerifyCode, but sends the map as a converter-encoded body,
     * while validateVerifyCode sends form fields.
     */
    @POST("functions/verify_user")
    Single<HashMap<String, String>> validateVerifyCodeRetrofit(@Body HashMap<String, Object> body);

    /**
     * The suspend and Single forms post the same ReqLoadItem and parse the same ResLoadList.
     */
    @POST("functions/get_new_loads_for_driver_v2")
    Object getNearLoadListV2(@Body ReqLoadItem req, Continuation<? super ResLoadList> continuation);

    @POST("functions/get_new_loads_for_driver_v2")
    Single<ResLoadList> getNearLoadListV2Rx(@Body ReqLoadItem req);

    @GET
    Observable<ResPlaces> getPlacesRetrofitRx(@Url String url);

    /**
     * Single and suspend forms of the same tracking submission; both leave the response untyped as
     * Object.
     */
    @POST("functions/submit_tracking_locations_v2")
    Single<Object> submitTrackingLocations(@Body HashMap<String, Object> req);

    @POST("functions/submit_tracking_locations_v2")
    Object submitTrackingLocationsKt(@Body HashMap<String, Object> req, Continuation<Object> continuation);

    @FormUrlEncoded
    @POST("functions/get_dynamic_discount_token")
    Object getDynamicDiscountToken(@Field("price") Number price, @Field("discount_code") String discountCode, Continuation<? super HashMap<String, Object>> continuation);

    /**
     * When the Continuation is typed Object, as here, the caller gets whatever the converter
     * produces for Object and no fixed response class.
     */
    @POST("functions/login")
    Object getVerifyCode(@Body HashMap<String, Object> verifyReq, Continuation<Object> continuation);

    @FormUrlEncoded
    @POST("functions/verify_user")
    Object validateVerifyCode(@Field("phone_number") String phoneNumber, @Field("vercode") String verifyCode, @Field("playerId") String playerId, Continuation<? super HashMap<String, String>> continuation);

    @POST("functions/get_100_most_etebar_driver_v2")
    Object getTopDrivers(Continuation<? super ResTopDrivers> continuation);

    @POST("functions/get_applications_list")
    Object getDriverServices(Continuation<? super ResDriverServices> continuation);

    /**
     * getConfigs posts no body and getConfigsAsync posts a map, both to the same path. Choose
     * between them by whether request parameters are needed.
     */
    @POST("functions/get_configs_for_driver")
    Object getConfigs(Continuation<? super ResConfigs> continuation);

    @POST("functions/get_configs_for_driver")
    Object getConfigsAsync(@Body HashMap<String, Object> req, Continuation<? super ResConfigs> continuation);

    @POST("functions/logout_user")
    Object logOutUser(Continuation<Object> continuation);

    /**
     * Identically declared pairs, such as this one and getUserPremiumSubscriptionAsync, or
     * updateApplication and updateApplicationAsync, make the same request, and either one can be
     * called.
     */
    @POST("functions/get_user_premium_subscription_v2")
    Object getUserPremiumSubscription(Continuation<? super ResPremiumSubscription> continuation);

    @POST("functions/get_user_premium_subscription_v2")
    Object getUserPremiumSubscriptionAsync(Continuation<? super ResPremiumSubscription> continuation);

    @FormUrlEncoded
    @POST("functions/driver_called_load_owner")
    Object driverCalled(@Field("load_id") String loadId, Continuation<Object> continuation);

    @POST("functions/check_for_update")
    Object updateApplication(Continuation<? super ResUpdate> continuation);

    @POST("functions/check_for_update")
    Object updateApplicationAsync(Continuation<? super ResUpdate> continuation);

    /**
     * Three forms of the same user fetch: suspend, Single, and the Async suspend copy.
     */
    @POST("functions/fetch_user_driver_authentication")
    Object getUser(Continuation<? super ResUser> continuation);

    @POST("functions/fetch_user_driver_authentication")
    Single<ResUser> getUserRetrofit();

    @POST("functions/fetch_user_driver_authentication")
    Object getUserAsync(Continuation<? super ResUser> continuation);

    @POST("functions/update_driver_info_v2")
    Object updateUser(@Body ReqUser req, Continuation<? super ResUserRegistration> continuation);

    /**
     * Two overloads hit the same absolute multipart address. The map form turns each key into a
     * part name with a RequestBody value. The other sends two prebuilt parts plus an "action" part
     * named in the annotation.
     */
    @Multipart
    @POST("https://app.freight.example/complete_driver_profile")
    Object completeDriverProfile(@PartMap HashMap<String, RequestBody> map, Continuation<Object> continuation);

    @Multipart
    @POST("https://app.freight.example/complete_driver_profile")
    Object completeDriverProfile(@Part MultipartBody.Part avatar, @Part MultipartBody.Part body, @Part("action") RequestBody action, Continuation<Object> continuation);

    /**
     * getPlacesAsync and getPlaces are the same call with an address from the caller;
     * getPlacesRetrofitRx is the Rx form.
     */
    @GET
    Object getPlacesAsync(@Url String url, Continuation<? super ResPlaces> continuation);

    @GET
    Object getPlaces(@Url String url, Continuation<? super ResPlaces> continuation);

    @POST("functions/get_main_slider_details")
    Object getSlider(Continuation<? super ResSlider> continuation);

    /**
     * Both values go as form fields under the names loadownerId and lastItemCreatedAt, and a null
     * one is left out.
     */
    @FormUrlEncoded
    @POST("functions/get_load_comments_for_driver")
    Object getCommentList(@Field("loadownerId") String loadOwnerId, @Field("lastItemCreatedAt") String lastItemCreatedAt, Continuation<? super ResCommentList> continuation);

    @POST("functions/send_driver_comment")
    Object sendComment(@Body ReqSendComment req, Continuation<Object> continuation);

    @POST("functions/get_waiting_tracking_locations_count_by_driver")
    Object getWaitingTrackingLocationsCountByDriver(@Body HashMap<String, Object> byDriverReq, Continuation<? super HashMap<String, Integer>> continuation);

    /**
     * Using Integer instead of int lets a null skip_number be left out of the form.
     */
    @FormUrlEncoded
    @POST("functions/get_tracking_load_list_by_driver")
    Object getTrackingLoadListByDriver(@Field("skip_number") Integer skipNumber, Continuation<? super ResLoadTracking> continuation);

    @POST("functions/accept_or_deny_tracking_load")
    Object acceptOrDenyTrackingLoad(@Body ReqTrackingLoad req, Continuation<Object> continuation);

    /**
     * These three searches take the same ReqReturningLoad and return ResReturningLoadList; only
     * the path differs.
     */
    @POST("functions/get_anyWhere_bargashti_loads")
    Object getAnyWhereBargashtiLoads(@Body ReqReturningLoad req, Continuation<? super ResReturningLoadList> continuation);

    @POST("functions/get_livingCity_bargashti_loads")
    Object getLivingCityBargashtiLoads(@Body ReqReturningLoad req, Continuation<? super ResReturningLoadList> continuation);

    @POST("functions/get_loadingCity_bargashti_loads")
    Object getLoadingCityBargashtiLoads(@Body ReqReturningLoad req, Continuation<? super ResReturningLoadList> continuation);

    @FormUrlEncoded
    @POST("functions/done_tracking_load_by_driver")
    Object doneTrackingLoadByDriver(@Field("trackingId") String trackingId, Continuation<Object> continuation);

    /**
     * The form field is sent under the exact name loadId, unlike load_id in driverCalled.
     */
    @FormUrlEncoded
    @POST("functions/get_bargashti_load_count")
    Object getReturningLoadCount(@Field("loadId") String loadId, Continuation<? super ResReturningLoadCount> continuation);

    @FormUrlEncoded
    @POST("functions/submit_support_request")
    Object submitSupportMessage(@Field("message") String message, Continuation<Object> continuation);

    @FormUrlEncoded
    @POST("functions/submit_invitation")
    Object submitInvitation(@Field("inviter_id") String inviterId, Continuation<Object> continuation);

    @POST("functions/submit_report_abuse")
    Object sendReportAbuse(@Body ReqReport req, Continuation<Object> continuation);

    @POST("functions/calc_discount_code_v2")
    Object calcDiscountCode(@Body ReqDiscountCode req, Continuation<? super ResDiscountCode> continuation);

    /**
     * Sends the plan and the discount code as form fields and returns an untyped map. The two
     * methods after it split their flow into an init step, with planId as a form field, and a
     * submit step that posts a map body.
     */
    @FormUrlEncoded
    @POST("functions/init_driver_payment")
    Object initDriverPayment(@Field("planId") String planId, @Field("discountCode") String discountCode, Continuation<? super HashMap<String, Object>> continuation);

    @POST("functions/submit_bazaar_payment")
    Object submitBazaarPayment(@Body HashMap<String, Object> req, Continuation<? super HashMap<String, Object>> continuation);

    @FormUrlEncoded
    @POST("functions/init_bazaar_payment")
    Object initBazaarPayment(@Field("planId") String planId, Continuation<? super HashMap<String, Object>> continuation);

    @POST("functions/get_individual_wallet_balance")
    Object getIndividualWalletBalance(Continuation<? super ResWalletBalance> continuation);

    /**
     * These post maps built by the caller; this interface does not fix their keys, and the
     * converter serializes them as given.
     */
    @POST("functions/get_published_load_for_driver_v2")
    Object getLoad(@Body HashMap<String, Object> reqLoad, Continuation<? super ResLoadDetail> continuation);

    @POST("functions/request_load_v2")
    Object driverRequestLoad(@Body HashMap<String, Object> reqLoad, Continuation<? super HashMap<String, Object>> continuation);

    @POST("functions/get_origin_by_location")
    Object getLocation(@Body HashMap<String, Object> locationReq, Continuation<? super ResLocationNeshan> continuation);

    @POST("functions/set_receive_near_load_notif_for_driver")
    Object setReceiveNearLoadNotifyForDriver(@Body HashMap<String, Object> reqNotify, Continuation<? super HashMap<Object, Object>> continuation);

    @FormUrlEncoded
    @POST("functions/premium_subscription_driver_by_etebar")
    Object premiumSubscriptionDriverByEtebar(@Field("planId") String planId, Continuation<Object> continuation);

    @POST("functions/set_location_of_driver_first_open_v2")
    Object setLocationOfDriverFirstOpen(@Body HashMap<String, Object> req, Continuation<Object> continuation);

    @POST("functions/get_premium_plans")
    Object getPremiumPlans(Continuation<? super ResPremiumPlans> continuation);

    @POST("functions/calculate_fuel_use")
    Object calculateFuel(@Body ReqCalcFuel req, Continuation<? super ResCalcFuel> continuation);

    /**
     * Takes no arguments and returns an untyped map, so callers read its fields by key.
     */
    @POST("functions/get_remaining_view_load_by_driver")
    Object getRemainingViewLoadByDriver(Continuation<? super HashMap<String, Object>> continuation);
}
