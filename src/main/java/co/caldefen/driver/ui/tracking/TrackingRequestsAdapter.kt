/*
 * Lists paged tracking requests and lets the driver answer the waiting ones. A bind shows the
 * owner, a description built from route, text and age, and a state. That state prefers a local
 * answer in answered over the state the page carried. A tap calls answerListener and watches the
 * returned live data once. On true it records the answer by trackingId and rebinds that row, which
 * hides the buttons; the paged data itself is not changed.
 */
package co.caldefen.driver.ui.tracking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import co.caldefen.driver.data.network.request.ReqTrackingLoad
import co.caldefen.driver.data.network.response.ResultLoadTracking
import co.caldefen.driver.ui.Texts

/**
 * The tracking requests of load owners (item_request_tracking_load): owner, description, state;
 * a waiting request has accept and deny buttons, which ask [answerListener] and show the new state when the
 * answer went through.
 */
class TrackingRequestsAdapter : PagingDataAdapter<ResultLoadTracking, TrackingRequestsAdapter.Holder>(DIFF) {

    var answerListener: TrackingRequestAnswerListener? = null
    /**
     * Answers that went through, keyed by trackingId. They survive rebinds and override the page's
     * state for as long as this adapter lives.
     */
    private val answered = HashMap<String, Boolean>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_request_tracking_load, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val request = getItem(position) ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_item_tracking_owner).text = request.ownerName ?: request.ownerUsername
        // Example: loading city A, no destination, no description and a blank age give just "A".
        // Empty parts are dropped before the newline join.
        view.findViewById<TextView>(R.id.tv_item_tracking_desc).text =
            listOfNotNull(
                listOfNotNull(request.loadingCity, request.destinationCity).joinToString(" → ").ifBlank { null },
                request.description,
                Texts.ago(request.createdAt).ifBlank { null },
            ).joinToString("\n")
        val state = answered[request.trackingId]?.let { if (it) "accepted" else "denied" } ?: request.state
        view.findViewById<TextView>(R.id.tv_item_tracking_state).text = stateText(state)
        val accept = view.findViewById<View>(R.id.btn_item_tracking_accept)
        val deny = view.findViewById<View>(R.id.btn_item_tracking_deny)
        // A null state counts as waiting, so the buttons show.
        val waiting = state == null || state == "waiting"
        accept.visibility = if (waiting) View.VISIBLE else View.GONE
        deny.visibility = if (waiting) View.VISIBLE else View.GONE
        // Listeners are set on every bind, whether the buttons are visible or not, so a recycled
        // row never answers for an old request.
        accept.setOnClickListener { answer(request, true, holder) }
        deny.setOnClickListener { answer(request, false, holder) }
    }

    private fun answer(request: ResultLoadTracking, accepted: Boolean, holder: Holder) {
        // With no listener set, the tap does nothing.
        val listener = answerListener ?: return
        val result = listener.answerTrackingRequest(ReqTrackingLoad(request.trackingId, accepted))
        // The observer removes itself on the first value, so each tap reacts to one answer only;
        // false leaves the row as it was.
        result.observeForever(object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                result.removeObserver(this)
                if (value) {
                    // A null trackingId is still sent in the request but is not recorded.
                    request.trackingId?.let { answered[it] = accepted }
                    // The holder may have moved or been recycled since the tap; NO_POSITION skips
                    // the refresh.
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) notifyItemChanged(position)
                }
            }
        })
    }

    /**
     * Unknown and null states fall to the waiting label.
     */
    private fun stateText(state: String?): String = when (state) {
        "accepted" -> "پذیرفته شد"
        "denied" -> "رد شد"
        "done" -> "پایان یافته"
        else -> "در انتظار پاسخ"
    }

    companion object {
        /**
         * Items are the same when their trackingId matches and have the same content when they are
         * equal by ==.
         */
        val DIFF = object : DiffUtil.ItemCallback<ResultLoadTracking>() {
            override fun areItemsTheSame(oldItem: ResultLoadTracking, newItem: ResultLoadTracking) =
                oldItem.trackingId == newItem.trackingId
            override fun areContentsTheSame(oldItem: ResultLoadTracking, newItem: ResultLoadTracking) = oldItem == newItem
        }
    }
}
