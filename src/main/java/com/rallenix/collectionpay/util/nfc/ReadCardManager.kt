/*
 * Ties NFC card reading to an Activity or Fragment lifecycle. As a LifecycleObserver it starts the
 * EidLink SDK on create, enables reader mode with nfcListener on resume, disables it on pause and
 * releases the SDK on destroy. Each discovered tag is routed by its tech list: NfcB tags go to the
 * EidLink SDK for ID-card reading unless isReadBank is set, and all other tags are read as bank
 * cards over IsoDep. Bank and ID-card results are delivered through ReadCardCallback.
 */
package com.rallenix.collectionpay.util.nfc

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.NfcB
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.eidlink.idocr.sdk.bean.EidlinkResult
import com.eidlink.idocr.sdk.listener.OnGetResultListener

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import app.nfc.DeviceUtils
import app.nfc.EidLinkConfig
import app.nfc.NfcCallback
import app.nfc.NfcUtils.disableReaderMode
import app.nfc.NfcUtils.enableReaderWithCallback
import app.nfc.NfcUtils.openNfcSettings
import com.orhanobut.logger.Logger
import app.common.ToastUtil2

import java.io.IOException

/**
 * http receives every reported result, and isReadBank set to true sends every tag down the
 * bank-card path.
 */
class ReadCardManager(val http: ReadCardCallback, val isReadBank:Boolean = false): LifecycleObserver {

    /**
     * Message codes handled by handler: CONNECT_WHAT runs the bank read and READ_CARD_WHAT
     * re-enables reader mode.
     */
    companion object {
        const val CONNECT_WHAT = 3
        const val READ_CARD_WHAT = 1000
    }
    /**
     * Set in onCreate and cleared in onDestroy; the handler, the dialog and the reader restart all
     * read it.
     */
    private var activity: Activity? = null
    private var nfcAdapter : NfcAdapter?=null
    /**
     * Written in readBankCard on the NFC callback and read later by handler on the main thread.
     */
    private var isoDep: IsoDep?=null
    private var cardNumber = ""

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        Logger.e("onCreate")
        // A Fragment owner resolves to its host activity; any other owner is cast to Activity.
        activity = if(owner is Fragment){
            owner.requireActivity()
        }else{
            owner as Activity
        }
        EidLinkConfig.initSdk(activity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        Logger.e("onResume")
        val activity = if(owner is Fragment){
            owner.requireActivity()
        }else{
            owner as Activity
        }
        // Kept so that onPause and the Samsung path disable the same adapter that was enabled
        // here.
        nfcAdapter = enableReaderWithCallback(activity,nfcListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        Logger.e("onPause")
        val activity = if(owner is Fragment){
            owner.requireActivity()
        }else{
            owner as Activity
        }
        disableReaderMode(activity,nfcAdapter)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Logger.e("onDestroy")
        EidLinkConfig.eidLinkSE.release()
        activity = null
    }

    private val nfcListener = object : NfcCallback {
        override fun onTagDiscovered(tag: Tag) {
            // For example, with isReadBank false, a tag listing NfcB goes to readIdCard, while a
            // tag listing only IsoDep and NfcA goes to readBankCard.
            if(isReadBank||!isReadIdCard(tag)){
                //read bank card
                readBankCard(tag)
            }else{
                //read id card
                readIdCard(tag)
            }
        }

        override fun onStateChanged(isEnabled: Boolean) {
            // True shows the settings dialog; false only logs.
            if(isEnabled){
                showAlertDialog()
            }else{
                Logger.e("设备不支持NFC")
            }
        }
    }

    private val isSamsungDevice :Boolean
       get() = Build.BRAND =="samsung"

    /**
     * Bound to the main looper, so the bank read, toasts and the reader restart run on the main
     * thread.
     */
    private val handler: Handler =
        @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    CONNECT_WHAT -> {
                        // Checked 100 ms after connect() was attempted; any other state closes the
                        // tag and asks for the card again.
                        if (isoDep?.isConnected == true) {
                            try {
                                readBank(isoDep!!)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                runCatching { isoDep?.close() }
                                ToastUtil2.show("银行卡读取失败，请换张银行卡试试")
                            }
                        } else {
                            runCatching { isoDep?.close() }
                            ToastUtil2.show("NFC连接失败,请重新贴卡")
                        }
                    }
                    READ_CARD_WHAT ->{
                        enableReaderWithCallback(activity,nfcListener)
                    }
                }
            }
        }

    /**
     * Returns true as soon as any tech entry equals the NfcB class name.
     */
    private fun isReadIdCard(tag: Tag): Boolean{
            val techList = tag.techList
            for (tech in techList) {
                if(tech == NfcB::class.java.name){
                    return true
                }
            }
            return false
    }
        @Throws(Exception::class)
        private fun readBank(isoDep: IsoDep) {
            val selectResponse: ByteArray =
                isoDep.transceive(DeviceUtils.hexToBytes("00A4040008A000000333010101"))
            // When the first response has 4 bytes or fewer, the second command is sent and its
            // response is not inspected.
            if (selectResponse.size <= 4) {
                isoDep.transceive(DeviceUtils.hexToBytes("00A4040008A000000333010102"))
            }
            val recordResponse: ByteArray =
                isoDep.transceive(DeviceUtils.hexToBytes("00B2011400"))
            cardNumber = DeviceUtils.extractTlvValue(recordResponse)
            if (!TextUtils.isEmpty(cardNumber)) {
                //本次读取的银行卡卡号
                if (cardNumber.length > 19) {
                    cardNumber = cardNumber.substring(0, 19)
                }
                http.reportBankNum(cardNumber)
            }else{
                ToastUtil2.show("银行卡读取失败，请换张银行卡试试")
            }
            // Reached after both the reported and the empty result; an exception skips it and the
            // handler's catch closes the tag instead.
            isoDep.close()
        }

        private fun readBankCard(tag: Tag) {
            try {
                // A tag without IsoDep support leaves isoDep null, so the handler later takes the
                // not-connected branch.
                isoDep = IsoDep.get(tag)
                try {
                    if (isoDep != null) {
                        isoDep!!.connect()
                    }
                } catch (i: IOException) {
                }
                // The read is deferred to the main thread 100 ms after the connection attempt.
                handler.sendEmptyMessageDelayed(CONNECT_WHAT, 100)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun readIdCard(tag: Tag) {
            val eid = EidLinkConfig.eidLinkSE
            // The SDK object may be missing if initialization in onCreate did not produce one.
            if (null == eid) {
                ToastUtil2.show("eid对象为空，请初始化sdk成功后再使用sdk功能。")
                return
            }
            eid.readIDCard(tag, resultListener)
        }

        /**
         * 监控读卡结果监听
         */
        private val resultListener: OnGetResultListener = object : OnGetResultListener {
            override fun onFailed(i: Int, msg: String, biz_id: String) {
                Logger.e("读卡失败: $i,$msg,biz_id$biz_id")
                ToastUtil2.show(msg)
                // On Samsung devices, reader mode is stopped after each result and turned back on
                // 3000 ms later through READ_CARD_WHAT.
                if(isSamsungDevice){
                    disableReaderMode(activity,nfcAdapter)
                    handler.sendEmptyMessageDelayed(READ_CARD_WHAT,3000)
                }
            }

            override fun onStart() {
                super.onStart()
                ToastUtil2.show("开始读卡")
            }

            override fun onSuccess(eidlinkResult: EidlinkResult) {
                if(isSamsungDevice){
                    disableReaderMode(activity,nfcAdapter)
                    handler.sendEmptyMessageDelayed(READ_CARD_WHAT,3000)
                }
                val reqId = eidlinkResult.reqId
                // Only a non-null, non-empty request id is reported.
                if(!reqId.isNullOrEmpty()){
                    http.reportRequestId(reqId)
                }
            }
        }

    /**
     * The dialog cannot be dismissed by cancelling; its single button opens the NFC settings.
     */
    private fun showAlertDialog() {
        AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage("当前NFC未启用，点击前往设置NFC页面!")
            .setNegativeButton(
                "确定"
            ) { _, _ -> openNfcSettings(activity) }
            .setCancelable(false)
            .create()
            .show()
    }
    /**
     * Implemented by the owner to receive the bank card number or the SDK request id.
     */
    interface ReadCardCallback{
        fun reportBankNum(bankNum :String)
        fun reportRequestId(requestId :String)
    }
}
