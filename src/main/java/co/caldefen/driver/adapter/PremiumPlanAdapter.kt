/*
 * Lists subscription plans held as Parse objects in a RecyclerView, one row per object. Callers
 * fill the backing list through insertData and empty it through clear, and both notify only the
 * changed range. onBindViewHolder reads name, price, period_title, period_price and main_price
 * from each object and divides every price by 10 before display. It hides the price and old-price
 * fields when their value is zero, and draws the old price struck through.
 */
package co.caldefen.driver.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.caldefen.driver.R

import com.parse.ParseObject

import java.text.NumberFormat

class PremiumPlanAdapter() : RecyclerView.Adapter<PremiumPlanAdapter.PlanHolder>() {

    inner class PlanHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtNamePlan: TextView = itemView.findViewById(R.id.tv_name_of_plan)
        val txtPricePlan: TextView = itemView.findViewById(R.id.tv_price_of_plan)
        val txtOldPrice: TextView = itemView.findViewById(R.id.old_price)
        val newPrice: TextView = itemView.findViewById(R.id.new_price)

    }

    /**
     * Backing list for all rows; only insertData and clear change it, so notifications match its
     * size.
     */
    private val items = ArrayList<ParseObject>()

    fun insertData(items: List<ParseObject>) {
        // Reads the adapter's count before the local below shadows it, so with 3 rows and 2 new
        // items the range notified is start 3, count 2.
        val pos = itemCount
        val itemCount = items.size
        this.items.addAll(items)
        notifyItemRangeInserted(pos, itemCount)
    }

    fun clear() {
        val size = this.items.size
        if (size > 0) {
            // Removes every element; an empty list sends no notification at all.
            this.items.subList(0, size).clear()
            notifyItemRangeRemoved(0, size)
        }
    }

    fun getItem(position: Int): ParseObject {
        return items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_premium_plan,
            parent, false
        )
        return PlanHolder(view)
    }

    override fun onBindViewHolder(holder: PlanHolder, position: Int) {
        val plan = items[position]
        holder.txtNamePlan.text = plan.getString("name")

        // A price of zero hides the field. Otherwise it is shown (again, in a recycled row) and
        // divided by 10 with integer truncation, e.g. 125005 shows as 12500.
        if (plan.getNumber("price") == 0) {
            holder.newPrice.visibility = View.GONE
        } else {
            holder.newPrice.visibility = View.VISIBLE
            holder.newPrice.text = String.format(
                " %S تومان ",
                plan.getNumber("price")!!.toLong() / 10
            )
        }

        // period_price must be present; it is divided by 10 and grouped per the default locale,
        // e.g. 1250000 becomes 125,000 in an English locale.
        holder.txtPricePlan.text = String.format(
            "%S  %S", plan.getString("period_title"), NumberFormat.getIntegerInstance()
                .format(plan.getNumber("period_price")!!.toLong() / 10)
        )

        if (plan.getNumber("main_price") == 0) {
            holder.txtOldPrice.visibility = View.GONE
        } else {
            holder.txtOldPrice.visibility = View.VISIBLE
            holder.txtOldPrice.text =
                NumberFormat.getIntegerInstance().format(plan.getNumber("main_price")!!.toLong() / 10) + "  تومان"
        }
        // Set on every bind, replacing the view's other paint flags, so recycled rows also keep
        // the strike-through.
        holder.txtOldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
    }


    override fun getItemCount(): Int {
        return items.size
    }
}
