package co.caldefen.driver.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet covering the lower half of the screen with a spinner, shown while a list loads.
 */
class LoadingHalfScreenDialogFragment(context: Context) : BottomSheetDialog(context) {

    init {
        val height = context.resources.displayMetrics.heightPixels / 2
        val frame = FrameLayout(context)
        frame.minimumHeight = height
        frame.addView(ProgressBar(context), FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(frame)
        setCancelable(false)
    }
}
