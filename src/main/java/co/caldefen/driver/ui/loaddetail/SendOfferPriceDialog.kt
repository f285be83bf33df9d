package co.caldefen.driver.ui.loaddetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import co.caldefen.driver.R

/**
 * Request a load or offer a price (fragment_send_offer_price). Shows the owner's price (argument
 * DRIVER_SAFI, rial; SAFI_TYPE 2 = per ton). "Request" calls [onSubmit] with null (request at the
 * owner's price); "send offer" calls it with the typed price as a digit string (separators dropped)
 * and refuses an empty one.
 */
class SendOfferPriceDialog : DialogFragment() {

    var onSubmit: ((String?) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        val view = inflater.inflate(R.layout.fragment_send_offer_price, container, false)
        val safi = args.getString("DRIVER_SAFI")?.toLongOrNull()
        val perTon = args.getString("SAFI_TYPE") == "2"
        view.findViewById<TextView>(R.id.tv_offer_current_price).text =
            if (safi == null) "توافقی" else "%,d تومان".format(safi / 10) + if (perTon) " (هر تن)" else ""
        val offer = view.findViewById<EditText>(R.id.et_offer_price)
        view.findViewById<View>(R.id.btn_offer_request).setOnClickListener {
            dismissAllowingStateLoss()
            onSubmit?.invoke(null)
        }
        view.findViewById<View>(R.id.btn_offer_send).setOnClickListener {
            val digits = offer.text.toString().filter { it.isDigit() }
            if (digits.isEmpty() || digits.trimStart('0').isEmpty()) {
                offer.error = "قیمت پیشنهادی را وارد کنید"
            } else {
                dismissAllowingStateLoss()
                onSubmit?.invoke(digits.trimStart('0'))
            }
        }
        return view
    }
}
