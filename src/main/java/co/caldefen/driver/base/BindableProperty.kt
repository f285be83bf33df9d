package co.caldefen.driver.base

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A view-model property that tells the bindings when it changes. The screens reach it in two
 * ways: as a Kotlin delegate (`var name by nameProperty`) and directly, `read(viewModel, property)`
 * to read and `write(property, value)` to write, with the property taken from the view model's
 * companion array of its bindable properties.
 */
class BindableProperty<T>(
    private val owner: ObservableViewModel,
    initial: T,
    private val fieldId: Int = 0,
) : ReadWriteProperty<Any?, T> {

    var value: T = initial
        private set

    /** Reads the value. */
    fun read(thisRef: Any?, property: KProperty<*>): T = value

    /** Writes the value and notifies the bindings when it changed. */
    fun write(property: KProperty<*>, newValue: T) {
        if (value != newValue) {
            value = newValue
            owner.notifyPropertyChanged(fieldId)
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = read(thisRef, property)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = write(property, value)
}
