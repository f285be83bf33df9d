/*
 * Shows a full-screen permission prompt as a dialog with a transparent background, and forwards
 * its accept and close taps to a listener supplied by the host. The host passes that listener
 * through onAttachToParentFragment, which must run before either button is tapped. A "do not show"
 * checkbox writes its state through Utils.setOverlayPermission and hides the accept button while
 * checked. The background is cleared when the view is created, and the window is stretched to the
 * whole screen in onStart.
 */
package co.caldefen.driver.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.fragment.app.DialogFragment

import co.caldefen.driver.R
import co.caldefen.driver.helpers.Utils

/**
 * A simple [Fragment] subclass. Use the [AskPermissionFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AskPermissionFragment : DialogFragment() {

    /**
     * Stays null until onAttachToParentFragment is called; both click handlers dereference it with
     * !!, so a tap before then throws.
     */
    private var listener: OnItemCheckedListener? = null

    fun onAttachToParentFragment(onItemCheckedListener: OnItemCheckedListener) {
        try {
            this.listener = onItemCheckedListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$onItemCheckedListener must implement Callback")
        }
    }

    /**
     * Implemented by the host: acceptBtnListener runs for the accept button, closeBtnListener for
     * the close button.
     */
    interface OnItemCheckedListener {
        fun acceptBtnListener()
        fun closeBtnListener()
    }

    /**
     * @return A new instance of [AskPermissionFragment].
     */
    companion object {
        /**
         * Lets Java callers write AskPermissionFragment.newInstance(); no arguments bundle is set,
         * so onCreate finds none.
         */
        @JvmStatic
        fun newInstance() =
            AskPermissionFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            arguments?.getString("loadItem")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dialog is null when the fragment is embedded rather than shown as a dialog, so the
        // window is touched only when present.
        if (dialog != null && dialog!!.window != null)
            dialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )

        return inflater.inflate(R.layout.fragment_ask_permission, container, false)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null && dialog!!.window != null)
            // Sized in onStart, when the dialog is being shown; MATCH_PARENT on both axes fills
            // the screen.
            dialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val acceptButton: Button = view.findViewById(R.id.btn_accept)
        val notShowCheckBox: CheckBox = view.findViewById(R.id.cb_not_show)

        view.findViewById<Button>(R.id.btn_close).setOnClickListener {

            listener!!.closeBtnListener()
        }
        acceptButton.setOnClickListener {

            listener!!.acceptBtnListener()
        }

        // Every toggle passes the new checked state to Utils.setOverlayPermission. While it is
        // checked, accept is INVISIBLE, so it still keeps its layout space.
        notShowCheckBox.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            Utils.setOverlayPermission(this.context, isChecked)
            if (isChecked)
                acceptButton.visibility = View.INVISIBLE
            else
                acceptButton.visibility = View.VISIBLE
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
