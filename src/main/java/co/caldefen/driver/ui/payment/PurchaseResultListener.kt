package co.caldefen.driver.ui.payment

/**
 * Told the outcome of a purchase: by default it is posted to PaymentActivity.resultLiveData,
 * which the payment screen observes.
 */
interface PurchaseResultListener {
    fun onPurchaseResult(success: Boolean) {
        PaymentActivity.resultLiveData.postValue(success)
    }
}
