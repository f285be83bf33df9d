/*
 * Binds paged return loads with the load list's shared row binder and DIFF, passing this layout's
 * own view ids. Each row tap is forwarded with its load to clickListener.
 */
package co.caldefen.driver.ui.returning

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import co.caldefen.driver.data.network.response.LoadsItem

/**
 * The paged return loads of a trip (item_returning_load); a click opens the load.
 */
class ReturningLoadAdapter : PagingDataAdapter<LoadsItem, ReturningLoadAdapter.Holder>(co.caldefen.driver.ui.loadlist.LoadListAdapter.DIFF) {

    /**
     * The default object overrides nothing, so taps before a listener is set reach only the
     * interface's default methods.
     */
    var clickListener: co.caldefen.driver.ui.loadlist.LoadClickListener = object : co.caldefen.driver.ui.loadlist.LoadClickListener {}

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_returning_load, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * A null item is a placeholder that has not loaded yet; the row is left unbound and gets
         * no new click listener.
         */
        val load = getItem(position) ?: return
        co.caldefen.driver.ui.loadlist.LoadListAdapter.bindLoad(holder.itemView, load, ROW)
        holder.itemView.setOnClickListener { clickListener.onLoadClicked(it, load) }
    }

    companion object {
        /**
         * Ids of the row's text views, handed to bindLoad in this order.
         */
        private val ROW = intArrayOf(
            R.id.tv_item_load_origin, R.id.tv_item_load_destination, R.id.tv_item_load_vehicle,
            R.id.tv_item_load_price, R.id.tv_item_load_date,
        )
    }
}
