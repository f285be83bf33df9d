package com.microsoft.clarity.u3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import com.microsoft.clarity.i4.b
import com.microsoft.clarity.i4.d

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
        val view = holder.itemView
        com.microsoft.clarity.f4.f.bindLoad(view, item.a, ROW)
        view.setOnClickListener { E?.onMarkedLoadClicked(it, item) }
    }

    override fun getItemCount(): Int = D.size

    override fun getItemViewType(position: Int): Int = kind

    companion object {
        private val ROW = intArrayOf(
            R.id.tv_item_load_origin, R.id.tv_item_load_destination, R.id.tv_item_load_vehicle,
            R.id.tv_item_load_price, R.id.tv_item_load_date,
        )
    }
}
