/*
 * Drives a signing screen: the user draws a signature, passes a face check, and then the signature
 * image is uploaded; when a serial number was passed in, a terminal is also bound. Every presenter
 * call carries a request code, and onSuccess switches on that code to start the next step, so the
 * chain runs tips load, face verify, signature upload, then the optional bind. The signature file
 * is written on the main thread and compressed on a worker thread. The result comes back through a
 * main-looper handler, which uploads the shared imagePaths list, and machineSn, read once from the
 * intent, picks the final branch.
 */
package com.rallenix.collectionpay.ui.activity.auth

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.control.mine.contracts.SignatureContract
import app.account.verify.SignaturePresenter
import com.rallenix.collectionpay.model.BindMachineData
import com.rallenix.collectionpay.model.FaceVerifyData
import com.rallenix.collectionpay.model.SignatureTipsAddData
import com.rallenix.collectionpay.model.SignatureTipsData
import com.rallenix.collectionpay.ui.activity.MainActivity
import app.permission.ui.DebouncedClickListener
import app.permission.ui.PermissionHelper
import face.verify.FaceVerifyManager
import app.permission.ui.navigateBySkipStatus
import app.permission.ui.openWebView
import app.permission.ui.toHtmlSpanned
import app.common.Logger
import app.common.ToastUtil
import app.common.util.ImageUtils
import com.privatia.common.component.signature.SignatureView
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar

import java.io.File
import java.io.IOException

class SignatureActivity : BaseMvpActivity<SignaturePresenter>(), SignatureContract.ISignatureView {

    /**
     * Read from EXTRA_SN, this is null when start got no non-empty sn, and null makes the
     * CHECK_ORDER_CODE branch navigate directly instead of binding.
     */
    private var machineSn: String? = null
    /**
     * Holds at most one compressed signature path, because processSignatureImage clears it before
     * adding, and the handler passes it to uploadSignature.
     */
    private var imagePaths = arrayListOf<String>()

    /**
     * Bound to the main looper so the upload starts on the UI thread once the worker thread has
     * finished compressing; onDestroy drops any pending messages.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == CHECK_ORDER_CODE) {
                // A null or non-String obj becomes null, which is then sent as an empty
                // wishCheckOrderNo.
                val orderNo: String? = if (msg.obj is String) {
                    msg.obj as String
                } else {
                    null
                }
                // Reuses CHECK_ORDER_CODE as the request code so the reply lands in the
                // CHECK_ORDER_CODE branch of onSuccess.
                presenter.uploadSignature(CHECK_ORDER_CODE,mapOf(
                    "wishCheckOrderNo" to (orderNo ?: "")
                ),imagePaths)
            }
        }
    }


    override fun initView() {
        super.initView()
        machineSn = intent.getStringExtra(EXTRA_SN)
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        initTitleBar()
        findViewById<TextView>(R.id.signature_commit_tv).setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick() {
                // The touched check and the face verify request run inside the callback given to
                // requestCameraAndStorage, not directly on click.
                PermissionHelper.requestCameraAndStorage(this@SignatureActivity) {
                    // isTouched gates submission: an untouched pad only shows a toast and sends no
                    // request.
                    if (findViewById<SignatureView>(R.id.signature_view).isTouched) {
                        presenter.requestFaceVerify(FACE_VERIFY_CODE, machineSn)
                    } else {
                        ToastUtil.show("请先签名")
                    }
                }
            }
        })

        //绑定签名的listener
        findViewById<SignatureView>(R.id.signature_view).setStartSignatureListener(object : SignatureView.OnStartSignatureListener {
            override fun onStartSignature() {
                // Hides the tip group on the first stroke; the clear button shows it again.
                findViewById<Group>(R.id.group_tips).visibility = View.GONE
            }

        })
        initClickListeners(
            R.id.signature_clear_tv,R.id.tv_agreement
        )
        // Requests tip text for this serial number, and the reply fills the three tip views in the
        // TIPS_CODE branch.
        presenter.loadSignatureTips(TIPS_CODE, machineSn)
    }

    /**
     * Starts MainActivity without calling super, so back does not finish this screen the default
     * way.
     */
    override fun onBackPressed() {
        toMainActivity()
    }

    private fun initTitleBar() {
        findViewById<NativeTitleBar>(R.id.signature_title).run {
            setTitle("签约")
            setOnBackListener(object : NativeTitleBar.OnBackClickListener {
                override fun onClick(v: View) {
                    toMainActivity()
                }
            })
        }
    }

    override fun onClickEvent(v: View?) {
        super.onClickEvent(v)
        when (v?.id) {
            R.id.signature_clear_tv -> {
                // Clearing resets the pad that the commit check reads through isTouched, so the
                // user must sign again before submitting.
                findViewById<SignatureView>(R.id.signature_view).clear()
                findViewById<Group>(R.id.group_tips).visibility = View.VISIBLE
            }
            R.id.tv_agreement -> openWebView(this,"商户协议","lyfshh5/#/merchant-agreement")
        }

    }


    /**
     * 先保存签名图片 如果成功 检测订单状态
     */
    private fun saveSignature(orderNo: String?) {
        try {
            val f =
                findViewById<SignatureView>(R.id.signature_view).saveToFile(System.currentTimeMillis().toString() + "")
            if (f == null || (f.absolutePath == null)) {
                return
            }
            showLoading()
            // Compression runs off the main thread, and its result returns through handler.
            Thread { processSignatureImage(f,orderNo) }.start()
        } catch (e: IOException) {
            // Only an IOException from saveToFile is caught here; it hides the loading indicator
            // and asks the user to retry.
            Logger.logThrowable("exception->${e.message}",e)
            e.printStackTrace()
            hideLoading()
            ToastUtil.show("签名保存失败，请重试")
        }
    }

    /**
     * 压缩签名图片后提交订单检测
     */
    private fun processSignatureImage(f: File, orderNo: String?) {
        Logger.error("path->${f.absolutePath}")
        //压缩图片
        val file2 = ImageUtils.compressImageToSize(f.absolutePath,this,30)
        if (file2 != null) {
            // Clearing first keeps paths from earlier attempts out of the upload list.
            imagePaths?.clear()
            imagePaths.add(file2.absolutePath)

            val msg = Message.obtain()
            msg.what = CHECK_ORDER_CODE
            // Carries the face-check order number to the handler as obj.
            msg.obj = orderNo
            handler.sendMessage(msg)
        }
    }




    override fun registerPresenter(): Class<SignaturePresenter> {
        return SignaturePresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_signature_dianyin
    }



    private fun toCheckCardActivity() {
        startActivity(Intent(this, CheckCardActivity::class.java))
    }

    private fun toMainActivity(){
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun showError(code: Int, message: String?) {
        message?.let {
            ToastUtil.show(it)
        }
    }

    override fun onSuccess(code: Int, result: Any?) {
        when (code) {
            FACE_VERIFY_CODE -> {
                // The cast assumes the presenter returns the model type that matches each code; a
                // null detail starts no face check.
                val faceVerifyData = result as FaceVerifyData
                val faceVerifyDetData = faceVerifyData.detail
                if (faceVerifyDetData != null) {
                    showLoading()
                    // Passes eight detail fields in order, and the loading indicator shown just
                    // before is hidden when onLoginFinished fires.
                    FaceVerifyManager.getInstance().startFaceVerify(this,faceVerifyDetData.faceId,faceVerifyDetData.orderNo,faceVerifyDetData.nonce,faceVerifyDetData.userId,faceVerifyDetData.sign,faceVerifyDetData.appId,faceVerifyDetData.license,object : FaceVerifyManager.FaceVerifyCallback {
                        override fun onLoginFinished(){
                            hideLoading()
                        }

                        override fun onVerifySucceeded(videoPath: String?) {
                            // The face-check order number becomes wishCheckOrderNo in the later
                            // upload.
                            saveSignature(faceVerifyDetData.orderNo)
                        }

                        override fun onVerifyFailed() {
                        }
                    })
                }
            }

            TIPS_CODE -> {
                val data = result as SignatureTipsData
                findViewById<TextView>(R.id.tv_tips_title).text = data.detail?.tipsTitle
                // The content goes through toHtmlSpanned, while the title and user name are set as
                // plain strings.
                findViewById<TextView>(R.id.tv_tips_content).text = data.detail?.revisionTipsContent.toHtmlSpanned()
                findViewById<TextView>(R.id.tv_tips).text = data.detail?.userName

            }

            CHECK_ORDER_CODE ->  {
                // Without a serial number, skipStatus from the upload reply decides the next
                // screen; with one, a terminal bind is requested and navigation waits for
                // BIND_MACHINE_CODE.
                if (machineSn.isNullOrEmpty()) {
                    val addResult = result as SignatureTipsAddData
                    addResult.detail?.skipStatus?.let {
                        navigateBySkipStatus(this,it)
                    }
                } else {
                    presenter.bindTerminal(machineSn?:"", BIND_MACHINE_CODE)
                }
            }

            BIND_MACHINE_CODE -> {
                // The success toast shows before the result is read, so it appears even when
                // detail or skipStatus is null and no navigation follows.
                ToastUtil.showSuccess("机具绑定成功")
                val data = result as BindMachineData
                data.detail?.let {
                    it.skipStatus?.let { skipStatus ->
                            navigateBySkipStatus(this,skipStatus)
                    }
                }
            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes any queued CHECK_ORDER_CODE message so no upload starts after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }
    companion object {
        /**
         * Each step has its own code so onSuccess can tell the replies apart.
         */
        const val FACE_VERIFY_CODE = 103
        const val TIPS_CODE = 104
        const val CHECK_ORDER_CODE = 105
        const val BIND_MACHINE_CODE = 106

        const val EXTRA_SN = "PARAM_SN"

        //跳转到签约页面
        fun start(context: Context, sn: String? = null) {
            val intent = Intent(context, SignatureActivity::class.java)
            // An empty sn is left out of the intent, so machineSn reads null and the flow skips
            // binding.
            if (!sn.isNullOrEmpty()) {
                intent.putExtra(EXTRA_SN, sn)
            }
            context.startActivity(intent)
        }
    }
}
