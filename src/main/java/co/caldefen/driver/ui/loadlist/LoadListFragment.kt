/*
 * Shows a paged list of loads filtered by origin, destination, vehicle and barbar, with a choice
 * of sort order and a count of remaining views. onCreateView builds the binding and view model,
 * copies fragment arguments into the view model and calls refreshLoads. refreshLoads either
 * resolves the origin city through LocationRepository, whose result arrives in onPlaceSelected, or
 * requests directly with no coordinates. Both paths end in loadItems, which streams PagingData
 * from the view model into LoadListAdapter. setSortOrder changes the three sort keys that every
 * ReqLoadItem carries and reruns refreshLoads; when offline, a non-cancellable dialog's retry
 * reruns it instead.
 */
package co.caldefen.driver.ui.loadlist

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import co.caldefen.driver.BR
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.database.LocationRepository
import co.caldefen.driver.data.network.request.ReqLoadItem
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.helpers.Network
import co.caldefen.driver.ui.tracking.GeoLocation as GeoPointLocation
import com.google.firebase.analytics.FirebaseAnalytics
import co.caldefen.driver.ui.place.PlaceSelectionListener
import co.caldefen.driver.ui.ScreenHelpers
import co.caldefen.driver.databinding.FragmentLoadListBinding
import co.caldefen.driver.databinding.FragmentLoadListBindingImpl
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.WindowUtils

/**
 * Screen that lists loads for an origin and sort order; onPlaceSelected(...) receives the origin city lookup
 * result and re-requests the list.
 */
class LoadListFragment : Fragment(),
    PlaceSelectionListener,
    LoadClickListener {
    /**
     * Created in onCreateView; refreshLoads, onPlaceSelected, loadItems and setSortOrder all read
     * it, so they depend on onCreateView having run first.
     */
    lateinit var loadListViewModel: LoadListViewModel
    /**
     * Built with the fragment rather than the view; onCreateView sets its click listener and wraps
     * it with a load-state footer each time a view is created.
     */
    val listAdapter =
        LoadListAdapter()
    lateinit var binding: FragmentLoadListBinding

    lateinit var netWorkOffLineDialogFragment: NetWorkOffLineDialogFragment

    lateinit var analytics: FirebaseAnalytics

    /**
     * Coordinates sent with each request. It is replaced before every loadItems call: all-null
     * fields when no origin is resolved, the looked-up latitude and longitude otherwise.
     */
    var location: GeoPointLocation =
        GeoPointLocation()

    /**
     * After setSortOrder at most one of the three keys is non-null, and null means that ordering
     * is not requested. distanceSortKey takes 1 or 2, the other two only 1.
     */
    var safiSortKey: Int? = null
    var freightSortKey: Int? = null
    var distanceSortKey: Int? = null
    private var sortOrder: String = "sortByTime"

    lateinit var mRepository: LocationRepository

    companion object {
        /**
         * Default for the remaining-views preference; onResume compares against DEFAULT_INDEX
         * minus 1, which is -1.
         */
        const val DEFAULT_INDEX: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the host activity's status bar to white on creation; requireActivity means the
        // fragment must already be attached.
        WindowUtils.setStatusBarColor(
            requireActivity().window.decorView,
            requireActivity(),
            R.color.white,
        )
        ScreenHelpers.setLightStatusBar(requireActivity().window, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding =
            DataBindingUtil.inflate(
                this.layoutInflater,
                R.layout.fragment_load_list,
                container,
                false,
            )

        binding.swipeRefreshLoadList
            .setColorSchemeResources(
                android.R.color.holo_red_dark,
                android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark,
            )

        co.caldefen.driver.data.preference.UserSnapshot.reload()

        val app = requireActivity().application
        // A new repository per view creation, used by refreshLoads for the city lookup.
        mRepository = LocationRepository(app)

        // One dialog instance per view; refreshLoads reuses it every time the network is
        // unavailable.
        netWorkOffLineDialogFragment =
            NetWorkOffLineDialogFragment()

        analytics = FirebaseAnalytics.getInstance(requireContext())

        // Hand this fragment to the layout binding
        val bindingImpl = binding as FragmentLoadListBindingImpl
        // Sets the fragment variable, sets bit 2 of the dirty flags under the binding's own lock,
        // then notifies and requests a rebind so layout expressions that reference the fragment
        // are re-evaluated.
        bindingImpl.fragment = this
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 2L
        }
        bindingImpl.notifyPropertyChanged(BR.fragment)
        bindingImpl.requestRebind()

        val apiService =
            (requireActivity().applicationContext as CaldefenApplication)
                .getRetrofit()
                .create(UserApi::class.java)
        val viewModelFactory = co.caldefen.driver.ui.ViewModelFactory(apiService, 7)

        // Scoped to this fragment's viewModelStore, so the same instance survives configuration
        // changes for as long as the fragment does.
        loadListViewModel =
            ViewModelProvider(
                viewModelStore,
                viewModelFactory,
                defaultViewModelCreationExtras,
            )[LoadListViewModel::class.java]

        binding.setViewModel(loadListViewModel)

        listAdapter.clickListener = this

        val linearLayoutManager =
            LinearLayoutManager(
                requireActivity(),
            )
        binding.recyclerLoadList
            .setLayoutManager(linearLayoutManager)
        // The footer adapter shows the paging append state; its retry lambda calls
        // listAdapter.retry() to re-run a failed page load.
        binding.recyclerLoadList
            .setAdapter(
                listAdapter
                    .withLoadStateFooter(
                        co.caldefen.driver.ui.loadstate.DataLoadingStateAdapter(
                            { listAdapter.retry() },
                        ),
                    ),
            )

        // Runs only when arguments exist, and a missing key yields null, leaving that filter null.
        // Each write passes the KProperty at the index paired with its property (2 and 3 origin
        // city and state, 4 vehicle, 5 barbar, 0 and 1 destination city and state), so these
        // indexes must match the order of LoadListViewModel.delegatedProperties.
        arguments?.let {
            with(loadListViewModel) {
                this.originCityProperty.write(
                    LoadListViewModel.delegatedProperties[2],
                    requireArguments().getString("origin_city"),
                )

                this.originStateProperty.write(
                    LoadListViewModel.delegatedProperties[3],
                    requireArguments().getString("origin_state"),
                )

                this.vehicleProperty.write(
                    LoadListViewModel.delegatedProperties[4],
                    requireArguments().getString("vehicle"),
                )

                this.barbarProperty.write(
                    LoadListViewModel.delegatedProperties[5],
                    requireArguments().getString("barbar"),
                )

                this.destinationCityProperty.write(
                    LoadListViewModel.delegatedProperties[0],
                    requireArguments().getString("destination_city"),
                )

                this.destinationStateProperty.write(
                    LoadListViewModel.delegatedProperties[1],
                    requireArguments().getString("destination_state"),
                )
            }
        }

        // %S upper-cases the argument, so an originCity of "abc" appears as "ABC" and a null
        // originCity prints "NULL". This title uses the argument value; onPlaceSelected rebuilds
        // it after a lookup.
        val pageTitle =
            String.format(
                "\u0628\u0627\u0631\u0647\u0627\u06cc \u0646\u0632\u062f\u06cc\u06a9 \u0628\u0647 %S",
                loadListViewModel.originCity,
            )
        listAdapter.title = pageTitle

        // The swipe spinner mirrors only the refresh state: it shows while a refresh is Loading
        // and hides on NotLoading or Error.
        listAdapter.addLoadStateListener { loadState -> binding.swipeRefreshLoadList.isRefreshing = loadState.refresh is LoadState.Loading }

        // Runs after the adapter and load-state listener are in place, so the first result is both
        // displayed and tracked by the spinner.
        refreshLoads()

        // The text has no format specifiers, so String.format returns it unchanged. It is the same
        // label that setSortOrder sets for sortByTime, matching the initial sortOrder.
        binding.tvLoadListSort.text =
            Html.fromHtml(
                String.format(
                    "<font color=#DE000000>\u0645\u0631\u062a\u0628 \u0633\u0627\u0632\u06cc: </font>" +
                    "<font color=#1565C0>\u062c\u062f\u06cc\u062f\u062a\u0631\u06cc\u0646</font>",
                ),
            )
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        val remaining =
            SharedPref.prefs.getInt(
                "remaining_view_load_by_driver",
                DEFAULT_INDEX,
            )

        // DEFAULT_INDEX.minus(1) is -1, so any stored count of zero or more is shown, including 0
        // when the key was never saved. Only a negative stored value leaves the label as it is.
        if (remaining > DEFAULT_INDEX.minus(1)) {
            // %S with an Int prints its decimal digits unchanged, so 5 becomes "5".
            binding.tvRemainingViews
                .text =
                "\u0628\u0627\u0642\u06cc\u0645\u0627\u0646\u062f\u0647 \u0645\u0634\u0627\u0647\u062f\u0647 \u0631\u0627\u06cc\u06af\u0627\u0646 \u0628\u0627\u0631 \u0631\u0648\u0632\u0627\u0646\u0647: %S"
                    .format(remaining)
        }
    }

    /**
     * Runs on view creation, after each sort change and from the offline dialog's retry.
     */
    fun refreshLoads() {
        if (Network.isNetworkAvailable(
                requireActivity(),
            )
        ) {
            // With a known origin, look up its coordinates first
            if (loadListViewModel
                    .originCity != null &&
                loadListViewModel.originState != null
            ) {
                // The LiveData is observed with viewLifecycleOwner, so callbacks stop when the
                // view is destroyed. Each emission, including a null city, goes to
                // onPlaceSelected, which issues the request. The return skips the coordinate-less
                // request below.
                mRepository
                    .getCities(
                        loadListViewModel
                            .originCity,
                        loadListViewModel
                            .originState,
                    ).observe(
                        viewLifecycleOwner,
                        { city -> onPlaceSelected(city) },
                    )
                return
            }
            // Reached when origin city or state is missing; the request then goes out with an
            // all-null location.
            location =
                GeoPointLocation(
                    null,
                    null,
                    null,
                )
            // The ReqLoadItem argument order here matches the one in onPlaceSelected; only
            // location differs between the two calls.
            loadItems(
                ReqLoadItem(
                    null,
                    safiSortKey,
                    freightSortKey,
                    distanceSortKey,
                    loadListViewModel.originCity,
                    loadListViewModel.originState,
                    loadListViewModel.destinationCity,
                    loadListViewModel.destinationState,
                    loadListViewModel.vehicle,
                    loadListViewModel.barbar,
                    null,
                    false,
                    location,
                    null,
                ),
            )
        } else {
            // Shown under childFragmentManager. Its retry callback reruns refreshLoads, which
            // shows the same dialog again if the device is still offline.
            netWorkOffLineDialogFragment.show(
                childFragmentManager,
                "",
            )
            netWorkOffLineDialogFragment.isCancelable = false
            netWorkOffLineDialogFragment.onRetry = { refreshLoads() }
        }
    }

    override fun onPlaceSelected(place: co.caldefen.driver.data.database.City?) {
        // A null lookup result does nothing: the origin is not updated and no request is sent, so
        // the list keeps its previous content.
        if (place != null) {
            // The resolved names overwrite the view-model origin that came from the arguments.
            // They are also saved to SharedPref with apply(), which writes asynchronously.
            loadListViewModel.originStateProperty.write(
                LoadListViewModel.delegatedProperties[3],
                place.state,
            )

            loadListViewModel.originCityProperty.write(
                LoadListViewModel.delegatedProperties[2],
                place.name,
            )

            SharedPref
                .editor
                .putString(
                    "origin_loading_city",
                    place.name,
                ).apply()
            SharedPref
                .editor
                .putString(
                    "origin_loading_state",
                    place.state,
                ).apply()

            location =
                GeoPointLocation(
                    null,
                    place.latitude?.toDouble(),
                    place.longitude?.toDouble(),
                )

            val pageTitle =
                String.format(
                    "\u0628\u0627\u0631\u0647\u0627\u06cc \u0646\u0632\u062f\u06cc\u06a9 \u0628\u0647 %S",
                    loadListViewModel.originCity,
                )
            listAdapter.title = pageTitle
            // notifyDataSetChanged makes rows that are already bound re-read the new title before
            // the new page data arrives.
            listAdapter.notifyDataSetChanged()

            loadItems(
                ReqLoadItem(
                    null,
                    safiSortKey,
                    freightSortKey,
                    distanceSortKey,
                    loadListViewModel.originCity,
                    loadListViewModel.originState,
                    loadListViewModel.destinationCity,
                    loadListViewModel.destinationState,
                    loadListViewModel.vehicle,
                    loadListViewModel.barbar,
                    null,
                    false,
                    location,
                    null,
                ),
            )
        }
    }

    /**
     * Launches collection in lifecycleScope, which is tied to the fragment's lifecycle rather than
     * the view's. collectLatest hands each PagingData to submitData and cancels the previous
     * submission when a newer one arrives.
     */
    fun loadItems(item: ReqLoadItem) {
        loadListViewModel.isLoadingProperty.write(
            LoadListViewModel.delegatedProperties[6],
            true,
        )

        lifecycleScope.launch(
            block = { loadListViewModel.getLoads(item).collectLatest { listAdapter.submitData(it) } },
        )

        loadListViewModel.isLoadingProperty.write(
            LoadListViewModel.delegatedProperties[6],
            false,
        )
    }

    /** The sort label's tap: the sort dialog, whose pick comes back through setSortOrder. */
    fun onSortClicked() = LoadSortingDialog().show(childFragmentManager, "LoadSortingDialog")

    /**
     * Called with the dialog's pick. The field stores sortByTime for null, but the when tests the
     * raw argument, so null and unknown values fall to else, which clears all keys just as
     * sortByTime does. Each branch sets at most one key and updates the label, then refreshLoads
     * sends a new request carrying the keys.
     */
    fun setSortOrder(sortOrder: String?) {
        this.sortOrder = sortOrder ?: "sortByTime"
        when (sortOrder) {
            "sortByTime" -> {
                safiSortKey = null
                freightSortKey = null
                distanceSortKey = null
                binding.tvLoadListSort.text =
                    Html.fromHtml(
                        "<font color=#DE000000>\u0645\u0631\u062a\u0628 \u0633\u0627\u0632\u06cc: </font>" +
                            "<font color=#1565C0>\u062c\u062f\u06cc\u062f\u062a\u0631\u06cc\u0646</font>",
                    )
            }

            "sortBySafi" -> {
                // Example: sortBySafi puts (1, null, null) into the request's safi, freight and
                // distance slots.
                safiSortKey = 1
                freightSortKey = null
                distanceSortKey = null
                binding.tvLoadListSort.text =
                    Html.fromHtml(
                        "<font color=#DE000000>\u0645\u0631\u062a\u0628 \u0633\u0627\u0632\u06cc: </font> " +
                            "<font color=#1565C0>\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0635\u0627\u0641\u06cc</font>",
                    )
            }

            "sortByFreightRate" -> {
                safiSortKey = null
                freightSortKey = 1
                distanceSortKey = null
                binding.tvLoadListSort.text =
                    Html.fromHtml(
                        "<font color=#DE000000>\u0645\u0631\u062a\u0628 \u0633\u0627\u0632\u06cc: </font>" +
                            "<font color=#1565C0>\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u062a\u0648\u0645\u0627\u0646 \u0628\u0631 \u06a9\u06cc\u0644\u0648\u0645\u062a\u0631</font>",
                    )
            }

            "sortByDistance" -> {
                // sortByDistance and sortByLassDistance differ only in distanceSortKey, 1 versus
                // 2.
                safiSortKey = null
                freightSortKey = null
                distanceSortKey = 1
                binding.tvLoadListSort.text =
                    Html.fromHtml(
                        "<font color=#DE000000>\u0645\u0631\u062a\u0628 \u0633\u0627\u0632\u06cc: </font>" +
                            "<font color=#1565C0>\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0645\u0633\u0627\u0641\u062a</font>",
                    )
            }

            "sortByLassDistance" -> {
                safiSortKey = null
                freightSortKey = null
                distanceSortKey = 2
                binding.tvLoadListSort.text =
                    Html.fromHtml(
                        "<font color=#DE000000>\u0645\u0631\u062a\u0628 \u0633\u0627\u0632\u06cc: </font>" +
                            "<font color=#1565C0>\u06a9\u0645\u062a\u0631\u06cc\u0646 \u0645\u0633\u0627\u0641\u062a</font>",
                    )
            }

            else -> {
                safiSortKey = null
                freightSortKey = null
                distanceSortKey = null
                binding.tvLoadListSort.text =
                    Html.fromHtml(
                        "<font color=#DE000000>\u0645\u0631\u062a\u0628 \u0633\u0627\u0632\u06cc: </font>" +
                            "<font color=#1565C0>\u062c\u062f\u06cc\u062f\u062a\u0631\u06cc\u0646</font>",
                    )
            }
        }
        // Runs after every branch, so the list reloads even when the chosen order has not changed.
        refreshLoads()
    }
}
