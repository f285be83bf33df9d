package co.caldefen.driver.ui.vehicle

/**
 * Receives the vehicle and the barbar (body type) picked in the vehicle dialog (VehicleDialog); the
 * barbar is null for a vehicle without body types.
 */
interface VehicleSelectionListener {
    fun onVehicleSelected(vehicle: String?, barbar: String?)
}
