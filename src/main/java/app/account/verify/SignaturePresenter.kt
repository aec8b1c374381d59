package app.account.verify

import app.mvp.presenter.BasePresenter
import app.net.api.PaymentApi
import com.rallenix.collectionpay.control.mine.contracts.SignatureContract.ISignatureView
import com.rallenix.collectionpay.control.mine.contracts.SignatureContract.SignaturePresenterApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Signing the merchant agreement: tips, face-check parameters, signature upload and, when a
 * terminal is being bound, the binding. Each request shows loading, runs on io, delivers on the
 * main thread, is disposed at ON_DESTROY and reports under the caller's tag.
 */
class SignaturePresenter : BasePresenter<ISignatureView>(), SignaturePresenterApi {

    override fun loadSignatureTips(tag: Int, sn: String?) {
        mvpView.showLoading()
        val observable = PaymentApi.instance.api.queryWishCheck(sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        }), LifecycleEvent.ON_DESTROY)
    }

    override fun requestFaceVerify(tag: Int, sn: String?) {
        mvpView.showLoading()
        val observable = PaymentApi.instance.api.faceVerifyV2(sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        }), LifecycleEvent.ON_DESTROY)
    }

    /**
     * The form fields and the image files go out as one multipart request, the files under "file".
     */
    override fun uploadSignature(tag: Int, map: Map<String, String>, imgList: ArrayList<String>) {
        mvpView.showLoading()
        val observable = PaymentApi.instance.api.addWishCheck(PaymentApi.buildParts(map, imgList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        }), LifecycleEvent.ON_DESTROY)
    }

    override fun bindTerminal(sn: String, tag: Int) {
        mvpView.showLoading()
        val observable = PaymentApi.instance.api.bindTerminal(sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bindLifecycle(observable.subscribeResponse({
            mvpView.hideLoading()
            mvpView.showResult(tag, it)
        }, {
            mvpView.hideLoading()
            mvpView.showError(tag, it.errorMessage)
        }), LifecycleEvent.ON_DESTROY)
    }
}
