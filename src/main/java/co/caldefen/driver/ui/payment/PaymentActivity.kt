/*
 * Shows premium plans from a paged source, lets the driver apply a discount code to their prices
 * and lists plan descriptions read from the stored config. onCreate wires things up in order: the
 * binding, a view model built on a Retrofit UserApi, the shared resultLiveData observer, the paged
 * adapter with a retry footer, the first plan load or an offline dialog whose retry does that
 * load, the discount buttons and finally the description TextViews. resetPaymentForm restores the
 * discount controls and starts collecting plans. It runs on the first load, on offline retry and
 * when a discount is removed. onResume rewrites two view model properties every time the screen
 * returns.
 */
package co.caldefen.driver.ui.payment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity as n
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState

import co.caldefen.driver.R
import co.caldefen.driver.activity.DriverServiceActivity
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.request.ReqDiscountCode
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.helpers.Network
import co.caldefen.driver.ui.responseErrorMessage

import com.google.firebase.analytics.FirebaseAnalytics
import co.caldefen.driver.ui.ScreenHelpers
import co.caldefen.driver.databinding.ActivityPaymentBinding
import co.caldefen.driver.databinding.ActivityPaymentBindingImpl
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment
import co.caldefen.driver.ui.dialog.ProgressDialogFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.WindowUtils

/**
 * Registers itself in onCreate as the plans adapter's click listener.
 */
class PaymentActivity : n() , PremiumPlanClickListener, PurchaseResultListener {
    lateinit var viewModel: PaymentViewModel
    companion object {
        /**
         * resultLiveData lives in the companion object, so one instance is shared by every
         * PaymentActivity and outlives each of them. Each activity registers its own observer on
         * it in onCreate; the observer that acts on a result clears it, so a later screen opens.
         */
        @JvmField
        val resultLiveData: MutableLiveData<Any> = MutableLiveData()
    }

    lateinit var binding: ActivityPaymentBinding
    lateinit var premiumPlansListAdapter: PremiumPlansAdapter

    lateinit var netWorkOffLineDialogFragment: NetWorkOffLineDialogFragment

    /**
     * Built once per activity instance with both argument keys present but set to null, so a
     * reader of these arguments finds each key and gets null.
     */
    var premiumPlanDialog: PurchaseSubscriptionDialog = PurchaseSubscriptionDialog().apply {
        val bundle = Bundle()
        bundle.putParcelable("PremiumPlan", null)
        bundle.putString("discount_code", null)
        arguments = bundle
    }

    lateinit var analytics: FirebaseAnalytics
    val selectionState: ProgressDialogFragment = ProgressDialogFragment()
    val selectedItems: ArrayList<Any> = ArrayList()

    /**
     * Puts the apply button back, hides the remove button and empties the code field, then
     * launches a collection of viewModel.getPlans() in lifecycleScope. collectLatest hands each
     * PagingData to submitData, which swaps in the new page data for the list.
     */
    fun resetPaymentForm() {
        binding.btnRemoveDiscount.visibility = View.GONE
        binding.btnApplyDiscount.visibility = View.VISIBLE
        binding.etDiscountCode.text.clear()
        binding.tvChoosePlan.visibility = View.VISIBLE
        lifecycleScope.launch(block = { viewModel.getPlans().collectLatest { premiumPlansListAdapter.submitData(it) } })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment)
        WindowUtils.setStatusBarColor(window.decorView, this, R.color.white)
        ScreenHelpers.setLightStatusBar(window, false)
        premiumPlansListAdapter = PremiumPlansAdapter()
        netWorkOffLineDialogFragment = NetWorkOffLineDialogFragment()

        premiumPlansListAdapter.clickListener = this

        analytics = FirebaseAnalytics.getInstance(this)

        // The API client comes from the application's Retrofit instance, so the cast requires the
        // app's Application class to be CaldefenApplication.
        val apiService = (applicationContext as CaldefenApplication)
            .createRetrofit().create(
                UserApi::class.java)

        val factory = co.caldefen.driver.ui.ViewModelFactory(
            apiService,
            10
        )
        // ViewModelProvider keeps the same PaymentViewModel for this activity across configuration
        // changes, and the factory builds it only the first time.
        viewModel = ViewModelProvider(this, factory)[PaymentViewModel::class.java]

        // success == true compares an Any, so only a Boolean true acts, while null, false or any
        // other value is ignored. LiveData hands its current value to a newly started observer,
        // which is why the value is cleared before finish. Using this as owner drops the observer
        // when the activity is destroyed.
        resultLiveData.observe(
            this,
            { success -> if (success == true) { resultLiveData.value = null; finish() } }
        )
        // the payment cards are the old payment screen's, which shares this layout
        listOf(binding.onlinePaymentCardBtn, binding.offlinePaymentCardBtn, binding.etabarPaymentCardBtn).forEach { it.visibility = View.GONE }

        // Sets the activity variable, flags dirty bit 4L under the binding's lock and requests a
        // rebind so expressions reading activity are re-evaluated.
        val bindingImpl = binding as ActivityPaymentBindingImpl
        bindingImpl.activity = this
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 4L
        }
        bindingImpl.notifyPropertyChanged(1)
        bindingImpl.requestRebind()

        binding.recyclerPremiumPlans.adapter = premiumPlansListAdapter
        // The plain adapter set just above is replaced at once by the one withLoadStateFooter
        // returns, and that is what the list shows.
        binding.recyclerPremiumPlans.adapter = premiumPlansListAdapter.withLoadStateFooter(
            co.caldefen.driver.ui.loadstate.DataLoadingStateAdapter { premiumPlansListAdapter.retry() }
        )

        // Only refresh errors raise a toast; append errors are shown by the footer, whose retry
        // calls premiumPlansListAdapter.retry().
        premiumPlansListAdapter.addLoadStateListener { loadState ->
            (loadState.refresh as? LoadState.Error)?.let { Toast.makeText(this, responseErrorMessage(it.error), Toast.LENGTH_LONG).show() }
        }

        // With no network, no plans load until the dialog's retry runs resetPaymentForm. show
        // commits its transaction asynchronously, so assigning onRetry right after it still comes
        // before any tap on retry.
        if (Network.isNetworkAvailable(this)) {
            resetPaymentForm()
        } else {
            netWorkOffLineDialogFragment.show(supportFragmentManager, "netWorkOffLineDialogFragment")
            netWorkOffLineDialogFragment.onRetry = { resetPaymentForm() }
        }
        // Focus only brings back the apply button so an edited code can be sent again; prices
        // already discounted keep discountPrice until apply or remove runs.
        binding.etDiscountCode.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.btnRemoveDiscount.visibility = View.GONE
                binding.btnApplyDiscount.visibility = View.VISIBLE
            }
        }
        // "اعمال": the code's prices for the listed plans (calc_discount_code_v2), shown by the adapter; "حذف" resets
        binding.btnApplyDiscount.setOnClickListener {
            // snapshot() takes the plans loaded so far without null placeholders. Prices are sent
            // in that order and the result is matched back by index: prices 100 and 200 send [100,
            // 200], and a result of [80, 160] sets discountPrice to 80 and 160. A shorter result
            // leaves the extra plans at null, and a null price is sent as 0.
            val plans = premiumPlansListAdapter.snapshot().filterNotNull()
            lifecycleScope.launch {
                // runCatching sends any exception thrown by the call to the onFailure toast
                // instead of letting it escape the coroutine.
                runCatching { viewModel.userApi.calcDiscountCode(ReqDiscountCode(plans.map { it.price ?: 0 }, binding.etDiscountCode.text.toString().trim())) }
                    .onSuccess { response ->
                        plans.forEachIndexed { index, plan -> plan.discountPrice = response.result?.getOrNull(index) }
                        // discountPrice was changed in place on items the adapter already holds,
                        // which no new page data would report, so the whole list is redrawn.
                        premiumPlansListAdapter.notifyDataSetChanged()
                        binding.btnApplyDiscount.visibility = View.GONE
                        binding.btnRemoveDiscount.visibility = View.VISIBLE
                    }
                    .onFailure { Toast.makeText(this@PaymentActivity, responseErrorMessage(it), Toast.LENGTH_LONG).show() }
            }
        }
        // Removing a discount reloads the plans through resetPaymentForm rather than clearing
        // discountPrice on the current items.
        binding.btnRemoveDiscount.setOnClickListener { resetPaymentForm() }


        // font family for the plan descriptions
        val mediumFont = ResourcesCompat.getFont(this, R.font.iran_yekan_mobile_regular)
        // description paragraphs of the premium plans, taken from the stored config
        var descriptionList = arrayOf<String>()
        // Reads the config on every access. If several entries are named
        // driver_premium_plan_description, the last one wins. Its title is split on blank lines,
        // so "A\n\nB" gives two paragraphs. With no match the list stays empty and no TextViews
        // are added.
        if (SharedPref.getConfig() != null && SharedPref.getConfig()!!.configResult != null) {
            for (item in SharedPref.getConfig()!!.configResult!!) {
                if (item!!.name!! == "driver_premium_plan_description") {
                    descriptionList = item.title!!.split("\n\n").map { it }.toTypedArray()
                }
            }
        }
        // Create an array of TextView instances programmatically
        val allTextViews: Array<TextView?> = arrayOfNulls<TextView>(descriptionList.size)

        // Define the LayoutParams for the TextViews
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Create and add TextViews programmatically
        for (i in allTextViews.toList().indices) {
            // Every TextView shares one params object; setting the same 16 px bottom margin on it
            // each pass leaves it unchanged.
            allTextViews[i] = TextView(this)

            // Set the text
            allTextViews[i]?.text = descriptionList[i]
            params.setMargins(0, 0, 0, 16) // Add a margin

            allTextViews[i]?.layoutParams = params
            allTextViews[i]?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            allTextViews[i]?.typeface = mediumFont
            allTextViews[i]?.gravity = Gravity.TOP
            // Adds 6sp, converted to pixels, as extra line spacing with a multiplier of 1.0, so
            // only the added spacing changes.
            allTextViews[i]?.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6F, resources.displayMetrics), 1.0F)
            allTextViews[i]?.setTextColor(Color.parseColor("#DE000000"))
            // The third slot is the right-hand drawable, so the icon sits to the right of each
            // paragraph.
            allTextViews[i]?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.task_alt_24px, 0)
            allTextViews[i]?.compoundDrawablePadding = DriverServiceActivity.dpToPx(8)
            binding.lytPlanDescription.addView(allTextViews[i]) // Add the TextView to your layout
            binding.lytPlanDescription.invalidate()
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume, index 1 of delegatedProperties gets a fixed status text and index 0
        // gets UserSnapshot.etebar, so a changed snapshot shows when the user comes back.
        val delegatedProperties = PaymentViewModel.delegatedProperties
        viewModel.statusTextProperty.write(delegatedProperties[1], "\u0627\u0634\u062a\u0631\u0627\u06a9 \u0641\u0639\u0627\u0644 \u0646\u062f\u0627\u0631\u06cc\u062f")
        viewModel.scoreProperty.write(delegatedProperties[0], co.caldefen.driver.data.preference.UserSnapshot.etebar)
    }


}
