package co.caldefen.driver.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import co.caldefen.driver.R

/**
 * "No connection" dialog. Its retry button closes the dialog and runs [onRetry], which the
 * screens set to repeat what failed (reload a list, recreate the launcher, ...).
 * [descNetwork] and [descDetail] replace the title and the explanation when set.
 */
class NetWorkOffLineDialogFragment : DialogFragment() {

    var onRetry: (() -> Unit)? = null
    var descNetwork: String? = null
    var descDetail: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_network_offline, container, false)
        descNetwork?.let { view.findViewById<TextView>(R.id.tv_network_offline_title).text = it }
        descDetail?.let { view.findViewById<TextView>(R.id.tv_network_offline_desc).text = it }
        view.findViewById<View>(R.id.btn_network_offline_retry).setOnClickListener {
            dismissAllowingStateLoss()
            onRetry?.invoke()
        }
        return view
    }
}
