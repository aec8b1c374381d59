package app.common

import android.content.Context
import android.content.SharedPreferences
import com.privatia.framework.base.BaseApp

/**
 * The app's one SharedPreferences file. Every instance reads and writes the same file, so values
 * written through one instance are seen by all others at once.
 */
class PrefsStore(context: Context = BaseApp.appContext) {

    private val prefs: SharedPreferences =
        (context.applicationContext ?: context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    /**
     * A null value removes the key, so the next getString returns its default.
     */
    fun putString(key: String, value: String?) {
        if (value == null) {
            prefs.edit().remove(key).apply()
        } else {
            prefs.edit().putString(key, value).apply()
        }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    companion object {
        const val FILE_NAME = "app_prefs"
    }
}
