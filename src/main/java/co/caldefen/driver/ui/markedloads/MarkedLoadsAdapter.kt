/*
 * A plain RecyclerView adapter over an in-memory list of saved loads; each row is filled through
 * LoadListAdapter.bindLoad, so saved rows look like rows of the live load list. The list is owned
 * here and replaced whole.
 */
package co.caldefen.driver.ui.markedloads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R

/**
 * The saved loads (item_marked_load): [setItems] replaces the rows [items]; a click goes to [clickListener]. [kind] is
 * the view type of its rows.
 */
class MarkedLoadsAdapter(private val kind: Int) : RecyclerView.Adapter<MarkedLoadsAdapter.Holder>() {

    /**
     * Public and mutable; changing it without a notify call leaves the shown rows out of step with
     * it.
     */
    @JvmField
    val items: ArrayList<MarkedLoad> = ArrayList()

    @JvmField
    var clickListener: MarkedLoadClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Copies the given list into items and redraws everything; an empty list clears the rows.
     */
    fun setItems(list: List<MarkedLoad>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_marked_load, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        // item.a may be null; bindLoad accepts a null load.
        co.caldefen.driver.ui.loadlist.LoadListAdapter.bindLoad(view, item.a, ROW)
        view.setOnClickListener { clickListener?.onMarkedLoadClicked(it, item) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every row reports the same view type, the constructor's kind.
     */
    override fun getItemViewType(position: Int): Int = kind

    companion object {
        private val ROW = intArrayOf(
            R.id.tv_item_load_origin, R.id.tv_item_load_destination, R.id.tv_item_load_vehicle,
            R.id.tv_item_load_price, R.id.tv_item_load_date,
        )
    }
}
