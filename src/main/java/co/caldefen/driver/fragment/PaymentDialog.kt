/*
 * Shows a plain title-less dialog whose window is transparent, full width and as tall as its
 * content. Its close icon and payment button run listeners that the caller passes through
 * closeDialog and paymentDialog. onCreate attaches them once, so both must be set before the
 * dialog is first shown. A null listener leaves that control with no action.
 */
package co.caldefen.driver.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import co.caldefen.driver.R

class PaymentDialog(context: Context) : Dialog(context) {

    private var closeClickListener: View.OnClickListener? = null
    private var paymentClickListener: View.OnClickListener? = null

    fun closeDialog(view: View.OnClickListener?) {
        closeClickListener = view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.setContentView(R.layout.dialog_payment)
        // Copies the current attributes so that only width and height change.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
        val paymentButton = findViewById<Button>(R.id.btn_open_payment)
        findViewById<ImageView>(R.id.img_close).setOnClickListener(closeClickListener)

        paymentButton.setOnClickListener(paymentClickListener)

    }

    fun paymentDialog(view: View.OnClickListener?) {
        paymentClickListener = view
    }

}
