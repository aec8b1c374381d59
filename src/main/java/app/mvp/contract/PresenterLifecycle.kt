package app.mvp.contract

/**
 * Calls the hosting activity or fragment makes on its presenter: attachView once when the presenter
 * is created, then one call per lifecycle callback of the host.
 */
interface PresenterLifecycle {
    fun attachView(view: MvpView)
    fun onCreated()
    fun onStart()
    fun onResumed()
    fun onPause()
    fun onStop()
    fun onDestroy()
}
