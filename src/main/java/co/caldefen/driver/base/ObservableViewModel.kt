package co.caldefen.driver.base

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

/**
 * Base of the data-bound view models: a ViewModel that is also a data-binding Observable, so a
 * binding can listen to its properties. Property changes are announced through
 * notifyPropertyChanged with the binding id of the property (0, BR._all, refreshes them all).
 */
open class ObservableViewModel : ViewModel(), Observable {

    var callbacks: PropertyChangeRegistry? = null

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            val registry = callbacks ?: PropertyChangeRegistry().also { callbacks = it }
            registry.add(callback)
        }
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            callbacks?.remove(callback)
        }
    }

    open fun notifyChange() {
        val registry = synchronized(this) { callbacks } ?: return
        registry.notifyCallbacks(this, 0, null)
    }

    open fun notifyPropertyChanged(fieldId: Int) {
        val registry = synchronized(this) { callbacks } ?: return
        registry.notifyCallbacks(this, fieldId, null)
    }
}
