package com.rallenix.collectionpay.ui.activity.auth

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.Logger
import app.common.ToastUtil
import app.permission.ui.JsonUtils
import app.common.util.StringUtils
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.control.mine.contracts.SelectCityContract
import app.ui.auth.CitySelectAdapter
import com.rallenix.collectionpay.control.mine.presenters.SelectCityPresenter
import com.rallenix.collectionpay.model.SelectData
import com.rallenix.collectionpay.model.Tips
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import kotlinx.android.synthetic.main.activity_select_city_dianyin.*

/**
 * 选择城市页面
 */
class SelectCityActivity : BaseMvpActivity<SelectCityPresenter>(), SelectCityContract.ISelectCityView {
    // Tags the search request so onSuccess can pick out its result by the same number.
    companion object {
        val SEARCH_REQUEST_CODE = 100
    }

    // Set up in initView and null before then, which is why transitionData reaches it only through
    // safe calls.
    var mAdapter: CitySelectAdapter? = null

    // These default coordinates are kept when the intent has no coordinate extras, so the search
    // then sends the location "0,0".
    var mLongitude = "0"
    var mLatitude = "0"

    var mCity: String = ""

    // Receives the tag that was passed to the presenter; any tag other than SEARCH_REQUEST_CODE is
    // ignored.
    override fun onSuccess(tag: Int, data: Any?) {
        when (tag) {
            SEARCH_REQUEST_CODE -> {
                // Every "[]" in the raw response becomes "\"\"" before parsing, e.g. "address":[]
                // turns into "address":"", so an empty-array field reads as an empty string.
                transitionData((data as String).replace("[]", "\"\""))
            }
        }
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(resources.getColor(R.color.framework_title_color))
        initTitle()

        // Only non-empty extras replace the defaults; a null or empty extra leaves "0" in place.
        val longitude = intent.getStringExtra("select_city_Longitude")
        val latitude = intent.getStringExtra("select_city_Latitude")

        if (!longitude.isNullOrEmpty()) {
            mLongitude = longitude
        }

        if (!latitude.isNullOrEmpty()) {
            mLatitude = latitude
        }

        Logger.error("mLongitude = $mLongitude, mLatitude = $mLatitude")
        select_city_search_tv.setOnClickListener {
            var key =  select_city_search_edit.text.toString().trim()
            if (StringUtils.isEmpty(key)) {
                ToastUtil.showToast("请输入地址")
                return@setOnClickListener
            } else {
                // The location goes out as "longitude,latitude", e.g. "116.4,39.9".
                presenter.searchInputTips(SEARCH_REQUEST_CODE, "$mLongitude,$mLatitude", key, "YOUR_API_KEY")
            }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        // The adapter starts with an empty list, and transitionData later fills that same list in
        // place.
        mAdapter = CitySelectAdapter(this, ArrayList<Tips>())
        select_city_list.layoutManager = linearLayoutManager
        select_city_list.adapter = mAdapter
    }

    private fun transitionData(result: String?) {
        // A null result, a null parse result, missing tips or an empty tips list all return early
        // and leave the shown list unchanged.
        if (result == null) return
        val data = JsonUtils.fromJson(result, SelectData::class.java)
        val renderingList: ArrayList<Tips> = data?.tips as ArrayList<Tips>? ?: return
        val realList = ArrayList<Tips>()
        if (renderingList.isNullOrEmpty()) return
        // Tips with an empty address are dropped.
        for (item in renderingList) {
            if (!StringUtils.isEmpty(item.address) &&
                    !StringUtils.isEmpty(item.address)) {
                realList.add(item)
            }
        }
        // The adapter's contents are replaced as a whole, followed by a single full refresh.
        mAdapter?.dataList?.clear()
        mAdapter?.dataList?.addAll(realList)
        mAdapter?.notifyDataSetChanged()
    }

    private fun initTitle() {
        select_city_title.setTitle("选择经营地址")
        select_city_title.setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                // The back button closes this page.
                finish()
            }
        })
    }

    override fun showError(tag: Int, msg: String?) {
    }

    override fun registerPresenter(): Class<SelectCityPresenter> {
        return SelectCityPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_city_dianyin
    }
}
