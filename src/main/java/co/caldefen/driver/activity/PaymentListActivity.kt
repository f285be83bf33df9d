/*
 * Shows a list of plans returned by the Parse cloud function "get_premium_plans" in a
 * swipe-to-refresh RecyclerView, along with two animated counters: a number from
 * "get_expire_duration" and the current user's "etebar" field. Tapping a row opens a
 * PaymentBottomSheet for that plan. This activity implements the sheet's OnRefreshActivity
 * callback and reloads when it reports true. loadPlans and loadEtebarInfo always run as a pair: on
 * create, on retry and on refresh. Swipe-to-refresh reloads only the plans. The etebar field
 * carries the last animated value between loads.
 */
package co.caldefen.driver.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.caldefen.driver.R
import co.caldefen.driver.adapter.PremiumPlanAdapter
import co.caldefen.driver.fragment.PaymentBottomSheet
import co.caldefen.driver.helpers.Utils

import com.parse.FunctionCallback
import com.parse.GetCallback
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser

import java.util.HashMap

class PaymentListActivity : AppCompatActivity(), PaymentBottomSheet.OnRefreshActivity {
    private var adapter: PremiumPlanAdapter? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var txtSubscription: TextView
    private lateinit var txtEtebar: TextView
    private lateinit var noInternet: View
    private lateinit var retryButton: Button
    private lateinit var increaseEtebarButton: Button
    /**
     * Last value animated into txtEtebar. A later fetch animates only when the server value is
     * larger, and it starts from this value.
     */
    private var etebar = 0
    private lateinit var lnrMain: LinearLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_payment)
        recyclerView = findViewById(R.id.recycler_payment)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh)
        txtSubscription = findViewById(R.id.tv_subscription)
        txtEtebar = findViewById(R.id.tv_user_etebar)
        increaseEtebarButton = findViewById(R.id.increase_etebar_btn)
        retryButton = findViewById(R.id.retry_button)
        noInternet = findViewById(R.id.no_internet)
        lnrMain = findViewById(R.id.main_view)
        // The layout manager is set now, but the adapter is attached to the list only after the
        // first successful load in loadPlans.
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        @Suppress("UNUSED_VARIABLE") val user: ParseUser = ParseUser.getCurrentUser()
        setupToolbar()

        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_red_light, android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark, android.R.color.holo_blue_dark
        )
        swipeRefreshLayout.setOnRefreshListener { loadPlans() }

        adapter = PremiumPlanAdapter()
        val clickListener: Utils.ClickListener = object : Utils.ClickListener {
            override fun onClick(view: View, position: Int) {
                val parseObject: ParseObject = adapter!!.getItem(position)
                // Tapping a row opens the payment sheet for that plan; this activity, its host, is
                // the refresh callback.
                PaymentBottomSheet(parseObject)
                    .show(supportFragmentManager, "payment")
            }

            override fun onLongClick(view: View?, position: Int) {}
        }
        // The listener resolves a tap to a position, which indexes the adapter rows filled by
        // loadPlans.
        recyclerView!!.addOnItemTouchListener(Utils.RecyclerTouchListener(this, recyclerView!!, clickListener))

        // The two loads run independently, so either one can finish first or fail without
        // affecting the other.
        loadPlans()
        loadEtebarInfo()

        retryButton.setOnClickListener {
            loadPlans()
            loadEtebarInfo()
        }

        increaseEtebarButton.setOnClickListener { IncreaseEtebarActivity.start(this) }
    }

    private fun loadPlans() {
        // Clearing first and hiding the list means a failed load never leaves stale rows on
        // screen. The list stays GONE until a load succeeds.
        adapter!!.clear()
        recyclerView!!.visibility = View.GONE
        noInternet.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = true

        val params: HashMap<String, Any> = HashMap()
        ParseCloud.callFunctionInBackground("get_premium_plans", params,
            FunctionCallback<ArrayList<ParseObject>?> { list, e ->
                if (e == null && list != null) {
                    recyclerView!!.visibility = View.VISIBLE
                    lnrMain.visibility = View.VISIBLE
                    swipeRefreshLayout.visibility = View.VISIBLE
                    swipeRefreshLayout.isRefreshing = false
                    adapter!!.insertData(list)
                    recyclerView!!.adapter = adapter
                } else if (e != null && e.code == 100) {
                    swipeRefreshLayout.visibility = View.GONE
                    lnrMain.visibility = View.GONE
                    noInternet.visibility = View.VISIBLE
                    swipeRefreshLayout.isRefreshing = false
                } else {
                    // Any other failure only stops the spinner, so the list stays hidden.
                    swipeRefreshLayout.isRefreshing = false
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun loadEtebarInfo() {
        // The text is reset, but the etebar field keeps its value. A later increase therefore
        // animates from that field, not from zero.
        txtEtebar.text = "0"
        val user = ParseUser.getCurrentUser()
        val params: HashMap<String, Any> = HashMap()
        ParseCloud.callFunctionInBackground("get_expire_duration",
            params,
            FunctionCallback<HashMap<String?, Any?>?> { map, e ->
                if (e == null && map != null) {
                    // The value is parsed via toString().toInt(), so both a number 30 and the text
                    // "30" give 30. The view then counts from 0 to 30 over 300 ms.
                    val duration = ValueAnimator.ofInt(
                        0,
                        map["expireDuration"].toString().toInt()
                    )
                    duration.duration = 300
                    duration.addUpdateListener { animation ->
                        txtSubscription.text = animation.animatedValue.toString()
                    }
                    duration.start()
                } else {
                    Log.d("TAGError", "getPremiumDay: " + e!!.localizedMessage)
                }
            })

        user.fetchInBackground(GetCallback<ParseObject> { objects, e ->
            if (e == null) {
                val newEtebar = objects.getInt("etebar")
                // Example: with etebar 0 and a server value of 12, the view counts 0 to 12 over
                // one second, and 12 is stored. An equal or smaller value leaves the text at "0"
                // and the field unchanged.
                if (newEtebar > etebar) {
                    val duration = ValueAnimator.ofInt(
                        etebar,
                        newEtebar
                    )
                    duration.duration = 1000
                    duration.addUpdateListener { animation ->
                        txtEtebar.text = animation.animatedValue.toString()
                    }
                    duration.start()
                    etebar = newEtebar
                } else {
                    txtEtebar.text = "0"
                }
            }
        })
    }


    /**
     * The back button finishes the activity. The toolbar is installed as the action bar after its
     * title is set.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val txtTitle = toolbar.findViewById<TextView>(R.id.tv_title)
        val btnBack = toolbar.findViewById<ImageView>(R.id.btn_back)
        btnBack.setOnClickListener { finish() }
        txtTitle.text = "خرید اشتراک"
        setSupportActionBar(toolbar)
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, PaymentListActivity::class.java)
            // With CLEAR_TOP, an instance already on the back stack is brought forward and the
            // activities above it are closed.
            starter.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(starter)
        }
    }

    /**
     * PaymentBottomSheet calls this. Only true reloads plans and counters, and both reload
     * together.
     */
    override fun onRefresh(refresh: Boolean?) {
        if (refresh!!){
            loadPlans()
            loadEtebarInfo()
        }
    }
}
