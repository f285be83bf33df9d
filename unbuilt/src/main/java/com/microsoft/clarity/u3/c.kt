package com.microsoft.clarity.u3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import com.microsoft.clarity.i4.b
import com.microsoft.clarity.i4.d
import com.microsoft.clarity.m3.Texts

/**
 * The saved loads (item_marked_load): [u] replaces the rows [D]; a click goes to [E]. [kind] is
 * the index the shrunk build gave this list.
 */
class c(private val kind: Int) : RecyclerView.Adapter<c.Holder>() {

    @JvmField
    val D: ArrayList<d> = ArrayList()

    @JvmField
    var E: b? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun u(list: List<d>) {
        D.clear()
        D.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_marked_load, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = D[position]
        val load = item.a
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_item_load_origin).text =
            listOfNotNull(load?.loadingOstan, load?.loadingCity).joinToString(" - ")
        view.findViewById<TextView>(R.id.tv_item_load_destination).text =
            listOfNotNull(load?.destinationOstan, load?.destinationCity).joinToString(" - ")
        view.findViewById<TextView>(R.id.tv_item_load_vehicle).text =
            listOfNotNull(load?.vehicle, load?.barbar).joinToString(" - ")
        view.findViewById<TextView>(R.id.tv_item_load_price).text = Texts.toman(load?.driverSafi)
        view.setOnClickListener { E?.onMarkedLoadClicked(it, item) }
    }

    override fun getItemCount(): Int = D.size

    override fun getItemViewType(position: Int): Int = kind
}
