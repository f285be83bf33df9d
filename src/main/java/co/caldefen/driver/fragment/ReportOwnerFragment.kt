/*
 * Shows a full-screen dialog fragment with a radio group and accept and close buttons, and
 * forwards all three events to an OnItemCheckedListener. The host must register that listener
 * through onAttachToParentFragment before the user interacts, because every handler dereferences
 * it with !! and throws otherwise. newInstance stores the given string in the arguments under
 * loadItem.
 */
package co.caldefen.driver.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup

import androidx.fragment.app.DialogFragment

import co.caldefen.driver.R

import kotlin.jvm.JvmStatic

class ReportOwnerFragment : DialogFragment() {

    private var onItemCheckedListener: OnItemCheckedListener? = null

    fun onAttachToParentFragment(onItemCheckedListener: OnItemCheckedListener) {
        try {
            this.onItemCheckedListener = onItemCheckedListener
        } catch (e: ClassCastException) {
            throw ClassCastException(onItemCheckedListener.toString() + " must implement Callback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("loadItem")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dialog is null when the fragment is used as a plain embedded fragment rather than shown
        // as a dialog, hence the checks.
        if (dialog != null) {
            if (dialog!!.window != null) {
                dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        return inflater.inflate(R.layout.fragment_report_load, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val accept = view.findViewById<Button>(R.id.btn_accept)
        val close = view.findViewById<Button>(R.id.btn_close)
        val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)

        // The fragment never dismisses itself; what accept and close do is left entirely to the
        // listener.
        accept.setOnClickListener {
            onItemCheckedListener!!.acceptBtnListener()
        }
        close.setOnClickListener {
            onItemCheckedListener!!.closeBtnListener()
        }

        // Passes the group and the checked view id through unchanged.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onItemCheckedListener!!.onItemChecked(group, checkedId)

        }
    }

    /**
     * Sizing is done in onStart, after the dialog window exists, so the window is stretched to
     * fill the screen both ways.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            if (dialog!!.window != null) {
                dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(loadItem: String): ReportOwnerFragment {
            val fragment = ReportOwnerFragment()
            val args = Bundle()
            args.putString("loadItem", loadItem)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Host callback contract; each method is invoked from a view listener on the main thread.
     */
    interface OnItemCheckedListener {
        fun onItemChecked(view: RadioGroup, id: Int)

        fun acceptBtnListener()

        fun closeBtnListener()
    }
}
