/*
 * Shows the merchant's Alipay and WeChat authorization status and a list of authorization items,
 * and reloads them each time the screen resumes. Each onResume asks the presenter for status under
 * REQUEST_DETAIL, and onSuccess passes that reply to showAuthDetail, which fills texts, colors,
 * group visibility and the adapter list. Tapping an item with no wxFlag opens a merchant-name
 * dialog. The name is submitted under REQUEST_REFRESH, and a successful submit starts another
 * status load. Items that have a wxFlag lead to the WeChat authorization page instead.
 */
package com.rallenix.collectionpay.ui.activity.home.scan_auth

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.control.home.contracts.QuavaViaContract
import com.rallenix.collectionpay.control.home.presenters.QuavaViaPresenter
import com.rallenix.collectionpay.model.QuavaViaData
import com.rallenix.collectionpay.model.QuavaViaDetData
import com.rallenix.collectionpay.model.WeChatPageData
import com.rallenix.collectionpay.ui.activity.auth.BaseLocationActivity
import app.ui.dialog.MerchantNameDialog
import app.common.ToastUtil2
import app.common.util.ImageUtils
import com.privatia.framework.widget.NativeTitleBar
import com.google.gson.JsonObject
import androidx.core.content.ContextCompat
import app.quavavia.adapter.QuavaViaAdapter

class QuavaViaActivity : BaseLocationActivity<QuavaViaPresenter>(), QuavaViaContract.IQuavaViaView {

    /**
     * Keyed by view id, so each id is searched with findViewById once and the same view is reused
     * afterwards.
     */
    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        // Request tags sent to the presenter and handed back in onSuccess and showError, so a
        // reply can be matched to a name submission (REFRESH) or a status load (DETAIL).
        const val REQUEST_REFRESH = 100
        const val REQUEST_DETAIL = 101

        /** 启动扫码认证界面 */
        fun start(context: Context) {
            context.startActivity(Intent(context, QuavaViaActivity::class.java))
        }
    }
    /**
     * Created empty in initView; showAuthDetail replaces its list after each status load.
     */
    private var adapter: QuavaViaAdapter? = null

    private fun loadAuthData() {
        presenter.loadScanAuthStatus(REQUEST_DETAIL)
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        initTitleBar(findViewCached<NativeTitleBar>(R.id.auth_title), "扫码认证")
        val recyclerView = findViewCached<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = QuavaViaAdapter(ArrayList())
        // The listener casts the adapter back to read the tapped item and stores it in
        // selectedData before choosing between the dialog and the WeChat page.
        adapter?.setOnItemClickListener { clickedAdapter, _, position ->
            val data = (clickedAdapter as QuavaViaAdapter).getItem(position)
            selectedData = data
            // 没有微信标识时先输入商户名
            if (data.wxFlag.isNullOrEmpty()) {
                showInputDialog(data)
            } else {
                navigateToWeChatAuth(data)
            }
        }
        recyclerView.adapter = adapter
    }

    private var selectedData: QuavaViaDetData? = null

    /**
     * Holds the latest name typed into the dialog; it is written just before submitAuthRequest
     * runs.
     */
    private var inputName = ""

    /**
     * Builds the body as {"merName": name, "id": itemId}. The id is added only when the item and
     * its id are non-empty, so a null item sends merName alone.
     */
    private fun submitAuthRequest(merchantName: String, authDetData: QuavaViaDetData?) {
        val p = JsonObject()
        p.addProperty("merName", merchantName)
        if (!(authDetData?.id).isNullOrEmpty()){
            p.addProperty("id",authDetData?.id)
        }
        presenter.submitMerName(REQUEST_REFRESH, p)
    }

    private fun navigateToWeChatAuth(data: QuavaViaDetData) {
        // Navigation happens only when both authStatusName and operationTips hold real text. A
        // null, an empty string or the literal "null" in either one blocks it, matching the test
        // showAuthDetail uses to hide the WeChat group.
        val wxAuthGroupVisibility = data.authStatusName.isNullOrEmpty() || data.operationTips.isNullOrEmpty()||data.authStatusName == "null"||data.operationTips == "null"
        if (!wxAuthGroupVisibility){
            WeiXAuthActivity.start(this, WeChatPageData(data.wxAuthImg, data.wxAuthTips))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_auth
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than once at creation refreshes the status after returning from
        // WeiXAuthActivity or any other screen.
        loadAuthData()
    }

    override fun registerPresenter(): Class<out QuavaViaPresenter> {
        return QuavaViaPresenter::class.java
    }

    override fun showError(tag: Int, msg: String?) {
        // Errors from both tags end here; only the message is shown.
        ToastUtil2.showToast(msg)
    }

    override fun onSuccess(tag: Int, data: Any?) {
        when (tag) {
            // A successful submit carries no new status itself, so the detail is fetched again.
            REQUEST_REFRESH -> loadAuthData()
            // A reply with a null detail leaves the current views unchanged.
            REQUEST_DETAIL -> (data as QuavaViaData).detail?.let { showAuthDetail(it) }
        }
    }

    private fun colorForFlag(flag: String?): Int {
        // Flags "1" and "2" each get their own color, while "0", null and any other value share
        // common_04B703.
        return when (flag) {
            "1" -> ContextCompat.getColor(this, R.color.common_FD9F3D)
            "2" -> ContextCompat.getColor(this, R.color.common_F72E2E)
            "0" -> ContextCompat.getColor(this, R.color.common_04B703)
            else -> ContextCompat.getColor(this, R.color.common_04B703)
        }
    }

    private fun showAuthDetail(data: QuavaViaDetData) {
        (findViewCached<TextView>(R.id.tv_shop_name_tips)).text = data.merchantName
        ImageUtils.loadImage(this,data.aliIcon, (findViewCached<ImageView>(R.id.iv_alipay)))
        (findViewCached<TextView>(R.id.tv_alipay_state)).text = data.aliStatusName
        (findViewCached<TextView>(R.id.tv_alipay_state)).setTextColor(colorForFlag(data.aliFlag))
        ImageUtils.loadImage(this,data.wxIcon, (findViewCached<ImageView>(R.id.iv_wx)))
        (findViewCached<TextView>(R.id.tv_wx_state)).text = data.wxStatusName
        (findViewCached<TextView>(R.id.tv_wx_state)).setTextColor(colorForFlag(data.wxFlag))
        (findViewCached<TextView>(R.id.tv_wx_auth_tips)).text = data.authStatusName
        (findViewCached<TextView>(R.id.tv_wx_re_auth)).text = data.operationTips
        val wxAuthGroupVisibility = data.authStatusName.isNullOrEmpty() || data.operationTips.isNullOrEmpty()||data.authStatusName == "null"||data.operationTips == "null"
        // The group is shown and its tap handler attached only when both texts pass the real-text
        // test.
        if (wxAuthGroupVisibility){
            (findViewCached<Group>(R.id.group_wx_auto)).visibility = View.GONE
        }else{
            (findViewCached<Group>(R.id.group_wx_auto)).visibility = View.VISIBLE
            (findViewCached<ConstraintLayout>(R.id.cl_wx_layout)).setOnClickListener { _ ->
                navigateToWeChatAuth(data)
            }
        }
        // The sub-title group is visible only when the authorization list has at least one entry.
        val shouldShowSubTitles = !data.authListVoList.isNullOrEmpty()
        if (shouldShowSubTitles) (findViewCached<Group>(R.id.group_sub_title)).visibility = View.VISIBLE else (findViewCached<Group>(R.id.group_sub_title)).visibility = View.GONE
        adapter?.setList(data.authListVoList)
    }

    // 辅助方法：用于查找并缓存 View
    private inline fun <reified T: View> findViewCached(id: Int): T {
        // Because T is reified, the cast is checked, so asking for the wrong view type for an id
        // throws ClassCastException.
        return viewCache.getOrPut(id) { findViewById<T>(id) } as T
    }

    private fun showInputDialog(data: QuavaViaDetData) {
        // The dialog receives the tapped item as well. The entered name is stored, then submitted
        // with that item's id.
        MerchantNameDialog(this, object : MerchantNameDialog.MerchantNameListener {
            override fun onNameEntered(inputName: String) {
                this@QuavaViaActivity.inputName = inputName
                submitAuthRequest(this@QuavaViaActivity.inputName, data)
            }

        },data).createDialog()?.show()
    }

}
