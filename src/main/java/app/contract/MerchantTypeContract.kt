/*
 * Pairs the merchant-type screen with its presenter. The tag passed to loadMerchantTypes returns
 * with the reply.
 */
package app.contract

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * Merchant types of a terminal type (MerchantTypePresenter, MerchantTypeActivity).
 */
interface MerchantTypeContract {

    interface MerchantTypeView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface MerchantTypePresenterApi : PresenterLifecycle {
        /**
         * Unlike the other requests here, the tag comes second, after the nullable typeId.
         */
        fun loadMerchantTypes(typeId: Int?, tag: Int)
    }
}
