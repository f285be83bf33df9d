/*
 * Binds paged premium plans into item_premium_plan rows and forwards a tap with the bound plan to
 * clickListener. Paging feeds items through getItem; DIFF matches rows by objectId and also
 * compares discountPrice, a mutable field the purchase dialog assigns.
 */
package co.caldefen.driver.ui.payment

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import co.caldefen.driver.data.network.response.PremiumPlansResultItem
import co.caldefen.driver.ui.Texts

/**
 * The premium plans (item_premium_plan): title and period, description, price (the discounted
 * one when a code applied, the full price struck through); a click goes to [clickListener].
 */
class PremiumPlansAdapter : PagingDataAdapter<PremiumPlansResultItem, PremiumPlansAdapter.Holder>(DIFF) {

    var clickListener: PremiumPlanClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_plan, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val plan = getItem(position) ?: return
        val view = holder.itemView
        /**
         * title wins over name; a missing part is dropped, so only the period shows when both
         * names are null.
         */
        view.findViewById<TextView>(R.id.tv_name_of_plan).text =
            listOfNotNull(plan.title ?: plan.name, plan.periodTitle).joinToString(" - ")
        /**
         * A description, when present, takes this text view instead of the price.
         */
        view.findViewById<TextView>(R.id.tv_price_of_plan).text = plan.description ?: Texts.toman(plan.price)
        /**
         * The shown price is the discounted one if set, else the list price.
         */
        val price = plan.discountPrice ?: plan.price
        view.findViewById<TextView>(R.id.new_price).text = Texts.toman(price)
        val old = view.findViewById<TextView>(R.id.old_price)
        val full = plan.mainPrice ?: plan.price
        /**
         * The struck-through old price appears only when both prices are known and the full one is
         * larger; e.g. mainPrice 500000 with discountPrice 400000 shows both, while equal prices
         * hide it.
         */
        if (full != null && price != null && full > price) {
            old.visibility = View.VISIBLE
            old.text = Texts.toman(full)
            // OR keeps the view's other paint flags; adding the flag again on a rebind changes
            // nothing.
            old.paintFlags = old.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            old.visibility = View.GONE
        }
        view.setOnClickListener { clickListener?.onPlanSelected(plan) }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<PremiumPlansResultItem>() {
            override fun areItemsTheSame(oldItem: PremiumPlansResultItem, newItem: PremiumPlansResultItem) =
                oldItem.objectId == newItem.objectId
            override fun areContentsTheSame(oldItem: PremiumPlansResultItem, newItem: PremiumPlansResultItem) =
                oldItem == newItem && oldItem.discountPrice == newItem.discountPrice
        }
    }
}
