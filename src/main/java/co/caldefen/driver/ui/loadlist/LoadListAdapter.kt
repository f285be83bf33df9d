/*
 * Binds paged LoadsItem rows into item_load views and reports taps; the companion also exposes
 * bindLoad and LOAD_ROW so other lists fill load rows the same way. Paging supplies items through
 * getItem, DIFF decides which rows changed, and onBindViewHolder fills each row and attaches a
 * click that forwards the bound load.
 */
package co.caldefen.driver.ui.loadlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import co.caldefen.driver.data.network.response.LoadsItem
import co.caldefen.driver.ui.Texts

/**
 * The paged loads of the load list (item_load): route, vehicle, pay and age of each load; the
 * first row also carries the list's title [title]. A click goes to [clickListener].
 */
class LoadListAdapter : PagingDataAdapter<LoadsItem, LoadListAdapter.Holder>(DIFF) {

    var clickListener: LoadClickListener? = null
    /**
     * Read only at bind time, so changing it does not redraw rows already bound.
     */
    var title: String? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_load, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        val header = view.findViewById<TextView?>(R.id.tv_item_load_header)
        /**
         * The header is looked up as nullable, so a layout without it shows no header. Visibility
         * is reset on every bind because holders are recycled: a holder that was row 0 must hide
         * the header when reused lower down.
         */
        header?.visibility = if (position == 0 && !title.isNullOrBlank()) View.VISIBLE else View.GONE
        header?.text = title
        /**
         * A null item (a placeholder not yet loaded) leaves the row's texts and click listener as
         * they were.
         */
        val load = getItem(position) ?: return
        bindLoad(view, load, LOAD_ROW)
        view.setOnClickListener { clickListener?.onLoadClicked(it, load) }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<LoadsItem>() {
            // Rows are matched by objectId; content equality relies on LoadsItem.equals.
            override fun areItemsTheSame(oldItem: LoadsItem, newItem: LoadsItem) = oldItem.objectId == newItem.objectId
            override fun areContentsTheSame(oldItem: LoadsItem, newItem: LoadsItem) = oldItem == newItem
        }

        /** Ids of a load row: origin, destination, vehicle, price, date. */
        @JvmField
        val LOAD_ROW = intArrayOf(
            R.id.tv_item_load_origin, R.id.tv_item_load_destination, R.id.tv_item_load_vehicle,
            R.id.tv_item_load_price, R.id.tv_item_load_date,
        )

        /** Fills a load row whose text views have the [ids] of [LOAD_ROW]'s order. */
        @JvmStatic
        fun bindLoad(view: View, load: LoadsItem?, ids: IntArray) {
            // Missing parts are dropped before joining: loadingOstan null with loadingCity set
            // shows only the city, and both null give an empty text. ids needs at least five
            // entries in LOAD_ROW's order.
            view.findViewById<TextView>(ids[0]).text =
                listOfNotNull(load?.loadingOstan, load?.loadingCity).joinToString(" - ")
            view.findViewById<TextView>(ids[1]).text =
                listOfNotNull(load?.destinationOstan, load?.destinationCity).joinToString(" - ")
            view.findViewById<TextView>(ids[2]).text =
                listOfNotNull(load?.vehicle, load?.barbar).joinToString(" - ")
            // The per-ton suffix is added only when safiType is 2 and driverSafi is above zero;
            // e.g. safiType 2 with driverSafi 5000000 gets it, while driverSafi 0 or null does
            // not.
            view.findViewById<TextView>(ids[3]).text =
                Texts.toman(load?.driverSafi) + if (load?.safiType == 2 && (load.driverSafi ?: 0) > 0) " (هر تن)" else ""
            view.findViewById<TextView>(ids[4]).text = Texts.ago(load?.createdAt)
        }
    }
}
