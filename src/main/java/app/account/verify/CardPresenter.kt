package app.account.verify

import app.contract.VerifyCardContract
import app.mvp.presenter.BasePresenter

/**
 * Adds no members beyond what BasePresenter provides for VerifyCardView.
 */
class CardPresenter : BasePresenter<VerifyCardContract.VerifyCardView>(), VerifyCardContract.VerifyCardPresenterApi {



}
