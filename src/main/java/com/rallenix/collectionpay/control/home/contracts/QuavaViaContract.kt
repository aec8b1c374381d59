package com.rallenix.collectionpay.control.home.contracts

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle
import com.google.gson.JsonObject

interface QuavaViaContract {

    /**
     * loadScanAuthStatus loads the scan-auth statuses (QuavaViaData); submitMerName submits the
     * store name of one row (WeChatAuthData). Both echo the caller's tag back to IQuavaViaView.
     */
    interface IQuavaViaPresenter : PresenterLifecycle {
        fun loadScanAuthStatus(tag: Int)
        fun submitMerName(tag: Int, data: JsonObject)
    }

    interface IQuavaViaView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
    }
}
