package co.caldefen.driver.ui.payment

import android.os.Bundle
import co.caldefen.driver.data.network.response.PremiumPlansResultItem

/**
 * Click on a premium plan: by default, on the payment screen, opens the purchase dialog (PurchaseSubscriptionDialog)
 * for the plan with the discount code typed on the screen.
 */
interface PremiumPlanClickListener {
    fun onPlanSelected(plan: PremiumPlansResultItem) {
        val activity = this as? PaymentActivity ?: return
        val code = activity.binding.etDiscountCode.text?.toString()?.trim()
        val dialog = PurchaseSubscriptionDialog()
        val args = Bundle()
        args.putParcelable("PremiumPlan", plan)
        args.putString("discount_code", code?.takeIf { it.isNotEmpty() })
        dialog.arguments = args
        activity.premiumPlanDialog = dialog
        dialog.show(activity.supportFragmentManager, "purchaseDialog")
    }
}
