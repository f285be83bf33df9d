package co.caldefen.driver.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import co.caldefen.driver.R

/**
 * Progress dialog (fragment_progress) shown while a request runs; [message] is the message under the
 * spinner (the layout's own text when null).
 */
class ProgressDialogFragment : DialogFragment() {

    var message: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_progress, container, false)
        message?.let { view.findViewById<TextView>(R.id.tv_progress_message).text = it }
        return view
    }
}
