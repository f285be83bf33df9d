/*
 * Shows a paged list of returning loads for one load ID. onCreate builds the view model, hands
 * this activity and the view model to the data-binding layout, and copies the intent extras into
 * fields and view model properties. It then calls fetchLoads before it attaches the adapter and
 * its footer to the recycler. fetchLoads checks the network, picks one of three view model paging
 * flows by returningType and feeds each page into loadAdapter; with no network it shows the
 * offline dialog, which retries the same call. From then on the adapter's refresh state drives the
 * view model's loading flag.
 */
package co.caldefen.driver.ui.returning

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager

import co.caldefen.driver.BR
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.helpers.Network

import co.caldefen.driver.data.preference.UserSnapshot
import co.caldefen.driver.databinding.ActivityReturningLoadListBinding
import co.caldefen.driver.databinding.ActivityReturningLoadListBindingImpl
import co.caldefen.driver.ui.dialog.LoadingHalfScreenDialogFragment
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ReturningLoadListActivity : AppCompatActivity() {

    lateinit var binding: ActivityReturningLoadListBinding
    lateinit var viewModel: ReturningLoadListViewModel

    var loadingDialog: LoadingHalfScreenDialogFragment? = null
    val loadAdapter = ReturningLoadAdapter()

    /**
     * Set from intent extras in onCreate; fetchLoads reads loadId and returningType, so both must
     * be set before the first call at the end of onCreate.
     */
    var loadId: String = ""
    var returningType: Int = 1
    var destination: String? = null
    var destinationCity: String? = null
    var origin: String? = null
    var loadIcon: Int? = null
    var vehicle: String? = null
    var loadBarbar: String? = null

    /**
     * Starts paging when the network check passes. Otherwise it shows the offline dialog, whose
     * onRetry calls this again with the same loadId.
     */
    fun fetchLoads(context: Context, loadId: String) {
        if (Network.isNetworkAvailable(this)) {
            viewModel.showLoading(true)
            loadingDialog = LoadingHalfScreenDialogFragment(context)
            // the returning type picks which loads are fetched
            when (returningType) {
                // Values other than 1, 2 and 3, such as DEFAULT_RETURNING_TYPE, match no branch,
                // so nothing is collected after showLoading(true).
                1 -> lifecycleScope.launch {
                    // collectLatest cancels the running submitData block when a newer PagingData
                    // arrives, so the adapter works only on the latest one; each coroutine runs in
                    // lifecycleScope and is cancelled when the activity is destroyed.
                    viewModel.getGoodsLoads(loadId).collectLatest { loadAdapter.submitData(it) }
                }
                2 -> lifecycleScope.launch {
                    viewModel.getBarbarLoads(loadId).collectLatest { loadAdapter.submitData(it) }
                }
                3 -> lifecycleScope.launch {
                    viewModel.getPassengerLoads(loadId).collectLatest { loadAdapter.submitData(it) }
                }
            }
        } else {
            val dialog = NetWorkOffLineDialogFragment()
            // The dialog is shown only when isAdded is false, but onRetry is set either way.
            if (!dialog.isAdded) {
                dialog.show(supportFragmentManager, "")
            }
            // The retry re-enters fetchLoads with the captured loadId, so it repeats the network
            // check and may build and show another offline dialog.
            dialog.onRetry = {
                fetchLoads(this, loadId)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_returning_load_list)
        // Must run before binding.setViewModel(viewModel) and fetchLoads, which read this lateinit property
        // and would throw if it were unset.
        viewModel = ViewModelProvider(
            this, co.caldefen.driver.ui.ViewModelFactory(
                (applicationContext as CaldefenApplication)
                    .createRetrofit()
                    .create(UserApi::class.java),
                15
            )
        )[ReturningLoadListViewModel::class.java]
        // hand this activity to the layout binding and rebind
        val bindingImpl = binding as ActivityReturningLoadListBindingImpl
        // Sets the activity variable on the generated binding and ORs 2L into mDirtyFlags under
        // the binding's lock, then notifies and requests a rebind so layout expressions that read
        // it are evaluated again.
        bindingImpl.activity = this
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 2L
        }
        bindingImpl.notifyPropertyChanged(BR.activity)
        bindingImpl.requestRebind()
        binding.setViewModel(viewModel)
        // toString turns the nullable extra into a non-null String for the field.
        loadId = intent.getStringExtra("LOAD_ID").toString()
        var iconImageId = R.drawable.ic_load_return_home
        intent?.apply {
            // Falls back to DEFAULT_RETURNING_TYPE, which is 0, when the extra is absent.
            returningType = getIntExtra("LOAD_RETURNING_TYPE", DEFAULT_RETURNING_TYPE)
            destination = getStringExtra("LOAD_DESTINATION")
            destinationCity = getStringExtra("LOAD_DESTINATION_CITY")
            origin = getStringExtra("LOAD_ORIGIN")
            vehicle = getStringExtra("LOAD_VEHICLE")
            loadBarbar = getStringExtra("LOAD_BARBAR")
            // Each write passes the KProperty at a fixed index of delegatedProperties together
            // with the new value; this method uses indexes 1 to 5.
            viewModel.loadCountProperty.write(ReturningLoadListViewModel.delegatedProperties[5], getStringExtra("NUM_OF_LOAD").toString())
            loadIcon = getIntExtra("LOAD_ICON", iconImageId)
        }
        viewModel.destinationProperty.write(ReturningLoadListViewModel.delegatedProperties[1], destination ?: "")
        viewModel.originProperty.write(ReturningLoadListViewModel.delegatedProperties[2], origin ?: "")
        // If no icon was read from the intent, iconImageId is used.
        viewModel.iconProperty.write(ReturningLoadListViewModel.delegatedProperties[3], loadIcon ?: iconImageId)
        // The title is the user's livingCity followed by a fixed suffix.
        viewModel.titleProperty.write(ReturningLoadListViewModel.delegatedProperties[4], UserSnapshot.livingCity + " خانه ")
        fetchLoads(this, loadId)
        binding.recyclerReturningLoads.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.swipeRefreshReturning.setColorSchemeResources(
            android.R.color.holo_red_dark,
            android.R.color.holo_green_dark,
            android.R.color.holo_blue_dark,
            android.R.color.holo_orange_dark,
        )
        // Passed to the footer adapter, so the footer's retry asks loadAdapter to repeat its
        // failed load.
        val retryCallback: () -> Unit = {
            loadAdapter.retry()
        }
        binding.recyclerReturningLoads.adapter = loadAdapter.withLoadStateFooter(
            co.caldefen.driver.ui.loadstate.DataLoadingStateAdapter(
                retryCallback
            )
        )
        // The loading flag follows only the refresh state, so the true value set in fetchLoads is
        // cleared once the first load completes or fails, and appended pages do not set it.
        loadAdapter.addLoadStateListener { loadState ->
            viewModel.showLoading(loadState.refresh is LoadState.Loading)
        }
    }

    companion object {
        const val DEFAULT_RETURNING_TYPE = 0
    }
}
