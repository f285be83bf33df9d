package com.microsoft.clarity.g4

import co.caldefen.driver.ui.loadlist.LoadListFragment

/**
 * Receives the order picked in the load sorting dialog ("sortByTime", "sortBySafi",
 * "sortByFreightRate", "sortByDistance", "sortByLassDistance"); the load list re-sorts itself.
 */
interface a {
    fun onSortOrderSelected(sortOrder: String?) {
        (this as? LoadListFragment)?.setSortOrder(sortOrder)
    }
}
