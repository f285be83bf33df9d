package com.microsoft.clarity.m4

/**
 * Receives the city picked in the place dialog (m4.k); null when nothing was picked.
 */
interface i {
    fun a(place: co.caldefen.driver.data.database.City?)
}
