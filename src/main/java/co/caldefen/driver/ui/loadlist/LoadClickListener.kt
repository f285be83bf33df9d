package co.caldefen.driver.ui.loadlist

import android.content.Intent
import android.view.View
import co.caldefen.driver.data.network.response.LoadsItem
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity

/**
 * Click on a load of a list: by default opens the load (LoadDetailActivity with loadId and
 * HAMKAR_LOAD, with the return-loads button).
 */
interface LoadClickListener {
    fun onLoadClicked(view: View, load: LoadsItem) {
        val context = view.context
        val intent = Intent(context, LoadDetailActivity::class.java)
        intent.putExtra("loadId", load.objectId)
        intent.putExtra("HAMKAR_LOAD", load.isHamkarLoad == true)
        intent.putExtra("SHOW_RETURN_BUTTON", false)
        context.startActivity(intent)
    }
}
