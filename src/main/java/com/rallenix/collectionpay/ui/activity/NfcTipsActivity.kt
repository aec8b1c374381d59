/*
 * Shows a tips screen about reading an ID card or bank card over NFC, titled to match. It offers a
 * title-bar back control that closes the screen and a button that hands off to NfcUtils to open
 * the NFC settings.
 */
package com.rallenix.collectionpay.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.rallenix.collectionpay.R
import app.nfc.NfcUtils
import com.privatia.framework.base.BaseActivity
import com.privatia.framework.widget.NativeTitleBar

class NfcTipsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_nfc_tips
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<NativeTitleBar>(R.id.ntb_title).setTitle("NFC读取身份证或银行卡")
        // Back in the title bar only finishes this screen, returning to whichever screen started
        // it.
        findViewById<NativeTitleBar>(R.id.ntb_title).setOnBackListener(object :
            NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<Button>(R.id.btn_open_nfc).setOnClickListener { NfcUtils.openNfcSettings(this) }
    }

    override fun initData() {

    }

}
