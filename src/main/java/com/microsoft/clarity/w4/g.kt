package com.microsoft.clarity.w4

import androidx.lifecycle.MutableLiveData
import co.caldefen.driver.data.network.request.ReqTrackingLoad

/**
 * Answers a tracking request from the list (accept or deny); the live data tells the row
 * whether the answer went through.
 */
interface g {
    fun E(request: ReqTrackingLoad): MutableLiveData<Boolean>
}
