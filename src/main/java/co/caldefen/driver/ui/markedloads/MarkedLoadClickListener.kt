/*
 * Gives any screen that implements it a default tap handler that opens the detail screen with the
 * id kept in the saved record.
 */
package co.caldefen.driver.ui.markedloads

import android.content.Intent
import android.view.View
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity

/**
 * Click on a saved load: by default opens it (LoadDetailActivity).
 */
interface MarkedLoadClickListener {
    fun onMarkedLoadClicked(view: View, item: MarkedLoad) {
        val context = view.context
        val intent = Intent(context, LoadDetailActivity::class.java)
        intent.putExtra("loadId", item.j)
        // HAMKAR_LOAD is false when the saved copy a is null or its flag is unset.
        intent.putExtra("HAMKAR_LOAD", item.a?.isHamkarLoad == true)
        intent.putExtra("SHOW_RETURN_BUTTON", false)
        context.startActivity(intent)
    }
}
