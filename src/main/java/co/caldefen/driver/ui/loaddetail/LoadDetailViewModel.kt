/*
 * Holds the load screen's state as bindable properties, along with the UserApi calls it makes.
 * getLoad passes a fetched result to showLoad, which turns the load and its owner into display
 * strings and counters and stores the remaining free views in SharedPref. requestLoad marks the
 * load as requested on success. The other suspend methods only wrap their call in runCatching and
 * return a Result, leaving the properties as they were. notSaved starts true and nothing here
 * changes it, so its value is set from outside.
 */
package co.caldefen.driver.ui.loaddetail

import co.caldefen.driver.data.network.request.ReqSendComment
import co.caldefen.driver.data.network.response.Load
import co.caldefen.driver.data.network.response.ResLoadDetail
import co.caldefen.driver.data.network.response.ResPlaces
import co.caldefen.driver.data.network.response.ResReturningLoadCount
import co.caldefen.driver.data.network.response.Result as LoadDetailResult
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty
import kotlin.reflect.KProperty

/**
 * View model of the load screen (LoadDetailActivity): fetches the load
 * (get_published_load_for_driver_v2), reports a call to the owner, requests the load or offers a
 * price, sends a comment, counts the return loads (get_bargashti_load_count), and downloads the places file
 * when the local copy is older than the server's. Its bindable properties describe the load
 * shown; [notSaved] (delegate [notSavedProperty]) tells whether the load is missing from the saved loads.
 */
class LoadDetailViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    /**
     * Each xProperty holds a BindableProperty and x delegates to it. The non-null types are
     * inferred from the false, 0 or 0f defaults.
     */
    val isLoadingProperty = BindableProperty(this, false)
    var isLoading: Boolean by isLoadingProperty
    val loadProperty = BindableProperty<Load?>(this, null)
    var load: Load? by loadProperty
    val ownerNameProperty = BindableProperty<String?>(this, null)
    var ownerName: String? by ownerNameProperty
    val ownerRatingProperty = BindableProperty(this, 0f)
    var ownerRating: Float by ownerRatingProperty
    val commentsCountProperty = BindableProperty(this, 0)
    var commentsCount: Int by commentsCountProperty
    val remainingViewCountProperty = BindableProperty<Int?>(this, null)
    var remainingViewCount: Int? by remainingViewCountProperty
    val requestedProperty = BindableProperty(this, false)
    var requested: Boolean by requestedProperty
    val offerPriceProperty = BindableProperty<String?>(this, null)
    var offerPrice: String? by offerPriceProperty
    val originProperty = BindableProperty<String?>(this, null)
    var origin: String? by originProperty
    val destinationProperty = BindableProperty<String?>(this, null)
    var destination: String? by destinationProperty
    val vehicleProperty = BindableProperty<String?>(this, null)
    var vehicle: String? by vehicleProperty
    val priceProperty = BindableProperty<String?>(this, null)
    var price: String? by priceProperty
    val descriptionProperty = BindableProperty<String?>(this, null)
    var description: String? by descriptionProperty
    val callPhoneProperty = BindableProperty<String?>(this, null)
    var callPhone: String? by callPhoneProperty
    val viewsProperty = BindableProperty(this, 0)
    var views: Int by viewsProperty
    val requestsProperty = BindableProperty(this, 0)
    var requests: Int by requestsProperty
    val ownerVerifiedProperty = BindableProperty(this, false)
    var ownerVerified: Boolean by ownerVerifiedProperty
    val premiumProperty = BindableProperty(this, false)
    var premium: Boolean by premiumProperty
    val returningLoadCountProperty = BindableProperty(this, 0)
    var returningLoadCount: Int by returningLoadCountProperty
    val notSavedProperty = BindableProperty(this, true)
    var notSaved: Boolean by notSavedProperty

    /** Shows or hides the loading state. */
    fun showLoading(loading: Boolean) {
        isLoading = loading
    }

    /**
     * Only a successful response with a non-null result reaches showLoad; otherwise the properties
     * keep the previous load.
     */
    suspend fun getLoad(params: HashMap<String, Any?>): Result<ResLoadDetail> =
        runCatching { userApi.getLoad(params as HashMap<String, Any>) }
            .onSuccess { response -> response.result?.let { showLoad(it) } }

    /** Fills the bindable properties from a fetched load. */
    fun showLoad(detail: LoadDetailResult) {
        val shown = detail.load
        load = shown
        // The owner's name falls back from the company name to the barbari name, and then to the
        // name stored on the load itself.
        ownerName = detail.loadOwner?.companyName ?: detail.loadOwner?.barbariName ?: shown?.ownerName
        ownerRating = detail.loadOwner?.ratingValue?.toFloat() ?: 0f
        commentsCount = detail.commentsCount ?: 0
        // A missing count sets this property to null, but the line below leaves the stored pref at
        // its previous value.
        remainingViewCount = detail.remainingViewCount
        // The load list shows the free views left from this pref (-1 with a subscription: not shown).
        detail.remainingViewCount?.let { co.caldefen.driver.data.preference.SharedPref.editor.putInt("remaining_view_load_by_driver", it).apply() }
        // Any driverRequest object means this driver has already asked for the load, whether or
        // not it carries an offer price.
        requested = detail.driverRequest != null
        offerPrice = detail.driverRequest?.offerPrice?.toString()
        // listOfNotNull drops a missing part together with its separator: ostan A with city B
        // shows "A - B", while ostan A alone shows just A.
        origin = listOfNotNull(shown?.loadingOstan, shown?.loadingCity).joinToString(" - ")
        destination = listOfNotNull(shown?.destinationOstan, shown?.destinationCity).joinToString(" - ")
        vehicle = listOfNotNull(shown?.vehicle, shown?.barbar).joinToString(" - ")
        // Prices are stored in rial and shown in toman.
        price = shown?.driverSafi?.let { "%,d تومان".format(it / 10) + if (shown.safiType == 2) " (هر تن)" else "" }
        description = shown?.desc
        callPhone = shown?.callPhoneNum
        // With no load, the counters fall back to 0.
        views = shown?.views ?: 0
        requests = shown?.requests ?: 0
        // Comparing with true turns a missing flag, or a missing load, into false.
        ownerVerified = shown?.ownerVerified == true
        premium = shown?.premium == true
    }

    /**
     * Reports the call to the owner of this load; the result is not stored.
     */
    suspend fun driverCalled(loadId: String): Result<Any> =
        runCatching { userApi.driverCalled(loadId) }

    suspend fun getPlaces(url: String): Result<ResPlaces> =
        runCatching { userApi.getPlaces(url) }

    /** request_load_v2: asks for the load, with an offered price (digits) when given. */
    suspend fun requestLoad(loadId: String, offerPrice: String?): Result<HashMap<String, Any>> {
        // offerPrice is added only when it is not blank, so a plain request sends just loadId.
        val params = HashMap<String, Any>()
        params["loadId"] = loadId
        if (!offerPrice.isNullOrBlank()) params["offerPrice"] = offerPrice
        return runCatching { userApi.driverRequestLoad(params) }
            .onSuccess {
                requested = true
                // The this. prefix is needed because the parameter shadows the property. A plain
                // request keeps whatever offer price was shown before.
                if (!offerPrice.isNullOrBlank()) this.offerPrice = offerPrice
            }
    }

    suspend fun sendComment(request: ReqSendComment): Result<Any> =
        runCatching { userApi.sendComment(request) }

    suspend fun getReturningLoadCount(loadId: String): Result<ResReturningLoadCount> =
        runCatching { userApi.getReturningLoadCount(loadId) }

    /**
     * The array has twenty entries, indices 0 to 19, in the same order as the declarations above.
     */
    companion object {
        /** The bindable properties, in the order the screens index them (19 = notSaved). */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            LoadDetailViewModel::isLoading, LoadDetailViewModel::load, LoadDetailViewModel::ownerName, LoadDetailViewModel::ownerRating, LoadDetailViewModel::commentsCount,
            LoadDetailViewModel::remainingViewCount, LoadDetailViewModel::requested, LoadDetailViewModel::offerPrice, LoadDetailViewModel::origin, LoadDetailViewModel::destination,
            LoadDetailViewModel::vehicle, LoadDetailViewModel::price, LoadDetailViewModel::description, LoadDetailViewModel::callPhone, LoadDetailViewModel::views,
            LoadDetailViewModel::requests, LoadDetailViewModel::ownerVerified, LoadDetailViewModel::premium, LoadDetailViewModel::returningLoadCount, LoadDetailViewModel::notSaved,
        )
    }
}
