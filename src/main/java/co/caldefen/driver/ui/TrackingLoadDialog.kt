/*
 * Shows a tracking request taken from the fragment arguments and sends the driver's answer in a
 * coroutine tied to the dialog. On success, an accept stores the tracking id in shared preferences
 * and opens LoadTrackingActivity with ACCEPTED set, and either answer closes the dialog. A failure
 * shows the error text and leaves the dialog open for another try.
 */
package co.caldefen.driver.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.request.ReqTrackingLoad
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.ui.responseErrorMessage
import co.caldefen.driver.ui.tracking.LoadTrackingActivity
import kotlinx.coroutines.launch

/**
 * A load owner asks to follow this driver's position (push type 1). Shows the owner and the
 * description from the arguments OWNER_NAME, OWNER_USERNAME, DESC; accept or deny answers the
 * request TRACKING_ID with accept_or_deny_tracking_load; an accepted request opens the tracking
 * list, where the position sharing starts.
 */
class TrackingLoadDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments become an empty bundle, so every lookup below yields null rather than
        // crashing.
        val args = arguments ?: Bundle()
        val view = inflater.inflate(R.layout.fragment_tracking_load_with_notification, container, false)
        // The owner's name first, then the username, then an empty text.
        val owner = args.getString("OWNER_NAME") ?: args.getString("OWNER_USERNAME") ?: ""
        view.findViewById<TextView>(R.id.tv_tracking_owner_name).text = owner
        view.findViewById<TextView>(R.id.tv_tracking_desc).text = args.getString("DESC") ?: ""
        view.findViewById<View>(R.id.btn_tracking_accept).setOnClickListener { answer(args, true) }
        view.findViewById<View>(R.id.btn_tracking_deny).setOnClickListener { answer(args, false) }
        return view
    }

    private fun answer(args: Bundle, accepted: Boolean) {
        val context = requireContext().applicationContext
        // Builds a fresh Retrofit client for each answer from the application, which must be
        // CaldefenApplication for the cast to succeed.
        val api = (context as CaldefenApplication).createRetrofit().create(UserApi::class.java)
        val request = ReqTrackingLoad(args.getString("TRACKING_ID"), accepted)
        // lifecycleScope cancels the request if the dialog is destroyed before the answer arrives.
        lifecycleScope.launch {
            val result = runCatching { api.acceptOrDenyTrackingLoad(request) }
            result.onSuccess {
                if (accepted) {
                    // The id is saved before the tracking screen starts, so it is already stored
                    // when that screen opens.
                    SharedPref.editor.putString(co.caldefen.driver.ui.tracking.TrackingLocationCallback.ACCEPTED_TRACKING_ID, request.trackingId).apply()
                    startActivity(Intent(context, LoadTrackingActivity::class.java).putExtra(LoadTrackingActivity.ACCEPTED, true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                dismissAllowingStateLoss()
            }.onFailure { error ->
                Toast.makeText(context, responseErrorMessage(error), Toast.LENGTH_LONG).show()
            }
        }
    }
}
