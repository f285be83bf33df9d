/*
 * Builds a purchase sheet for one plan and runs three payment paths from its buttons. Each API
 * call is launched in the view lifecycle scope, so it is cancelled when the view goes away. The
 * shown price starts at the plan's list price and is replaced by the server's discounted price
 * when a code was passed. The bank path hands a token to WebViewBrowser, the points path reports
 * through onPurchaseResult, and the card path only shows config values. Failed calls become a
 * toast via responseErrorMessage.
 */
package co.caldefen.driver.ui.payment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.request.ReqDiscountCode
import co.caldefen.driver.data.network.response.PremiumPlansResultItem
import co.caldefen.driver.data.network.response.ResDiscountCode
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.ui.responseErrorMessage
import co.caldefen.driver.ui.web.WebViewBrowser
import co.caldefen.driver.ui.Texts
import kotlinx.coroutines.launch

/**
 * Purchase of a premium plan (fragment_purchase_subscription_dialog), for the plan of the
 * argument "PremiumPlan" with the code of "discount_code": the price (after the code, from
 * calc_discount_code_v2), payment at the bank (init_driver_payment → the gateway page with the
 * token), with points (premium_subscription_driver_by_etebar) or card to card (the card number of
 * the configs). The outcome of a points payment
 * goes to [PurchaseResultListener] (the payment screen's result).
 */
class PurchaseSubscriptionDialog : DialogFragment(), PurchaseResultListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        // A missing argument leaves plan null; the bank and points buttons then return without a
        // call.
        val plan: PremiumPlansResultItem? = args.getParcelable("PremiumPlan")
        val discountCode = args.getString("discount_code")
        val view = inflater.inflate(R.layout.fragment_purchase_subscription_dialog, container, false)
        val price = view.findViewById<TextView>(R.id.tv_purchase_price)
        view.findViewById<TextView>(R.id.tv_purchase_plan_title).text = plan?.title ?: plan?.name
        price.text = Texts.toman(plan?.price)
        // Toasts and the Retrofit instance use the application context, which must be a
        // CaldefenApplication or the cast throws.
        val context = requireContext().applicationContext
        val api = (context as CaldefenApplication).createRetrofit().create(UserApi::class.java)
        // The discount is only calculated with a plan and a non-blank code; otherwise the list
        // price stays.
        if (plan != null && !discountCode.isNullOrBlank()) {
            viewLifecycleOwner.lifecycleScope.launch {
                runCatching {
                    // Sends a one-element price list, with a null price sent as 0; the first
                    // element of the result is taken as the discounted price.
                    api.calcDiscountCode(ReqDiscountCode(listOf(plan.price ?: 0), discountCode))
                }.onSuccess { response ->
                    val discounted = response.result?.firstOrNull()
                    if (discounted != null) {
                        // The discount is written into the plan object; a null or empty result
                        // keeps the list price on screen.
                        plan.discountPrice = discounted
                        price.text = Texts.toman(discounted)
                    }
                }.onFailure { error -> Toast.makeText(context, responseErrorMessage(error), Toast.LENGTH_LONG).show() }
            }
        }
        view.findViewById<View>(R.id.btn_purchase_bank).setOnClickListener {
            val planId = plan?.objectId ?: return@setOnClickListener
            viewLifecycleOwner.lifecycleScope.launch {
                // The raw code, not the computed price, is sent along with the plan id.
                runCatching { api.initDriverPayment(planId, discountCode) }
                    .onSuccess { response ->
                        val token = response["result"]?.toString()
                        if (token.isNullOrBlank()) {
                            Toast.makeText(context, "پرداخت آغاز نشد", Toast.LENGTH_LONG).show()
                        } else {
                            // The dialog closes only after the browser activity was started.
                            startActivity(Intent(context, WebViewBrowser::class.java).putExtra("payment_token", token))
                            dismissAllowingStateLoss()
                        }
                    }
                    .onFailure { error -> Toast.makeText(context, responseErrorMessage(error), Toast.LENGTH_LONG).show() }
            }
        }
        view.findViewById<View>(R.id.btn_purchase_points).setOnClickListener {
            val planId = plan?.objectId ?: return@setOnClickListener
            viewLifecycleOwner.lifecycleScope.launch {
                // Any call that does not throw counts as success; the response body is not
                // inspected.
                runCatching { api.premiumSubscriptionDriverByEtebar(planId) }
                    .onSuccess {
                        Toast.makeText(context, "اشتراک شما فعال شد", Toast.LENGTH_LONG).show()
                        // True is posted to the payment screen's result before closing; on failure
                        // false is posted and the dialog stays open.
                        onPurchaseResult(true)
                        dismissAllowingStateLoss()
                    }
                    .onFailure { error ->
                        Toast.makeText(context, responseErrorMessage(error), Toast.LENGTH_LONG).show()
                        onPurchaseResult(false)
                    }
            }
        }
        // The card button is looked up as nullable, so a layout without it simply offers no card
        // option.
        view.findViewById<View?>(R.id.btn_purchase_cart)?.setOnClickListener { showCardToCard() }
        return view
    }

    /** Card-to-card payment: the card number and the number to send the receipt to, from the configs. */
    private fun showCardToCard() {
        // Null config entries are dropped; if a name occurs more than once the last entry wins,
        // and a missing one shows as a dash.
        val items = SharedPref.getConfigs().configResult.orEmpty().filterNotNull()
        val card = items.lastOrNull { it.name == "card_number_payment" }?.amount
        val phone = items.lastOrNull { it.name == "support_payment_number" }?.amount
        // Built on requireContext, so it needs the fragment attached; the click that calls it
        // comes from the showing dialog.
        AlertDialog.Builder(requireContext())
            .setTitle("کارت به کارت")
            .setMessage("شماره کارت: ${card ?: "-"}\nپس از واریز، رسید را به شماره ${phone ?: "-"} بفرستید.")
            .setPositiveButton("کپی شماره کارت") { _, _ ->
                val clipboard = requireContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
                // With no card number configured, an empty string is copied.
                clipboard.setPrimaryClip(ClipData.newPlainText("card", card ?: ""))
            }
            .setNegativeButton("بستن", null)
            .show()
    }
}
