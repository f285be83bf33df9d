package co.caldefen.driver.utils

import co.caldefen.driver.ui.tracking.GeoLocation

/**
 * The GeoPoint sent with load and fuel requests; the same shape as ui.tracking.GeoLocation, which is
 * kept as the one class.
 */
typealias GeoPointLocation = GeoLocation
