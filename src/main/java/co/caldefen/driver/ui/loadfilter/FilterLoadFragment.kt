/*
 * Builds the load search filter screen, where a driver picks origin, destination and vehicle, then
 * opens the load list filtered by those choices. onViewCreated creates the view model, fills the
 * shared adapter with sliders and driver services fetched on the IO dispatcher, and seeds origin
 * and vehicle values from SharedPref or from UserSnapshot. The place and vehicle dialogs report
 * back through the two listener callbacks, which write into the view model's delegated properties
 * and persist origin and vehicle choices. onSearchClicked reads all six properties into a Bundle
 * for LoadListFragment.
 */
package co.caldefen.driver.ui.loadfilter

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.GridLayoutManager

import co.caldefen.driver.BR
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.helpers.Network
import co.caldefen.driver.ui.handleResponse
import co.caldefen.driver.ui.loadlist.LoadListFragment
import co.caldefen.driver.ui.notification.setReceiveNearLoadNotif

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.firebase.analytics.FirebaseAnalytics
import co.caldefen.driver.ui.place.PlaceSelectionListener
import co.caldefen.driver.ui.place.PlaceDialog
import co.caldefen.driver.ui.ScreenHelpers
import co.caldefen.driver.data.database.City
import co.caldefen.driver.data.preference.UserSnapshot
import co.caldefen.driver.databinding.FragmentFilterLoadBinding
import co.caldefen.driver.databinding.FragmentFilterLoadBindingImpl
import co.caldefen.driver.ui.SmallListAdapter
import co.caldefen.driver.ui.vehicle.VehicleSelectionListener
import kotlinx.coroutines.Dispatchers
import util.WindowUtils

class FilterLoadFragment : Fragment(), PlaceSelectionListener, VehicleSelectionListener {

    companion object {
        const val REQUEST_CODE = 0
    }

    lateinit var viewModel: FilterLoadViewModel
    lateinit var binding: FragmentFilterLoadBinding
    /**
     * Created in onCreate and shared by the slider and services requests, which fill it through
     * setSliders and setServices.
     */
    var adapter: SmallListAdapter? = null
    lateinit var placeDialogFragment: PlaceDialog
    lateinit var loadFilterSheet: co.caldefen.driver.ui.vehicle.VehicleDialog
    private lateinit var loads: ArrayList<Any>
    private var filterItems : ArrayList<Any> = arrayListOf()
    /**
     * Shared state between showPlaceDialog and onPlaceSelected. It starts empty, so a selection
     * arriving before either place dialog was opened matches neither branch and is ignored.
     */
    private var selectedLocationType = ""
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    /**
     * Styles the host activity's status bar and creates the adapter and analytics instance before
     * any view exists, so later callbacks can use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val decorView = requireActivity().window.decorView
        WindowUtils.setStatusBarColor(decorView, requireActivity(), R.color.colorPrimary)
        val window: Window = requireActivity().window
        ScreenHelpers.setLightStatusBar(window, true)

        adapter = SmallListAdapter(0)
        loads = ArrayList()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_filter_load, container, false)
        // Reloaded here, before onViewCreated reads livingCity, livingOstan, vehicle, barbar and
        // receiveNearLoadNotif from the snapshot.
        UserSnapshot.reload()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val app = requireActivity().applicationContext as CaldefenApplication
        // A fresh Retrofit UserApi is built on each view creation and passed to the factory with
        // the view model.
        val userApi = app.createRetrofit().create(UserApi::class.java)
        // Resolve the view model under the default provider key of its class
        viewModel = ViewModelProvider(this, co.caldefen.driver.ui.ViewModelFactory(userApi, 6))[FilterLoadViewModel::class.java]

        // Hand this fragment to the layout and mark the binding dirty
        val bindingImpl = binding as FragmentFilterLoadBindingImpl
        bindingImpl.fragment = this
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 2L
        }
        bindingImpl.notifyPropertyChanged(BR.fragment)
        bindingImpl.requestRebind()
        binding.setViewModel(viewModel)

        val ioDispatcher = Dispatchers.IO
        // The block runs on the IO dispatcher and emits one result. It is observed with
        // viewLifecycleOwner, so updates stop once the view is destroyed. A null slider list
        // becomes an empty list.
        liveData(ioDispatcher, block = { emit(viewModel.getSlider()) }).observe(
            viewLifecycleOwner,
            { result -> requireContext().handleResponse(result) { adapter?.setSliders(it.sliderResult.orEmpty()) } }
        )

        // Only the saved origin state decides the source. If it is null or blank, both city and
        // state come from the user's living place, even when a city is stored. Otherwise both come
        // from the saved keys written by onPlaceSelected.
        if (SharedPref.prefs.getString(
                "origin_loading_state",
                null
            ).isNullOrBlank()
        ) {
            // delegatedProperties indices pair with properties as used throughout this class: 0
            // origin city, 1 origin state, 2 destination city, 3 destination state, 4 vehicle, 5
            // barbar. Each read and write must pass the index that matches its property.
            viewModel.originCityProperty.write(FilterLoadViewModel.delegatedProperties[0], UserSnapshot.livingCity)
            viewModel.originStateProperty.write(FilterLoadViewModel.delegatedProperties[1], UserSnapshot.livingOstan)
        }else{
            viewModel.originCityProperty.write(FilterLoadViewModel.delegatedProperties[0], SharedPref.prefs.getString("origin_loading_city", null))
            viewModel.originStateProperty.write(FilterLoadViewModel.delegatedProperties[1], SharedPref.prefs.getString("origin_loading_state", null))
        }
        // Only the vehicle key is checked, and the barbar value is then read as is; onVehicleSelected always
        // writes both keys together so they stay paired.
        if (SharedPref.prefs.getString("vehicle_filter_main", null).isNullOrBlank()){
            viewModel.vehicleProperty.write(FilterLoadViewModel.delegatedProperties[4], UserSnapshot.vehicle)
            viewModel.barbarProperty.write(FilterLoadViewModel.delegatedProperties[5], UserSnapshot.barbar)
        }else{
            viewModel.vehicleProperty.write(FilterLoadViewModel.delegatedProperties[4], SharedPref.prefs.getString("vehicle_filter_main", null))
            viewModel.barbarProperty.write(FilterLoadViewModel.delegatedProperties[5], SharedPref.prefs.getString("barbar_filter_main", null))
        }

        val flexboxLayoutManager = FlexboxLayoutManager(context)
        // The setter lays out again only when the value differs, so an already matching
        // manager is left as it is.
        flexboxLayoutManager.justifyContent = JustifyContent.CENTER
        flexboxLayoutManager.alignItems = AlignItems.CENTER
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        binding.recyclerFilterCategories.apply {
            // Categories show in a three-column grid. this@FilterLoadFragment is needed because
            // inside apply a bare adapter refers to the RecyclerView's own property.
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = this@FilterLoadFragment.adapter
        }
        liveData(ioDispatcher, block = { emit(viewModel.getDriverServices()) }).observe(
            viewLifecycleOwner,
            { result -> requireContext().handleResponse(result) { adapter?.setServices(it.result.orEmpty()) } }
        )
        Log.d("TAG2342342", "onCreateView: 2222222222222222")
        // The checked state is set before the listener is attached, so this initial assignment
        // does not call setReceiveNearLoadNotif.
        binding.switchFilterNearLoads.isChecked = UserSnapshot.receiveNearLoadNotif
        binding.switchFilterNearLoads.setOnCheckedChangeListener { button, on -> setReceiveNearLoadNotif(requireContext(), viewLifecycleOwner, button, on) }
    }

    /**
     * Called from the layout, which receives this fragment through the binding. With a network, it
     * copies the six filter values, each possibly null, into arguments and swaps in the load list.
     * Without one, it shows the offline dialog, whose retry calls this method again.
     */
    fun onSearchClicked(){
        if (Network.isNetworkAvailable(requireContext())) {
            val args = Bundle()
            args.putString("origin_city", viewModel.originCityProperty.read(viewModel, FilterLoadViewModel.delegatedProperties[0]) as String?)
            args.putString("origin_state", viewModel.originStateProperty.read(viewModel, FilterLoadViewModel.delegatedProperties[1]) as String?)
            args.putString("destination_city", viewModel.destinationCityProperty.read(viewModel, FilterLoadViewModel.delegatedProperties[2]) as String?)
            args.putString("destination_state", viewModel.destinationStateProperty.read(viewModel, FilterLoadViewModel.delegatedProperties[3]) as String?)
            args.putString("vehicle", viewModel.vehicleProperty.read(viewModel, FilterLoadViewModel.delegatedProperties[4]) as String?)
            args.putString("barbar", viewModel.barbarProperty.read(viewModel, FilterLoadViewModel.delegatedProperties[5]) as String?)
            val transaction = parentFragmentManager.beginTransaction()
            // The load list replaces this screen in main_fragment_container under the tag
            // LoadListFragment. The transaction is not added to the back stack.
            transaction.replace(R.id.main_fragment_container, LoadListFragment::class.java, args, "LoadListFragment")
            transaction.commit()
            mFirebaseAnalytics.logEvent("clicked_search_load_btn",Bundle())
        }else{
            // The dialog is shown only when isAdded is false, but its onRetry callback is set on
            // every call.
            co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment().apply {
                if (!isAdded)
                    show(this@FilterLoadFragment.childFragmentManager, "")
                onRetry = { this@FilterLoadFragment.onSearchClicked() }
            }
        }
    }

    /**
     * Origin and destination share one PlaceDialog. The type string is remembered so
     * onPlaceSelected knows which pair of properties to fill.
     */
    fun onOriginClicked() = showPlaceDialog("Origin")

    fun onDestinationClicked() = showPlaceDialog("Destination")

    fun onVehicleClicked() {
        // A new dialog instance is created on every click and kept in loadFilterSheet. Its choice
        // comes back through onVehicleSelected.
        loadFilterSheet = co.caldefen.driver.ui.vehicle.VehicleDialog()
        loadFilterSheet.show(childFragmentManager, "vehicleDialog")
    }

    private fun showPlaceDialog(locationType: String) {
        selectedLocationType = locationType
        placeDialogFragment = PlaceDialog()
        placeDialogFragment.show(childFragmentManager, "placeDialog")
    }

    /**
     * A null place writes null into both properties of the chosen pair. Only the origin pair is
     * saved to SharedPref, which feeds the seeding in onViewCreated. The destination lives only in
     * the view model.
     */
    override fun onPlaceSelected(place: City?) {
        if (selectedLocationType.equals("Origin")){
            viewModel.originCityProperty.write(FilterLoadViewModel.delegatedProperties[0], place?.name)
            viewModel.originStateProperty.write(FilterLoadViewModel.delegatedProperties[1], place?.state)
            SharedPref.editor.putString("origin_loading_city",place?.name).apply()
            SharedPref.editor.putString("origin_loading_state",place?.state).apply()
            mFirebaseAnalytics.logEvent("clicked_loading_city_btn",Bundle())
        }else if (selectedLocationType.equals("Destination")){
            viewModel.destinationCityProperty.write(FilterLoadViewModel.delegatedProperties[2], place?.name)
            viewModel.destinationStateProperty.write(FilterLoadViewModel.delegatedProperties[3], place?.state)
            // placeDialogFragment is set by showPlaceDialog, which also sets selectedLocationType.
            // So this branch always has an initialized dialog to update.
            placeDialogFragment.isCancelable = true
            mFirebaseAnalytics.logEvent("set_destination_filter",Bundle())
        }
    }

    /**
     * Both values go into the view model and then into the SharedPref keys checked by
     * onViewCreated. If vehicle is null or blank, the next view creation treats it as unset and
     * falls back to UserSnapshot.
     */
    override fun onVehicleSelected(vehicle: String?, barbar: String?) {
        viewModel.barbarProperty.write(FilterLoadViewModel.delegatedProperties[5], barbar)
        viewModel.vehicleProperty.write(FilterLoadViewModel.delegatedProperties[4], vehicle)
        mFirebaseAnalytics.logEvent("set_vehicle_filter",Bundle())
        //Shared Pref
        SharedPref.editor.putString("vehicle_filter_main",vehicle).apply()
        SharedPref.editor.putString("barbar_filter_main",barbar).apply()
    }


}
