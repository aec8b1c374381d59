package app.ui.pay.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

/**
 * Card verification: the screen (CardAuthFragment, CardAuthFragment2) and its presenter
 * (CardCheckPresenter). Every request carries the caller's tag, and its result comes back to
 * showData or showError under that tag.
 */
interface CardAuthContract {

    interface CardAuthView : LoadingView {
        fun showData(code: Int, data: Any?)
        fun showError(code: Int, msg: String?)
    }

    interface CardAuthPresenter : PresenterLifecycle {
        /** Card photo to the OCR; the result is an UpLoadResultData. */
        fun recognizeCardImage(tag: Int, map: Map<String, String>?, imgList: List<String>)

        /** Sends the SMS code for bankCardNum/phone; the result is a MessageIssuedData. */
        fun sendSmsCode(tag: Int, data: JsonObject)

        /** Whether the card needs an SMS code; the result is a CheckMessageData. */
        fun checkBankCard(tag: Int, bankCardNum: String, type: Int)

        /** The holder on file; the result is a CheckCardUserInfo. */
        fun loadCardUserInfo(tag: Int)

        /** Submits the card for verification. */
        fun submitCardCheck(tag: Int, data: JsonObject)
    }
}
