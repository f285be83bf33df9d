package co.caldefen.driver.ui.launcher

import co.caldefen.driver.data.preference.UserSnapshot
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import co.caldefen.driver.R
import co.caldefen.driver.activity.LoginActivity
import co.caldefen.driver.data.network.response.ResUpdate
import co.caldefen.driver.ui.MainActivity
import co.caldefen.driver.ui.register.UserRegistrationActivity
import io.reactivex.functions.Consumer

/**
 * Update handler of the launcher: when the server's version code is above [vcode] the update
 * dialog shows (a forced update has no "later"); otherwise, or on "later", the next screen opens.
 */
class AppUpdateHandler(private val chain: LauncherActivityNewChain, private val vcode: Int) : Consumer<ResUpdate> {

    override fun accept(update: ResUpdate) {
        val result = update.result
        val serverCode = result?.vcode ?: 0
        if (result == null || serverCode <= vcode) {
            openNextScreen(chain)
            return
        }
        if (chain.isFinishing || chain.supportFragmentManager.isStateSaved) return
        val dialog = AppUpdateDialog()
        val args = Bundle()
        args.putString(AppUpdateDialog.TITLE, result.title)
        args.putString(AppUpdateDialog.MESSAGE, result.message)
        args.putString(AppUpdateDialog.VERSION_NAME, result.versionName)
        args.putString(AppUpdateDialog.LINK, result.dLink)
        args.putBoolean(AppUpdateDialog.FORCE, result.isForce == true || result.isForceForce == true)
        dialog.arguments = args
        dialog.show(chain.supportFragmentManager, "appUpdateDialog")
    }

    /**
     * The update dialog (fragment_app_update_dialog). "Update" opens the download link; "later"
     * (absent when the update is forced) goes on to the next screen.
     */
    class AppUpdateDialog : DialogFragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val args = requireArguments()
            val force = args.getBoolean(FORCE)
            isCancelable = false
            val view = inflater.inflate(R.layout.fragment_app_update_dialog, container, false)
            args.getString(TITLE)?.let { view.findViewById<TextView>(R.id.tv_app_update_title).text = it }
            args.getString(MESSAGE)?.let { view.findViewById<TextView>(R.id.tv_app_update_message).text = it }
            args.getString(VERSION_NAME)?.let { view.findViewById<TextView>(R.id.tv_app_update_version).text = "نسخه جدید: $it" }
            view.findViewById<View>(R.id.btn_app_update_confirm).setOnClickListener {
                val link = args.getString(LINK)
                if (!link.isNullOrBlank()) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
                if (!force) dismissAllowingStateLoss()
            }
            val later = view.findViewById<View>(R.id.btn_app_update_later)
            later.visibility = if (force) View.GONE else View.VISIBLE
            later.setOnClickListener {
                dismissAllowingStateLoss()
                openNextScreen(requireActivity())
            }
            return view
        }

        companion object {
            const val TITLE = "title"
            const val MESSAGE = "message"
            const val VERSION_NAME = "version_name"
            const val LINK = "d_link"
            const val FORCE = "is_force"
        }
    }

    companion object {
        /** The version code the launcher sends with its requests (ReqUser sends the same). */
        const val VERSION_CODE = 118

        /** The login of the old screens: phone number, then the SMS code. */
        @JvmStatic
        fun openLogin(activity: Activity) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
        }

        /**
         * Registration when the saved profile lacks the name, the living city or the vehicle,
         * else the main screen.
         */
        @JvmStatic
        fun openNextScreen(activity: Activity) {
            val incomplete = UserSnapshot.name.isNullOrBlank() || UserSnapshot.name == "-" ||
                UserSnapshot.livingCity.isNullOrBlank() || UserSnapshot.vehicle.isNullOrBlank()
            val next = if (incomplete) UserRegistrationActivity::class.java else MainActivity::class.java
            activity.startActivity(Intent(activity, next))
            activity.finish()
        }
    }
}
