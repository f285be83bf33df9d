/*
 * Loads the vehicle list through UserApi.getVehicles in the view's lifecycle scope and shows the
 * names in one RecyclerView. Picking a vehicle with barbars switches that same RecyclerView to a
 * second adapter that holds those barbars. Both adapters are NameAdapter instances that report
 * clicks only by row position, and the dialog maps each position back into vehicles or
 * chosenVehicle.barbars, so those lists must stay in the order the adapters were given. A failed
 * load leaves the list empty and puts the error text in the title.
 */
package co.caldefen.driver.ui.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.response.ResVehicleItem
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.ui.responseErrorMessage
import kotlinx.coroutines.launch

/**
 * Vehicle dialog (fragment_vehicle_dialog): the vehicles of vehicles.json; picking one shows its
 * body types (barbars) in the same list, and picking a body type, or a vehicle
 * that has none, closes the dialog and hands both to [listener], else to the parent fragment or
 * the activity when they are a VehicleSelectionListener.
 */
class VehicleDialog : DialogFragment() {

    /**
     * Checked before the parent fragment and the activity. As a plain field it is not restored
     * when the dialog is recreated, and delivery then falls back to those two.
     */
    var listener: VehicleSelectionListener? = null
    /**
     * Stays empty until the load succeeds, so no vehicle row can be clicked before then; its order
     * matches the rows because the names are mapped from it in place.
     */
    private var vehicles: List<ResVehicleItem> = emptyList()
    private var chosenVehicle: ResVehicleItem? = null
    /**
     * The row position indexes vehicles directly: the third row picks vehicles[2].
     */
    private val vehicleAdapter = NameAdapter(R.layout.item_vehicle, R.id.tv_item_vehicle_name) { position ->
        pickVehicle(vehicles[position])
    }
    /**
     * chosenVehicle is set in pickVehicle before this adapter is attached, and barbarAdapter was
     * filled from the same barbars list, so position n here is barbars[n].
     */
    private val barbarAdapter = NameAdapter(R.layout.item_barbars, R.id.tv_item_barbar_name) { position ->
        val vehicle = chosenVehicle
        if (vehicle != null) deliver(vehicle.vName, vehicle.barbars.orEmpty()[position])
    }
    private var list: RecyclerView? = null
    private var title: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_vehicle_dialog, container, false)
        title = view.findViewById(R.id.tv_vehicle_dialog_title)
        list = view.findViewById<RecyclerView>(R.id.rv_vehicle_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = vehicleAdapter
        }
        // A new UserApi is built from the application's Retrofit each time the view is created.
        val api = (requireContext().applicationContext as CaldefenApplication).createRetrofit().create(UserApi::class.java)
        // Tied to the view's lifecycle, so the request is cancelled when the view is destroyed and
        // no result is written to a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                vehicles = api.getVehicles()
                vehicleAdapter.show(vehicles.map { it.vName.orEmpty() })
            } catch (e: Exception) {
                title?.text = responseErrorMessage(e)
            }
        }
        return view
    }

    private fun pickVehicle(vehicle: ResVehicleItem) {
        val barbars = vehicle.barbars.orEmpty()
        // A null or empty barbars list delivers at once with a null barbar, and the list is not
        // switched.
        if (barbars.isEmpty()) {
            deliver(vehicle.vName, null)
        } else {
            // Set before the adapter swap, so the barbar click handler always finds the vehicle.
            chosenVehicle = vehicle
            title?.text = vehicle.vName
            barbarAdapter.show(barbars)
            list?.adapter = barbarAdapter
        }
    }

    private fun deliver(vehicle: String?, barbar: String?) {
        // Order of receivers: the listener field, then a parent fragment that implements the
        // interface, then the activity. If none applies, target is null and the choice is dropped.
        val target = listener ?: parentFragment as? VehicleSelectionListener ?: activity as? VehicleSelectionListener
        // The receiver is resolved before dismissal. The state-loss variant does not throw when
        // the host state has already been saved.
        dismissAllowingStateLoss()
        target?.onVehicleSelected(vehicle, barbar)
    }

    /** A list of names, one row layout, a click handler by position. */
    private class NameAdapter(
        private val layout: Int,
        private val textId: Int,
        private val onClick: (Int) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val names = ArrayList<String>()

        /**
         * Replaces the whole contents and rebinds every row.
         */
        fun show(list: List<String>) {
            names.clear()
            names.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(textId).text = names[position]
            // The position is read at click time, not at bind time, so a recycled holder reports
            // the row it shows now.
            holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount(): Int = names.size
    }
}
