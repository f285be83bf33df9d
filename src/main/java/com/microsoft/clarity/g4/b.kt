package com.microsoft.clarity.g4

/**
 * Told how many loads a refresh of the load list brought.
 */
fun interface b {
    fun onLoadsLoaded(count: Int)
}
