package co.caldefen.driver.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import co.caldefen.driver.R

/**
 * Explains why the app needs the location permission (fragment_get_permission). Confirm closes
 * the dialog and runs [onConfirm] (the screen then asks for the permission); cancel only closes.
 */
class LocationPermissionDialog : DialogFragment() {

    var onConfirm: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_get_permission, container, false)
        view.findViewById<View>(R.id.btn_get_permission_confirm).setOnClickListener {
            dismissAllowingStateLoss()
            onConfirm?.invoke()
        }
        view.findViewById<View>(R.id.btn_get_permission_cancel).setOnClickListener {
            dismissAllowingStateLoss()
        }
        return view
    }
}
