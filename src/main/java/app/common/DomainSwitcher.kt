/*
 * Adds a floating "切换域名" button to every activity the app creates, letting the user pick one of
 * three fixed base URLs. register hooks the lifecycle callbacks, and each onActivityCreated builds
 * a button and a FloatWindow for it. A click first requires overlay permission and then opens a
 * list dialog. The chosen URL is written to PrefsStore under BASE_URL_KEY, followed by a
 * confirmation toast.
 */
package app.common

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import framework.dialog.FloatWindow

object DomainSwitcher {
    /**
     * Overwritten on each activity creation, so it holds only the most recently built window.
     */
    private var floatWindow: FloatWindow? = null

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(LifecycleCallbacks())
    }

    private fun createFloatButton(activity: Activity) {
        val button = Button(activity).apply {
            text = "切换域名"
            setOnClickListener { onButtonClick(activity, this) }
        }
        floatWindow = FloatWindow.FloatWindowBuilder()
            .setActivity(activity)
            .setX(30)
            .setY(200)
            .setView(button)
            .build()
    }

    private fun onButtonClick(activity: Activity, button: View) {
        // Without overlay permission, a click only sends the user to settings; a second click
        // after granting it shows the list.
        if (!canDrawOverlays(activity) || activity.isFinishing) {
            return
        }
        showDomainDialog(activity)
    }

    private fun canDrawOverlays(activity: Activity): Boolean {
        // Before Android 6.0 overlay permission is granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        if (!Settings.canDrawOverlays(activity)) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                data = Uri.parse("package:${ChannelUtils.getPackageName(activity)}")
            }
            // Request code 10 identifies this settings launch in the activity's result callback.
            activity.startActivityForResult(intent, 10)
            return false
        }
        return true
    }

    private fun showDomainDialog(activity: Activity) {
        val items = arrayOf<CharSequence>(
            "https://staging-a.example",
            "https://staging-b.example",
            "https://live.example/"
        )
        AlertDialog.Builder(activity)
            .setTitle("切换域名")
            .setItems(items) { dialog, which -> onDomainSelected(items, dialog, which) }
            .show()
    }

    private fun onDomainSelected(items: Array<CharSequence>, dialog: DialogInterface, which: Int) {
        // which is the tapped row's index into items; for example, 1 stores the second URL.
        PrefsStore().putString("BASE_URL_KEY", items[which].toString())
        ToastUtil2.show("域名切换完成")
    }

    private class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            createFloatButton(activity)
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
