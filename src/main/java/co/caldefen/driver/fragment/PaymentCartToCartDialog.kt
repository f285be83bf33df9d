/*
 * Displays a payment dialog with the chosen plan and its price, a message asking the driver to
 * transfer that amount by card and then contact support, and a card number and support phone that
 * a Parse Cloud call fills in. The cloud reply writes into tvNumberPhoneSupport and the card
 * number view. The copy, dial and WhatsApp actions read those views' current text at tap time. A
 * tap made before the reply arrives therefore uses whatever text the views held from inflation.
 */
package co.caldefen.driver.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import co.caldefen.driver.R

import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser

import java.util.ArrayList
import java.util.HashMap

/**
 * Shows the chosen plan and price with the card number to pay into, and offers copy, dial and
 * WhatsApp shortcuts to support. Plan and price are kept in the arguments, so the system can
 * recreate the dialog (rotation, process restore) through the no-argument constructor.
 */
class PaymentCartToCartDialog() : DialogFragment() {

    /**
     * Both keys must match the ones the getters read. The values live only in the Bundle, never in
     * fields.
     */
    constructor(plan: String, priceOfPlan: String) : this() {
        arguments = Bundle().apply {
            putString("plan", plan)
            putString("price_of_plan", priceOfPlan)
        }
    }

    /**
     * Read from the arguments on every access. requireArguments throws if no arguments were set,
     * and !! throws if the key is absent.
     */
    val plan: String get() = requireArguments().getString("plan")!!
    val priceOfPlan: String get() = requireArguments().getString("price_of_plan")!!

    private lateinit var tvNumberPhoneSupport: TextView
    /**
     * Taken when the instance is constructed; its name and username go into the WhatsApp message.
     */
    val user: ParseUser = ParseUser.getCurrentUser()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window background so only the inflated layout is drawn behind the content.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_payment_cart_to_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val planName = view.findViewById<TextView>(R.id.tv_name_of_plan)
        val callSupportBtn = view.findViewById<RelativeLayout>(R.id.btn_call_support);
        val priceOfPlanView = view.findViewById<TextView>(R.id.tv_price_of_plan)
        val cardNumberPayment = view.findViewById<TextView>(R.id.tv_cart_number)
        val descDialog = view.findViewById<TextView>(R.id.tv_desc)
        val imageClose = view.findViewById<ImageView>(R.id.img_close)
        val whatsApp = view.findViewById<TextView>(R.id.whats_up_tv)

        tvNumberPhoneSupport = view.findViewById(R.id.tv_number_phone_support)

        imageClose.setOnClickListener { dismiss() }

        priceOfPlanView.text = priceOfPlan
        planName.text = plan
        // The message embeds the same price string that priceOfPlanView shows.
        val desc = " راننده گرامی، لطفا مبلغ $priceOfPlan تومان " +
                "به شماره حساب زیر واریز کرده و سپس با پشتیبانی تماس بگیرید.   \n\n" +
                "دقت بفرمایید، در صورت پرداخت از طریق کارت به کارت فرآیند فعال سازی اکانت ویژه " +
                "زمان بر خواهد بود."
        descDialog.text = desc

        // Empty parameter map, so the cloud function is called with no inputs.
        val getSupportPayment = HashMap<String, Any>()
        ParseCloud.callFunctionInBackground(
            "get_configs_for_driver", getSupportPayment
        ) { result: ArrayList<ParseObject>?, e: ParseException? ->
            if (e == null && result != null) {
                // Each config row is matched by its name field. A row with a null name is skipped
                // by continue, and other names are ignored. Both matched rows take their value
                // from the amount field. If the call fails or returns null, both views keep their
                // existing text.
                for (i in result) {
                    when (i.getString("name") ?: continue) {
                        "support_payment_number" -> {
                            tvNumberPhoneSupport.text = i.getString("amount")
                        }
                        "card_number_payment" -> {
                            cardNumberPayment.text = i.getString("amount")
                        }
                    }
                }
            }
        }

        // Copies the text the card view shows at tap time, under the label card_number_payment.
        cardNumberPayment.setOnClickListener {
            (context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)!!
                .setPrimaryClip(
                    ClipData.newPlainText(
                        "card_number_payment",
                        cardNumberPayment.text
                    )
                )
            Toast.makeText(
                context,
                "شماره کارت در حافظه کپی شد.",
                Toast.LENGTH_SHORT
            ).show()
        }

        callSupportBtn.setOnClickListener {
            callSupport()
        }

        // The consumer app is tried first, and the business app only when the consumer app is
        // absent. With neither installed the tap does nothing. Both branches open the same URL.
        whatsApp.setOnClickListener {
            val appInstalled = isPackageInstalled("com.whatsapp")
            val businessAppInstalled = isPackageInstalled("com.whatsapp.w4b")
            if (appInstalled) {
                val intent = Intent(Intent.ACTION_VIEW)
                // The number comes from the support view's text. A null name or username is
                // written into the message as the word null by the string template.
                val url = "http://api.whatsapp.com/send?phone=+98" +
                        "${tvNumberPhoneSupport.text} " +
                        "&text= نام راننده : ${user.getString("name")} \n " +
                        "شماره تلفن :${user.getString("username")} \n "
                intent.data = Uri.parse(url)
                startActivity(intent)
            } else if (businessAppInstalled) {
                val intent = Intent(Intent.ACTION_VIEW)
                val url = "http://api.whatsapp.com/send?phone=+98" +
                        "${tvNumberPhoneSupport.text} " +
                        "&text= نام راننده : ${user.getString("name")} \n " +
                        "شماره تلفن :${user.getString("username")} \n "
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
        }

    }


    /**
     * ACTION_DIAL only opens the dialer with the trimmed number filled in; it does not place the
     * call.
     */
    private fun callSupport() {
        val callIntent = Intent(
            Intent.ACTION_DIAL,
            Uri.parse("tel:${tvNumberPhoneSupport.text.trim()}")
        )
        requireContext().startActivity(callIntent)
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * case is turned into false.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        return try {
            requireContext().packageManager.getPackageInfo(packageName, 1)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
