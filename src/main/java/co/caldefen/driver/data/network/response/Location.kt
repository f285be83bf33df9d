package co.caldefen.driver.data.network.response

import co.caldefen.driver.ui.tracking.GeoLocation

/**
 * A load's GeoPoint (`__type`, `latitude`, `longitude`); the same shape as ui.tracking.GeoLocation.
 */
typealias Location = GeoLocation
