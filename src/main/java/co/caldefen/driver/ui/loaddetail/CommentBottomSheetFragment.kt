/*
 * Lets the driver write a comment and adjust the star rating for a load owner. It reads the
 * rating, load id, load and view model straight from the hosting LoadDetailActivity. Each submit
 * tap starts its own request, and the sheet is closed from the success block passed to
 * handleResponse.
 */
package co.caldefen.driver.ui.loaddetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.liveData
import co.caldefen.driver.R
import co.caldefen.driver.data.network.request.ReqSendComment
import co.caldefen.driver.ui.handleResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import co.caldefen.driver.databinding.FragmentCommentBottomSheetBinding
import kotlinx.coroutines.Dispatchers

/**
 * Comment on the load owner (fragment_comment_bottom_sheet), shown by LoadDetailActivity when the
 * driver rates the owner: stars prefilled from the activity's rating; submit sends
 * send_driver_comment through the activity's view model, then thanks and closes; cancel closes.
 */
class CommentBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentCommentBottomSheetBinding>(inflater, R.layout.fragment_comment_bottom_sheet, container, false)
        // The cast fails with ClassCastException if the sheet is shown from any other activity.
        val activity = requireActivity() as LoadDetailActivity
        binding.ratingComment.rating = activity.rating
        binding.btnCancelComment.setOnClickListener { dismiss() }
        binding.btnSubmitComment.setOnClickListener {
            val request = ReqSendComment(activity.loadId, activity.load?.user, binding.etComment.text.toString(), binding.ratingComment.rating)
            // liveData runs the call on Dispatchers.Default once it is observed. Because it is
            // observed with viewLifecycleOwner, the result is dropped if the view is destroyed
            // first.
            liveData(Dispatchers.Default) { emit(activity.viewModel.sendComment(request)) }
                .observe(viewLifecycleOwner) { result ->
                    activity.handleResponse(result) {
                        Toast.makeText(activity, R.string.feedback_success, Toast.LENGTH_SHORT).show()
                        dismiss()
                    }
                }
        }
        return binding.root
    }
}
