package com.rallenix.collectionpay.control.mine.contracts

import app.mvp.contract.LoadingView
import app.mvp.contract.PresenterLifecycle

/**
 * Signing the merchant agreement (SignaturePresenter, SignatureActivity). Every reply comes back
 * under the tag the caller passed.
 */
interface SignatureContract {

    interface ISignatureView : LoadingView {
        fun onSuccess(tag: Int, data: Any?)
        fun showError(tag: Int, msg: String?)
        fun showResult(tag: Int, data: Any?) = onSuccess(tag, data)
    }

    interface SignaturePresenterApi : PresenterLifecycle {
        /** The agreement tips for sn (null: the merchant's own). */
        fun loadSignatureTips(tag: Int, sn: String?)

        /** Face-check parameters for the signer. */
        fun requestFaceVerify(tag: Int, sn: String?)

        /** Uploads the signature images with the form fields. */
        fun uploadSignature(tag: Int, map: Map<String, String>, imgList: ArrayList<String>)

        /** Binds the terminal sn to the merchant. */
        fun bindTerminal(sn: String, tag: Int)
    }
}
