/*
 * Shows a ranked list of drivers in a RecyclerView, fed by TopDriversViewModel. onCreate builds
 * the binding, the offline dialog and the view model, attaches the adapter and the view model to
 * the layout, sets the title and only then calls loadTopDrivers, so both must exist before any
 * load. loadTopDrivers fetches the ranking off the main thread and hands the drivers, with the
 * view model's selfRank, to the shared adapter. When there is no network it shows the offline
 * dialog, whose retry runs the load again.
 */
package co.caldefen.driver.ui.topdrivers

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import co.caldefen.driver.BR
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.helpers.Network
import co.caldefen.driver.ui.handleResponse
import com.google.firebase.analytics.FirebaseAnalytics
import co.caldefen.driver.databinding.ActivityTopDriversBinding
import co.caldefen.driver.databinding.ActivityTopDriversBindingImpl
import kotlinx.coroutines.Dispatchers

class TopDriversActivity : AppCompatActivity() {
    companion object {
    }

    lateinit var netWorkOffLineDialogFragment: co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment

    lateinit var binding : ActivityTopDriversBinding
    lateinit var topDriversViewModel: TopDriversViewModel

    /**
     * Created once with the activity, so every call to loadTopDrivers feeds the same adapter
     * instance.
     */
    val driversAdapter = TopDriversAdapter()



    fun loadTopDrivers() {
        val dataList = mutableListOf<Any>()
        // The list stays hidden until a response has been handed to the adapter.
        binding.recyclerTopDrivers.visibility = View.GONE
        // Raises the loading flag through the view model's isLoadingProperty before anything is
        // fetched.
        topDriversViewModel.isLoadingProperty.write(TopDriversViewModel.delegatedProperties[0], true)

        // When the network check fails, no request is made and the offline dialog is shown instead.
        if (Network.isNetworkAvailable(this)) {
            // liveData runs the block on Dispatchers.IO and emits the single result of
            // getTopDrivers; observing with this activity delivers it on the main thread. Each
            // call builds a new LiveData and a new observer.
            liveData(Dispatchers.IO, block = { emit(topDriversViewModel.getTopDrivers()) })
                .observe(this) { result ->
                    handleResponse(result) { response ->
                        val drivers = response.result?.driversRank.orEmpty()
                        // A null result or a null driversRank becomes an empty list through
                        // orEmpty, so the adapter gets zero drivers and the list is still made
                        // visible.
                        dataList.addAll(drivers)
                        driversAdapter.setDrivers(drivers, topDriversViewModel.selfRank)
                        binding.recyclerTopDrivers.visibility = View.VISIBLE
                    }
                }
        } else {
            netWorkOffLineDialogFragment.show(supportFragmentManager,"")
            // Retry calls loadTopDrivers again, which checks the network once more before
            // fetching.
            netWorkOffLineDialogFragment.onRetry = { loadTopDrivers() }
        }

        topDriversViewModel.isLoadingProperty.write(TopDriversViewModel.delegatedProperties[0], false)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_top_drivers)
        netWorkOffLineDialogFragment = co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment()
        FirebaseAnalytics.getInstance(this)



        val userApi = (applicationContext as CaldefenApplication).createRetrofit().create(
            UserApi::class.java)


        // The factory gets the API built from the application's Retrofit instance;
        // ViewModelProvider returns the same view model for this activity across configuration
        // changes.
        topDriversViewModel = ViewModelProvider(
            this,
            co.caldefen.driver.ui.ViewModelFactory(userApi, 18)
        ).get(TopDriversViewModel::class.java)


        // Binds this activity to the layout's variable and schedules a rebind.
        val bindingImpl = binding as ActivityTopDriversBindingImpl
        bindingImpl.activity = this
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 2L
        }
        bindingImpl.notifyPropertyChanged(BR.activity)
        bindingImpl.requestRebind()

        binding.recyclerTopDrivers.adapter = driversAdapter

        binding.setViewModel(topDriversViewModel)

        // %S writes the argument in upper case; livingOstan is read once here, so the title is set
        // only when the activity is created.
        val formattedString = String.format(
            "100 \u0631\u0627\u0646\u0646\u062f\u0647 \u0628\u0631\u062a\u0631 \u0627\u0633\u062a\u0627\u0646 %S",
            co.caldefen.driver.data.preference.UserSnapshot.livingOstan
        )
        binding.tvTopDriversTitle.text = formattedString
        // Runs last, after the adapter and the view model are attached, because loadTopDrivers
        // uses both.
        loadTopDrivers()
    }



}
