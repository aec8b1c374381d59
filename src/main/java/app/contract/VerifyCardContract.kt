package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * A screen whose presenter (CardPresenter) makes no request of its own: VerifyCardActivity, which
 * only hosts the card-verification tabs. The view side keeps the usual tagged result callbacks.
 */
interface VerifyCardContract {

    interface VerifyCardView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface VerifyCardPresenterApi : PresenterLifecycle
}
