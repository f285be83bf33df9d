package co.caldefen.driver.ui.tracking

import androidx.lifecycle.MutableLiveData
import co.caldefen.driver.data.network.request.ReqTrackingLoad

/**
 * Answers a tracking request from the list (accept or deny); the live data tells the row
 * whether the answer went through.
 */
interface TrackingRequestAnswerListener {
    fun answerTrackingRequest(request: ReqTrackingLoad): MutableLiveData<Boolean>
}
