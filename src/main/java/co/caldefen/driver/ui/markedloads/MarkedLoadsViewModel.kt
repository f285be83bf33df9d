package co.caldefen.driver.ui.markedloads

import co.caldefen.driver.base.BindableProperty
import kotlin.reflect.KProperty

/**
 * View model of the saved loads (MarkedLoadsActivity): only the loading flag [a] (indexed by
 * [b]); the list itself is read from SharedPref.getLoadItems().
 */
class MarkedLoadsViewModel : co.caldefen.driver.base.ObservableViewModel() {

    @JvmField
    val a = BindableProperty(this, false)
    var isLoading: Boolean by a

    companion object {
        @JvmField
        val b: Array<KProperty<*>> = arrayOf(MarkedLoadsViewModel::isLoading)
    }
}
