/*
 * Holds route path strings for the old and new login pages, the old main page and the old
 * real-name page.
 */
package app.route

object RouteConstants {

    /**
     * 老登录页面地址
     */
    const val OLD_LOGIN_PATH = "/old/app/login"

    /**
     * 新登录页面地址
     */
    const val NEW_LOGIN_PATH = "/new/app/login"

    /**
     * 老首页地址
     */
    const val OLD_MAIN_PATH = "/old/app/main"

    /**
     * 老实名认证地址
     */
    const val OLD_REAL_PATH = "/old/app/real"
}
