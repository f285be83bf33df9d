/*
 * Fetches the three return-load counts for the load that LoadDetailActivity shows, then turns the
 * dialog's three pick buttons into launchers of the matching return-load list. The fetch runs once
 * per view in a liveData builder on Dispatchers.Default. It is observed with the view lifecycle,
 * so the view must exist when the result lands. Until the counts arrive the picks stay as the
 * layout left them; after that each label gets its count.
 */
package co.caldefen.driver.ui.loaddetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.liveData
import co.caldefen.driver.R
import co.caldefen.driver.ui.handleResponse
import co.caldefen.driver.ui.returning.ReturningLoadListActivity
import co.caldefen.driver.databinding.FragmentReturningLoadDialogBinding
import kotlinx.coroutines.Dispatchers

/**
 * The return-load choice (fragment_returning_load_dialog), shown by LoadDetailActivity's return-loads
 * button: the counts of get_bargashti_load_count for the shown load; a pick with loads opens
 * ReturningLoadListActivity on that feed (LOAD_RETURNING_TYPE 1 anywhere, 2 the driver's living
 * city, 3 back to the loading city) with the load's route, vehicle and barbar.
 */
class ReturningLoadDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentReturningLoadDialogBinding>(inflater, R.layout.fragment_returning_load_dialog, container, false)
        // The cast ties this dialog to LoadDetailActivity as host; any other host throws
        // ClassCastException here.
        val activity = requireActivity() as LoadDetailActivity
        // The order here must match the order of the counts below, because the list index picks
        // both the button and LOAD_RETURNING_TYPE (index + 1).
        val picks = listOf(binding.btnReturningAnyWhere, binding.btnReturningLivingCity, binding.btnReturningLoadingCity)
        binding.btnReturningClose.setOnClickListener { dismiss() }
        // loadId!! throws inside the builder if the activity holds no load id.
        liveData(Dispatchers.Default) { emit(activity.viewModel.getReturningLoadCount(activity.loadId!!)) }
            .observe(viewLifecycleOwner) { result ->
                activity.handleResponse(result) { response ->
                    val counts = response.result
                    listOf(counts?.anyWhere, counts?.livingCity, counts?.loadingCity).forEachIndexed { index, count ->
                        picks[index].text = "${picks[index].text} (${count ?: 0})"
                        picks[index].isEnabled = (count ?: 0) > 0
                        picks[index].setOnClickListener {
                            val load = activity.load
                            // Only an enabled pick reaches here, so count is above zero; it is
                            // sent as a string. LOAD_DESTINATION and LOAD_DESTINATION_CITY both
                            // carry destinationCity.
                            activity.startActivity(Intent(activity, ReturningLoadListActivity::class.java)
                                .putExtra("LOAD_ID", activity.loadId).putExtra("LOAD_RETURNING_TYPE", index + 1)
                                .putExtra("LOAD_ORIGIN", load?.loadingCity).putExtra("LOAD_DESTINATION", load?.destinationCity)
                                .putExtra("LOAD_DESTINATION_CITY", load?.destinationCity).putExtra("LOAD_VEHICLE", load?.vehicle)
                                .putExtra("LOAD_BARBAR", load?.barbar).putExtra("NUM_OF_LOAD", count.toString()))
                            dismiss()
                        }
                    }
                }
            }
        return binding.root
    }
}
