package com.microsoft.clarity.l4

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
import com.microsoft.clarity.m3.Texts

/**
 * The premium plans (item_premium_plan): title, period, price (the discounted one when a code
 * applied, the full price struck through), description; a click goes to [E].
 */
class v : PagingDataAdapter<PremiumPlansResultItem, v.Holder>(DIFF) {

    var E: s? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_plan, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val plan = getItem(position) ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_item_plan_title).text = plan.title ?: plan.name
        view.findViewById<TextView>(R.id.tv_item_plan_period).text = plan.periodTitle
        view.findViewById<TextView>(R.id.tv_item_plan_description).text = plan.description
        val price = plan.discountPrice ?: plan.price
        view.findViewById<TextView>(R.id.tv_item_plan_price).text = Texts.toman(price)
        val main = view.findViewById<TextView>(R.id.tv_item_plan_main_price)
        val full = plan.mainPrice ?: plan.price
        if (full != null && price != null && full > price) {
            main.visibility = View.VISIBLE
            main.text = Texts.toman(full)
            main.paintFlags = main.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            main.visibility = View.GONE
        }
        view.setOnClickListener { E?.onPlanSelected(plan) }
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
