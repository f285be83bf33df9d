/*
 * Holds the fuel calculator's trip cities and its computed cost and distance as bindable
 * properties. The cities are only held here: the caller builds the ReqCalcFuel itself and passes
 * it to calculateFuel, which writes the answer back into totalAmount and distance.
 */
package co.caldefen.driver.ui.fuel

import co.caldefen.driver.data.network.request.ReqCalcFuel
import co.caldefen.driver.data.network.response.ResCalcFuel
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty

/**
 * View model of the fuel-cost calculator (ui CalcFuelActivity): the two cities of the trip and
 * the result of calculate_fuel_use (total cost and distance).
 */
class CalcFuelViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val loadingCityProperty = BindableProperty<String?>(this, null)
    var loadingCity: String? by loadingCityProperty
    val loadingStateProperty = BindableProperty<String?>(this, null)
    var loadingState: String? by loadingStateProperty
    val destinationCityProperty = BindableProperty<String?>(this, null)
    var destinationCity: String? by destinationCityProperty
    val destinationStateProperty = BindableProperty<String?>(this, null)
    var destinationState: String? by destinationStateProperty
    val totalAmountProperty = BindableProperty<Double?>(this, null)
    var totalAmount: Double? by totalAmountProperty
    val distanceProperty = BindableProperty<Int?>(this, null)
    var distance: Int? by distanceProperty

    /**
     * On success both results are overwritten, with null when the response has no result. On
     * failure they keep their earlier values and the exception is returned inside the Result.
     */
    suspend fun calculateFuel(request: ReqCalcFuel): Result<ResCalcFuel> =
        runCatching { userApi.calculateFuel(request) }
            .onSuccess { response ->
                totalAmount = response.result?.totalAmount
                distance = response.result?.distance
            }
}
