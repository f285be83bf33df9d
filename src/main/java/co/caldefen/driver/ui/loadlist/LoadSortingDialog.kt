package co.caldefen.driver.ui.loadlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import co.caldefen.driver.R
import co.caldefen.driver.databinding.FragmentLoadSortingDialogBinding

/**
 * Sort dialog of the load list (fragment_load_sorting_dialog), shown by LoadListFragment's sort
 * label: each option's tag is a key of LoadListFragment.setSortOrder; a pick hands it over and
 * closes.
 */
class LoadSortingDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentLoadSortingDialogBinding>(inflater, R.layout.fragment_load_sorting_dialog, container, false)
        binding.radioGroupSorting.setOnCheckedChangeListener { group, checkedId ->
            (requireParentFragment() as LoadListFragment).setSortOrder(group.findViewById<View>(checkedId).tag as String)
            dismiss()
        }
        return binding.root
    }
}
