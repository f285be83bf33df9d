package co.caldefen.driver.ui.markedloads

import co.caldefen.driver.base.BindableProperty
import kotlin.reflect.KProperty

/**
 * View model of the saved loads (MarkedLoadsActivity): only the loading flag [isLoadingProperty] (indexed by
 * [delegatedProperties]); the list itself is read from SharedPref.getLoadItems().
 */
class MarkedLoadsViewModel : co.caldefen.driver.base.ObservableViewModel() {

    @JvmField
    val isLoadingProperty = BindableProperty(this, false)
    var isLoading: Boolean by isLoadingProperty

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(MarkedLoadsViewModel::isLoading)
    }
}
