/*
 * Declares a HelpPresenterApi presenter over HelpView, adding no members.
 */
package app.account.verify

import app.contract.HelpContract
import app.mvp.presenter.BasePresenter

class AccountPresenter : BasePresenter<HelpContract.HelpView>(), HelpContract.HelpPresenterApi {

}
