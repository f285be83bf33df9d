/*
 * Binds paged comments supplied as PagingData into item_all_comment rows, using DIFF to match rows
 * across pages by objectId. The click listener is held in a field and looked up on each click, so
 * it works whether it is set before or after data is submitted.
 */
package co.caldefen.driver.ui.commentlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import co.caldefen.driver.data.network.response.CommentListResultItem
import co.caldefen.driver.ui.Texts

/**
 * The paged comments on a load owner (item_all_comment): driver, stars, message, age; a click
 * goes to the listener set with [setOnClickListener].
 */
class CommentListAdapter : PagingDataAdapter<CommentListResultItem, CommentListAdapter.Holder>(DIFF) {

    /**
     * Null until setOnClickListener is called; clicks before that do nothing.
     */
    private var onClick: ((CommentListResultItem) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setOnClickListener(listener: (CommentListResultItem) -> Unit) {
        onClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_all_comment, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItem returns null for a placeholder; such a row is left unbound.
        val comment = getItem(position) ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_item_comment_name).text = comment.driverName
        view.findViewById<TextView>(R.id.tv_item_comment_message).text = comment.message
        // Missing stars show as 0.
        view.findViewById<RatingBar>(R.id.rb_item_comment_stars).rating = (comment.stars ?: 0.0).toFloat()
        view.findViewById<TextView>(R.id.tv_item_comment_date).text = Texts.ago(comment.createdAt)
        view.setOnClickListener { onClick?.invoke(comment) }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<CommentListResultItem>() {
            override fun areItemsTheSame(oldItem: CommentListResultItem, newItem: CommentListResultItem) =
                oldItem.objectId == newItem.objectId
            // When the same objectId arrives with changed contents, its row is rebound in place.
            override fun areContentsTheSame(oldItem: CommentListResultItem, newItem: CommentListResultItem) = oldItem == newItem
        }
    }
}
