package app.common

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Process
import com.privatia.framework.base.BaseApp

/**
 * Package name and version of the installed app.
 */
object ChannelUtils {

    fun getPackageName(context: Context): String = context.packageName

    /** The versionName, "" if it can't be read. */
    fun getAppVersion(): String = AppVersion.getAppVersion()

    object AppVersion {
        private fun packageInfo(context: Context = BaseApp.appContext): PackageInfo? = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }

        fun get(context: Context): String? = packageInfo(context)?.versionName

        fun getAppVersion(): String = packageInfo()?.versionName ?: ""

        @Suppress("DEPRECATION")
        fun getVersionCode(): Int = packageInfo()?.versionCode ?: 0

        /**
         * Finishes every activity and ends the process.
         */
        fun exitApp() {
            ActivityStack.getInstance().finishAllActivities()
            Process.killProcess(Process.myPid())
        }
    }
}
