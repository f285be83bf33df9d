/*
 * Row 0 is always the header, so the item count is the driver count plus one and drivers[i] sits
 * at position i + 1. setDrivers swaps the whole list and the own rank, then redraws every row.
 */
package co.caldefen.driver.ui.topdrivers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import co.caldefen.driver.data.network.response.DriversRank
import com.bumptech.glide.Glide

/**
 * The ranking of the top drivers: a header with the driver's own rank
 * (item_top_drivers_header), then one row per driver with rank, name, points and photo
 * (item_top_drivers). [setDrivers] fills it.
 */
class TopDriversAdapter : RecyclerView.Adapter<TopDriversAdapter.Holder>() {

    private val drivers = ArrayList<DriversRank>()
    private var selfRank = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setDrivers(list: List<DriversRank>, selfRank: Int) {
        drivers.clear()
        drivers.addAll(list)
        this.selfRank = selfRank
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 0) R.layout.item_top_drivers_header else R.layout.item_top_drivers
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            view.findViewById<TextView>(R.id.tv_top_drivers_self_rank).text =
                if (selfRank > 0) "رتبه شما: $selfRank" else "رتبه شما: -"
            return
        }
        val driver = drivers[position - 1]
        // The shown rank is the adapter position, so the caller's list order is the ranking:
        // position 1 shows rank 1 for drivers[0].
        view.findViewById<TextView>(R.id.tv_item_top_driver_rank).text = position.toString()
        view.findViewById<TextView>(R.id.tv_item_top_driver_name).text = driver.name
        // Missing points show as 0.
        view.findViewById<TextView>(R.id.tv_item_top_driver_score).text = "${driver.etebar ?: 0} امتیاز"
        val avatar = view.findViewById<ImageView>(R.id.img_item_top_driver_avatar)
        val url = driver.profileImage?.url
        if (url.isNullOrBlank()) {
            // Setting the logo for a blank URL also replaces a photo left on a recycled row.
            avatar.setImageResource(R.drawable.ic_caldefen_logo)
        } else {
            Glide.with(avatar).load(url).into(avatar)
        }
    }

    /**
     * Never 0: an empty list still shows the header.
     */
    override fun getItemCount(): Int = drivers.size + 1
}
