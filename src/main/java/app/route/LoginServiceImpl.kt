/*
 * Implements the ILoginUser service under an ARouter path; logout clears the session and reopens
 * the login screen.
 */
package app.route

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallenix.collectionpay.ui.activity.account.LoginActivity
import com.privatia.framework.base.BaseApp
import com.privatia.framework.network.interceptor.ILoginUser
import app.common.UserSession

@Route(path = "/app/login/service")
class LoginServiceImpl : ILoginUser {

    override fun getUserId(): String {
        return ""
    }

    override fun logout() {
        // With no logged-in session the call does nothing.
        if (UserSession.isLoggedIn()) {
            UserSession.clearToken()
            val context = BaseApp.appContext
            val intent = Intent(context, LoginActivity::class.java)
            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // empties the back stack so Back cannot return to signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    override fun init(context: Context?) {

    }

    override fun getToken(): String {
        return ""
    }
}
