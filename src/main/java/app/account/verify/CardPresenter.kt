package app.account.verify

import app.contract.ShareContract
import app.mvp.presenter.BasePresenter

/**
 * Adds no members beyond what BasePresenter provides for ShareView.
 */
class CardPresenter : BasePresenter<ShareContract.ShareView>(), ShareContract.SharePresenterApi {



}
