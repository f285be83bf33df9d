/*
 * Renders the load-state footer that paging shows beside a list, switching a spinner, an error
 * text and a retry button according to the current LoadState. A NotLoading state hides all three.
 */
package co.caldefen.driver.ui.loadstate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import co.caldefen.driver.ui.responseErrorMessage

/**
 * Footer of the paged lists (item_retry): a spinner while the next page loads; on an error its
 * message and a retry button that runs [retry].
 */
class DataLoadingStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<DataLoadingStateAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_retry, parent, false))

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        val view = holder.itemView
        /**
         * Every view's visibility is set on each bind, because a holder bound for Error may be
         * rebound for Loading.
         */
        view.findViewById<View>(R.id.progress_item_retry).visibility =
            if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        val error = view.findViewById<TextView>(R.id.tv_item_retry_error)
        val button = view.findViewById<View>(R.id.btn_item_retry)
        if (loadState is LoadState.Error) {
            error.visibility = View.VISIBLE
            // The throwable is turned into user text by responseErrorMessage.
            error.text = responseErrorMessage(loadState.error)
            button.visibility = View.VISIBLE
        } else {
            error.visibility = View.GONE
            button.visibility = View.GONE
        }
        /**
         * The listener is set on every bind, even while hidden; retry must re-request the failed
         * page itself, since this adapter keeps no record of which page failed.
         */
        button.setOnClickListener { retry() }
    }
}
