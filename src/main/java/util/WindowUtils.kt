package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Window helpers of the new screens.
 */
object WindowUtils {

    /**
     * Paints the status bar of the activity that shows [view] with the colour resource [color].
     */
    @JvmStatic
    fun setStatusBarColor(view: View, context: Context, @ColorRes color: Int) {
        val activity = findActivity(view.context) ?: findActivity(context) ?: return
        activity.window.statusBarColor = ContextCompat.getColor(context, color)
    }

    private fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
