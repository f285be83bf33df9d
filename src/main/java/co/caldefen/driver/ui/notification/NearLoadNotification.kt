package co.caldefen.driver.ui.notification

import android.content.Context
import android.widget.CompoundButton
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.liveData
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.ui.handleResponse
import co.caldefen.driver.data.preference.UserSnapshot
import kotlinx.coroutines.Dispatchers

/**
 * A near-load notification switch (loads tab, NotificationSettingActivity) turned to [on]: sends it
 * (set_receive_near_load_notif_for_driver) and the user snapshot takes it; a failure turns the
 * switch back. A value the snapshot already holds is not sent.
 */
fun setReceiveNearLoadNotif(context: Context, owner: LifecycleOwner, switch: CompoundButton, on: Boolean) {
    if (on == UserSnapshot.receiveNearLoadNotif) return
    val userApi = (context.applicationContext as CaldefenApplication).createRetrofit().create(UserApi::class.java)
    liveData(Dispatchers.IO) {
        emit(runCatching { userApi.setReceiveNearLoadNotifyForDriver(hashMapOf<String, Any>("receive_near_load_notif" to on)) })
    }.observe(owner) { result ->
        context.handleResponse(result) {
            SharedPref.setUser(SharedPref.getUser()?.apply { user = user?.copy(receiveNearLoadNotif = on) })
            UserSnapshot.reload()
        }
        switch.isChecked = UserSnapshot.receiveNearLoadNotif
    }
}
