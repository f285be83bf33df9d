package com.microsoft.clarity.y4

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
 * body types (barbars), and picking a body type, or a vehicle that has none, closes the dialog
 * and hands both to [listener], else to the parent fragment or the activity when they are a y4.g.
 */
class h : DialogFragment() {

    var listener: g? = null
    private var vehicles: List<ResVehicleItem> = emptyList()
    private var chosenVehicle: ResVehicleItem? = null
    private val adapter = VehicleAdapter()
    private var title: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_vehicle_dialog, container, false)
        title = view.findViewById(R.id.tv_vehicle_dialog_title)
        val list = view.findViewById<RecyclerView>(R.id.rv_vehicle_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val api = (requireContext().applicationContext as CaldefenApplication).createRetrofit().create(UserApi::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                vehicles = api.getVehicles()
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
                title?.text = responseErrorMessage(e)
            }
        }
        return view
    }

    private fun pickVehicle(vehicle: ResVehicleItem) {
        val barbars = vehicle.barbars.orEmpty()
        if (barbars.isEmpty()) {
            deliver(vehicle.vName, null)
        } else {
            chosenVehicle = vehicle
            title?.text = vehicle.vName
            adapter.notifyDataSetChanged()
        }
    }

    private fun deliver(vehicle: String?, barbar: String?) {
        val target = listener ?: parentFragment as? g ?: activity as? g
        dismissAllowingStateLoss()
        target?.d(vehicle, barbar)
    }

    /** Rows: the vehicles, or the body types of the vehicle picked. */
    private inner class VehicleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int = if (chosenVehicle == null) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 0) R.layout.item_vehicle else R.layout.item_barbars
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vehicle = chosenVehicle
            if (vehicle == null) {
                val row = vehicles[position]
                holder.itemView.findViewById<TextView>(R.id.tv_item_vehicle_name).text = row.vName
                holder.itemView.setOnClickListener { pickVehicle(row) }
            } else {
                val barbar = vehicle.barbars.orEmpty()[position]
                holder.itemView.findViewById<TextView>(R.id.tv_item_barbar_name).text = barbar
                holder.itemView.setOnClickListener { deliver(vehicle.vName, barbar) }
            }
        }

        override fun getItemCount(): Int = chosenVehicle?.barbars?.size ?: vehicles.size
    }
}
