/*
 * Shows a list of merchant types loaded by the presenter, optionally for a terminal type taken
 * from the launching intent. initView attaches an adapter backed by mList and then requests the
 * list with REQUEST_LIST. The presenter replies through onSuccess or showError using that tag.
 * Returned items are appended to the adapter's data and the whole list is refreshed.
 */
package com.rallenix.collectionpay.ui.activity.auth

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.collectionpay.R
import app.contract.MerchantTypeContract
import app.ui.auth.MerchantTypeAdapter
import app.account.verify.MerchantTypePresenter
import com.rallenix.collectionpay.model.MerchantTypeVoData
import com.rallenix.collectionpay.model.YqfMerchantTypeVoDataItem
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import app.common.ToastUtil
import kotlinx.android.synthetic.main.activity_merchant_type_list_dianyin.*

/**
 * 注册-选择商户类型
 * @deprecated 已迁移到 AccountAuthTypeActivity
 */
@Deprecated("AccountAuthTypeActivity")
class MerchantTypeActivity : BaseMvpActivity<MerchantTypePresenter>(), MerchantTypeContract.MerchantTypeView {
    override fun registerPresenter(): Class<MerchantTypePresenter> {
        return MerchantTypePresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_merchant_type_list_dianyin;
    }

    private fun initTitle() {
        register_title.setTitle("账号认证")
        register_title.setOnBackListener(
            object : NativeTitleBar.OnBackClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            }
        )
    }

    // Set in initView before the load starts, so onSuccess can use it. Reading it before initView
    // runs would throw UninitializedPropertyAccessException.
    lateinit var mAdapter: MerchantTypeAdapter;
    // Backing list handed to the adapter when it is built.
    private val mList = ArrayList<YqfMerchantTypeVoDataItem>();

    override fun showError(tag: Int, msg: String?) {
        msg?.let { ToastUtil.showError(it) }
    }

    override fun onSuccess(tag: Int, data: Any?) {
        if (tag == REQUEST_LIST) {
            val merchantTypes = data as MerchantTypeVoData
            val infoList = merchantTypes.list
            // An empty response leaves the list unchanged and skips the refresh.
            if (infoList.isNotEmpty()) {
                //更新数据
                val adapterData = mAdapter.dataList
                // Items are appended rather than replaced, so repeated successful responses add
                // up. If dataList is null nothing is added, but the refresh still runs.
                adapterData?.addAll(infoList)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * This tag is passed to loadMerchantTypes and matched in onSuccess.
         */
        val REQUEST_LIST = 100
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        initTitle()
        mAdapter = MerchantTypeAdapter(this, mList)
        merchant_recycler.layoutManager = LinearLayoutManager(this)
        merchant_recycler.adapter = mAdapter
        // -1 marks a missing extra and becomes a null terminal type argument, so -1 itself is
        // never sent.
        val terminalType: Int = intent.getIntExtra("terminalType", -1)
        if (terminalType == -1) {
            presenter.loadMerchantTypes(null, REQUEST_LIST)
        } else {
            presenter.loadMerchantTypes(terminalType, REQUEST_LIST)
        }
    }


}
