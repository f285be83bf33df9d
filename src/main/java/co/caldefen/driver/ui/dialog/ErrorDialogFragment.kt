package co.caldefen.driver.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * An error message with one "ok" button; the text is [message] (or the argument "message").
 */
class ErrorDialogFragment : DialogFragment() {

    var message: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(message ?: arguments?.getString("message") ?: "خطایی رخ داد")
            .setPositiveButton("باشه") { dialog, _ -> dialog.dismiss() }
            .create()
}
