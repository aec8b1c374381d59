package app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import java.util.UUID

object DeviceUtil {

    /**
     * A random id made on first use and kept in PrefsStore, so it stays the same until the app's
     * data is cleared.
     */
    fun getNewUniqueId(): String {
        val store = PrefsStore()
        return store.getString("device_uuid", null) ?: UUID.randomUUID().toString().also {
            store.putString("device_uuid", it)
        }
    }

    fun getBrand(): String = Build.BRAND ?: ""

    fun getModel(): String = Build.MODEL ?: ""

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    /**
     * Opens the dialer with the number filled in; the user still taps call. Nothing happens without
     * an activity or a number.
     */
    fun dialPhone(activity: Activity?, phone: String?) {
        if (activity == null || phone.isNullOrEmpty()) return
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    fun getVersionName(context: Context): String = ChannelUtils.AppVersion.get(context) ?: ""
}
