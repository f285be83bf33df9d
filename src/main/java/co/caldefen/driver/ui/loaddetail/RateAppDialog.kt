package co.caldefen.driver.ui.loaddetail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import co.caldefen.driver.R

/**
 * "Rate the app" dialog (fragment_rating_dialog), shown on the fifth opening of a load: rate opens
 * the app's page in Cafe Bazaar for a rating, later closes the dialog.
 */
class RateAppDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_rating_dialog, container, false)
        view.findViewById<View>(R.id.btn_rating_confirm).setOnClickListener {
            val context = requireContext()
            val intent = Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=" + context.packageName))
                .setPackage("com.farsitel.bazaar")
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "کافه بازار روی دستگاه نصب نیست", Toast.LENGTH_SHORT).show()
            }
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.btn_rating_later).setOnClickListener { dismissAllowingStateLoss() }
        return view
    }
}
