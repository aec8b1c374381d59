package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Settlement-card screen (ChangeRecordedCardActivity) and its presenter (BankInfoPresenter). Every
 * call takes a type that comes back with showResult or showError, so one view can tell the replies
 * apart.
 */
interface ChangeRecordedCardContract {

    interface ChangeRecordedCardView : LoadingView {
        fun showResult(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }

    interface ChangeRecordedCardPresenterApi : PresenterLifecycle {
        fun loadBankList(type: Int)
        fun loadBranchList(bankProvinceCode: String, bankCityCode: String, bankCode: String, type: Int)
        fun uploadImage(type: Int, map: MutableMap<String, String>?, imgList: ArrayList<String>)
        fun updateCard(type: Int, data: JsonObject)
        fun loadRecordedCard(type: Int)
        fun loadBranchRegions(type: Int)
        fun queryCardBin(type: Int, bankCardNum: String)
    }
}
