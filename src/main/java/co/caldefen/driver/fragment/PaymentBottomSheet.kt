/*
 * Shows a purchase dialog for one plan and offers three ways to pay: a server-side deduction of
 * the plan's etebar points, an online payment started through a Parse Cloud function and opened in
 * an in-app web view, or a card-to-card child dialog. The plan travels in the fragment arguments
 * and is read back on each access. onAttach sets up preferences and the optional host listener
 * before onCreateView binds and fills the views. A discount code can be priced by a cloud
 * function, which only changes the shown price, and the code is sent again when online payment
 * starts. A successful points payment marks the subscription active in preferences and tells the
 * host to refresh.
 */
package co.caldefen.driver.fragment

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import co.caldefen.driver.R
import co.caldefen.driver.activity.InAppWebviewActivity

import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject

import java.text.NumberFormat

/**
 * Dialog for buying the plan in item, which must carry "name", "gift", "price" and "etebar".
 * The plan is kept in the arguments, so the system can recreate the dialog (rotation, process
 * restore) through the no-argument constructor. Preferences come from onAttach.
 */
class PaymentBottomSheet() : DialogFragment() {

    /**
     * Stores the plan under "item" so that a system-created instance, built through the
     * no-argument constructor, still finds it.
     */
    constructor(item: ParseObject) : this() {
        arguments = Bundle().apply { putParcelable("item", item) }
    }

    /**
     * Read from the arguments on every access rather than cached; throws if the arguments are
     * missing or hold no "item".
     */
    val item: ParseObject
        get() = requireArguments().getParcelable("item")!!

    private var btnByCart: Button? = null
    private var btnCartToCart: Button? = null
    private var btnByEtebar: Button? = null
    private var tvNameOfPlan: TextView? = null
    private var tvPrice: TextView? = null
    private var tvGift: TextView? = null
    private var imgClose: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var tvTitle: TextView? = null
    private var layoutDiscount: LinearLayout? = null
    private var etDiscountCode: EditText? = null
    /**
     * Assigned in onAttach, because a Context is first available there; reading it before
     * attachment throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences
    /**
     * Non-null only while attached to a context that implements OnRefreshActivity; cleared again
     * in onDetach.
     */
    private var refreshListener: OnRefreshActivity? = null
    /**
     * Replaced with a new instance on each tap of the card-to-card button.
     */
    private var cartToCartDialog:PaymentCartToCartDialog? = null
    /**
     * Must run before onCreateView fills the views; layoutDiscount is the clickable container that
     * sends the discount code.
     */
    private fun bindViews(v: View) {
        btnByCart = v.findViewById(R.id.btn_premium_by_cart)
        btnByEtebar = v.findViewById(R.id.btn_premium_by_etebar)
        btnCartToCart = v.findViewById(R.id.btn_premium_cart_to_cart)
        tvGift = v.findViewById(R.id.tv_gift)
        tvNameOfPlan = v.findViewById(R.id.tv_name_of_plan)
        tvPrice = v.findViewById(R.id.tv_price_of_plan)
        etDiscountCode = v.findViewById(R.id.et_discount_code)
        layoutDiscount = v.findViewById(R.id.btn_sand_discount)
        tvTitle = v.findViewById(R.id.tv_title)
        progressBar = v.findViewById(R.id.progressbar)
        imgClose = v.findViewById(R.id.img_close)
    }

    /**
     * The host is called with true after a points payment succeeds and with false after it fails.
     */
    interface OnRefreshActivity {
        fun onRefresh(refresh: Boolean?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE)
        if (context is OnRefreshActivity){
            this.refreshListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.refreshListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears the window background so only the layout's own drawing shows; DialogFragment has
        // already created the dialog by the time onCreateView runs.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.bottomsheet_payment, container, false)
        bindViews(view)

        tvNameOfPlan!!.text = item.getString("name")
        // %s receives the raw gift Number, so it is shown exactly as its toString renders it.
        tvGift!!.text = "  %s  امتیاز به ازای خرید ".format(item.getNumber("gift"))
        // The price is cut to a Long and then integer-divided by ten, so 125005 becomes 12500 and
        // is shown with locale grouping, such as 12,500.
        tvPrice!!.text = NumberFormat.getIntegerInstance().format(item.getNumber("price").toLong() /10)
        btnByEtebar!!.text = "فعال سازی با کسر %s امتیاز از حساب شما".format(item.getNumber("etebar"))

        btnByEtebar!!.setOnClickListener {
            payByEtebar()
        }
        btnCartToCart!!.setOnClickListener {
            // Passes the text already on screen, so a price changed by a discount code is what the
            // card-to-card dialog receives.
            cartToCartDialog = PaymentCartToCartDialog(tvNameOfPlan!!.text.toString(),tvPrice!!.text.toString())
            cartToCartDialog!!.show(childFragmentManager,"")
        }
        etDiscountCode!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The send container is enabled only while the field holds text; emptying the
                // field greys it out and disables it again.
                if (s!!.isNotEmpty()) {
                    layoutDiscount!!.setBackgroundResource(R.drawable.border_btn)
                    layoutDiscount!!.isEnabled = true
                } else {
                    layoutDiscount!!.setBackgroundResource(R.drawable.border_btn_desible)
                    layoutDiscount!!.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        layoutDiscount!!.setOnClickListener {
            // Swaps the title for the spinner while the request runs; both callback branches swap
            // them back.
            progressBar!!.visibility = View.VISIBLE
            tvTitle!!.visibility = View.GONE
            val params = HashMap<String, Any?>()
            params["discount_code"] = etDiscountCode!!.text.toString()
            // Sends the stored, undivided price, so the server's reply is on the same scale and is
            // divided by ten below.
            params["price"] = item.getNumber("price")
            ParseCloud.callFunctionInBackground("calc_discount_code",
                params,
                object : FunctionCallback<Any> {
                    override fun done(any: Any?, e: ParseException?) {
                        if (e == null && any != null) {
                            // An Int reply uses integer division, so 12345 shows as 1,234. A
                            // Double is divided as floating point and rounded by the formatter, so
                            // 12345.0 gives 1234.5 and shows as 1,234 under half-even rounding. A
                            // reply of any other type leaves the price unchanged but still shows
                            // the success toast.
                            if (any is Int) {
                                tvPrice!!.text = NumberFormat.getIntegerInstance().format(any / 10)
                            }else if (any is Double){
                                tvPrice!!.text = NumberFormat.getIntegerInstance().format(any/10.0)
                            }
                            Toast.makeText(context,"با موفقیت اعمال شد",Toast.LENGTH_SHORT).show()
                            progressBar!!.visibility = View.GONE
                            tvTitle!!.visibility = View.VISIBLE
                        }else {
                            progressBar!!.visibility = View.GONE
                            tvTitle!!.visibility = View.VISIBLE
                            Toast.makeText(context,"خطا لطفا دوباره تلاش کنید",Toast.LENGTH_SHORT).show()
                            Log.d("TAG", "onCreateView: $e")
                        }
                    }
                });
        }
        btnByCart!!.setOnClickListener {
            payByCart()
        }
        imgClose!!.setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun payByCart() {
        // The button is disabled while waiting so the payment cannot be started twice; it is
        // restored only on error, because success dismisses the dialog.
        btnByCart!!.text = "لطفا منتظر بمانید..."
        btnByCart!!.isEnabled = false
        val params = HashMap<String, Any?>()
        params["planId"] = item.objectId
        // The code is sent trimmed, next to the plan id; an empty field sends an empty string.
        params["discountCode"] = etDiscountCode!!.text.toString().trim()
        ParseCloud.callFunctionInBackground("init_driver_payment",
            params,
            object : FunctionCallback<Any> {
                override fun done(any: Any?, e: ParseException?) {
                    if (e == null) {
                        // The cloud result is handed over as text together with the payment page
                        // and title; a null result would become the string "null".
                        InAppWebviewActivity.startForPayment(
                            context,
                            "https://sep.shaparak.ir/Payment.aspx",
                            "پرداخت اشتراک",
                            any.toString()
                        )
                        dismiss()
                    } else {
                        btnByCart!!.text = "پرداخت آنلاین"
                        btnByCart!!.isEnabled = true
                        Toast.makeText(activity, "خطا، لطفا دوباره تلاش کنید", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    private fun payByEtebar() {
        val params = HashMap<String, Any?>()
        params["planId"] = item.objectId
        ParseCloud.callFunctionInBackground("subscription_driver_by_etebar",
            params,
            object : FunctionCallback<Int> {
                // Only e decides the branch; the Int result is not used.
                override fun done(aBoolean: Int?, e: ParseException?) {
                    if (e == null){
                        // Marks the subscription active locally before the host is told to
                        // refresh.
                        preferences.edit().putString("premium_subscription", "active").apply()
                        Toast.makeText(activity!!, "حساب شما با موفقیت فعال شد", Toast.LENGTH_SHORT).show()
                        refreshListener!!.onRefresh(true)
                        dismiss()
                    }else{
                        // On failure the dialog closes first and the host then gets false. The
                        // toast is chosen by the exact message text: four known codes each have
                        // their own message, and anything else gets the generic retry message.
                        dismiss()
                        refreshListener!!.onRefresh(false)
                        when (e.message) {
                            "4008" -> {
                                Toast.makeText(activity!!, "خطا، اطلاعات نامعتبر", Toast.LENGTH_SHORT).show()
                            }
                            "1007" -> {
                                Toast.makeText(activity!!, "خطا، امتیاز شما کافی نیست", Toast.LENGTH_SHORT).show()
                            }
                            "1008" -> {
                                Toast.makeText(activity!!, "خطا، این پلان قبلا حذف شده", Toast.LENGTH_SHORT).show()
                            }
                            "4001" -> {
                                Toast.makeText(activity!!, "خطا، قبلا حساب شما فعال شده", Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                Toast.makeText(activity!!,"خطا، لطفا دوباره تلاش کنید",Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }

            })
    }
}
