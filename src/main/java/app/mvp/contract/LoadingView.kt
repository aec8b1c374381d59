package app.mvp.contract

/**
 * A view that can show and hide a loading indicator while a presenter request runs.
 */
interface LoadingView : MvpView {
    fun showLoading()
    fun hideLoading()
}
