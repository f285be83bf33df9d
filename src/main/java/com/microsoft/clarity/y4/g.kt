package com.microsoft.clarity.y4

/**
 * Receives the vehicle and the barbar (body type) picked in the vehicle dialog (y4.h); the
 * barbar is null for a vehicle without body types.
 */
interface g {
    fun d(vehicle: String?, barbar: String?)
}
