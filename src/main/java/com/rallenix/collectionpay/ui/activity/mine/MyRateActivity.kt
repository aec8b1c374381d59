/*
 * Shows the user's rates in a vertical list. initView sets up the title, attaches an empty adapter
 * and then asks the presenter for rates, tagged with rateRequestCode. showResult passes a
 * non-empty list to the adapter, and showError shows the message as a toast.
 */
package com.rallenix.collectionpay.ui.activity.mine

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.collectionpay.R
import app.contract.RateContract
import app.account.verify.RatePresenter as MyRatePresenter
import app.balance.bill.RateAdapter as MyRateAdapter
import com.rallenix.collectionpay.model.RateData
import app.common.ToastUtil
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import kotlinx.android.synthetic.main.activity_my_rate_dianyin.*

class MyRateActivity : BaseMvpActivity<MyRatePresenter>(), RateContract.RateView {

    private var adapter: MyRateAdapter? = null

    override fun initView() {
        super.initView()
        setStatusBarColor(resources.getColor(R.color.framework_title_color))
        initTitle()
        // The adapter is attached before loadRates is called, so the result has somewhere to go
        // when it arrives.
        adapter = MyRateAdapter(this, arrayListOf())
        my_rate_recycler.layoutManager = LinearLayoutManager(this)
        my_rate_recycler.adapter = adapter
        presenter.loadRates(rateRequestCode)
    }

    private fun initTitle() {
        my_rate_title.setTitle("我的费率")
        my_rate_title.setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    override fun registerPresenter() = MyRatePresenter::class.java

    override fun getLayoutId(): Int = R.layout.activity_my_rate_dianyin

    override fun showError(tag: Int, msg: String?) {
        msg?.let {
            ToastUtil.show(it)
        }
    }

    override fun showResult(tag: Int, data: Any?) {
        if (tag == rateRequestCode) {
            val list = data as ArrayList<RateData>
            // An empty list leaves the adapter showing what it already holds.
            if (!list.isEmpty()) {
                adapter!!.setData(list)
            }
        }
    }

    companion object {
        /**
         * The tag is sent with loadRates and matched in showResult; results carrying any other tag
         * are ignored.
         */
        var rateRequestCode = 101
    }
}
