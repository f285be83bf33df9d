package co.caldefen.driver.ui.place

/**
 * Receives the city picked in the place dialog (PlaceDialog); null when nothing was picked.
 */
interface PlaceSelectionListener {
    fun onPlaceSelected(place: co.caldefen.driver.data.database.City?)
}
