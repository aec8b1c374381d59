/*
 * Callback that LoggingInterceptor fires through onError when matches accepts a parsed response
 * code.
 */
package app.network.interceptor

interface ErrorCodeListener {
    fun matches(code: Int): Boolean

    fun onError()
}
