/*
 * Shows a payment-received screen with the amount passed in by the caller, and closes with a
 * slide-down exit animation when OK is tapped. start() puts the amount string into the intent
 * under EXTRA_MONEY, and initData reads it back into the amount text, looking views up through a
 * per-activity cache.
 */
package com.rallenix.collectionpay.ui.activity.home.receipt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.rallenix.collectionpay.R
import com.privatia.framework.base.BaseActivity

class ReceiptSucceedActivity : BaseActivity() {

    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        const val EXTRA_MONEY = "PARAM_MONEY"
        fun start(context: Context, money: String) {
            val intent = Intent(context, ReceiptSucceedActivity::class.java).apply {
                putExtra(EXTRA_MONEY, money)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_receipt_succeed

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initData() {
        setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.framework_title_color))
        // A missing extra gives null, which orEmpty turns into an empty string, so the text shows
        // only the currency sign.
        val money = intent.getStringExtra(EXTRA_MONEY)
        (findViewCached<TextView>(R.id.tv_money)).text = "¥ ${money.orEmpty()}"
        (findViewCached<Button>(R.id.btn_ok)).setOnClickListener {
            finish()
            // Called right after finish so that the exit animation applies; 0 means no enter
            // animation for the screen underneath.
            overridePendingTransition(0, R.anim.anim_bottom_out)
        }
    }

    // 辅助方法：用于查找并缓存 View
    private inline fun <reified T: View> findViewCached(id: Int): T {
        return viewCache.getOrPut(id) { findViewById<T>(id) } as T
    }
}
