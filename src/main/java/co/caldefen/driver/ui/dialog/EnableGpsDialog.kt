package co.caldefen.driver.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import co.caldefen.driver.R

/**
 * "Turn on GPS" dialog (fragment_enable_location). Confirm runs [onConfirm], which the screens set
 * to open the location settings; without one it opens them itself. Cancel closes the dialog.
 */
class EnableGpsDialog : DialogFragment() {

    var onConfirm: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_enable_location, container, false)
        view.findViewById<View>(R.id.btn_enable_location_confirm).setOnClickListener {
            val action = onConfirm
            if (action != null) {
                action()
            } else {
                dismissAllowingStateLoss()
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
        view.findViewById<View>(R.id.btn_enable_location_cancel).setOnClickListener {
            dismissAllowingStateLoss()
        }
        return view
    }
}
