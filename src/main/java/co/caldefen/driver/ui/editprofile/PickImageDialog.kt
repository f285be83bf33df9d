/*
 * Reports whether the user chose camera or gallery through two callback fields that the caller
 * sets before showing the dialog. Because they are plain fields, both come back null if the
 * fragment manager recreates the dialog.
 */
package co.caldefen.driver.ui.editprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import co.caldefen.driver.R

/**
 * Choose where a photo comes from (fragment_pick_image_dialog): camera or gallery; each choice
 * closes the dialog and runs its callback.
 */
class PickImageDialog : DialogFragment() {

    var onCamera: (() -> Unit)? = null
    var onGallery: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_pick_image_dialog, container, false)
        view.findViewById<View>(R.id.btn_pick_image_camera).setOnClickListener {
            // The dialog closes before the callback runs, so with the callback unset a tap just
            // closes it.
            dismissAllowingStateLoss()
            onCamera?.invoke()
        }
        view.findViewById<View>(R.id.btn_pick_image_gallery).setOnClickListener {
            dismissAllowingStateLoss()
            onGallery?.invoke()
        }
        return view
    }
}
