/*
 * Shows a full-screen popup in which the user picks a province, then a city, then (optionally) a
 * county, all in one RecyclerView whose list mList is refilled for each level. Tapping a row
 * stores its name and code and loads the next level from the AreaBean tree, using the saved row
 * positions. The last level reports the combined result to OnBackCall and dismisses the popup.
 * mProvList, mCityList and mCountyList keep each level's rows so the header tabs can switch back
 * through selector. The constructor builds the window and adapter; setData must then be called to
 * show the popup and supply the tree.
 */
package com.privatia.common.component.selectaddress

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privatia.common.R

/**
 * 省市区选择弹窗
 */
class SelectAddressPopup(context: Context, onBackCall: OnBackCall) : View.OnClickListener {

    /**
     * Created in setPopupWindow during init, which is why later code uses it with !!.
     */
    private var popupWindow: PopupWindow? = null
    private var contentView: View? = null
    private lateinit var closeIv: ImageView
    /**
     * Adapter positions of the chosen rows. Each level's rows are built in the same order as the
     * tree's children, so these positions also index mData and province.children in loadCity and
     * loadCounty.
     */
    private var positionProv = 0
    private var positionCity = 0
    private var positionCounty = 0
    /**
     * Level of the row tapped last; null until a row is tapped in the current session.
     */
    private var type: Int? = null

    private lateinit var provTv: TextView
    private lateinit var cityTv: TextView
    private lateinit var areaTv: TextView
    private lateinit var view1: View
    private lateinit var view2: View
    private lateinit var view3: View
    private lateinit var provLl: View
    private lateinit var cityLl: View
    private lateinit var areaLl: View

    /**
     * Chosen names, joined to form the result string. clearData sets them to "" before each
     * showing, so an unchosen level adds nothing instead of "null".
     */
    private var stringProv: String? = null
    private var stringCity: String? = null
    private var stringCounty: String? = null

    private var codeProv: String? = null
    private var codeCity: String? = null
    private var codeCounty: String? = null

    private lateinit var recyclerView: RecyclerView
    /**
     * The province tree from AreaBean.list. It is set only when mProvList is empty, so later
     * setData calls keep the first tree.
     */
    private var mData: List<Province>? = null
    /**
     * The only list given to the adapter; every level switch clears and refills it, then calls
     * notifyDataSetChanged.
     */
    private val mList = mutableListOf<MyLiveBean>()
    private val mProvList = mutableListOf<MyLiveBean>()
    private val mCityList = mutableListOf<MyLiveBean>()
    private val mCountyList = mutableListOf<MyLiveBean>()
    private lateinit var adapter: LocationPopupAdapter
    private var hasCounty = false
    private var mContext: Context? = null
    private var mOnBackCall: OnBackCall? = null

    /**
     * In both calls, codeLast receives the same value as countyCode.
     */
    interface OnBackCall {
        fun addressCallBack(
            result: String?, proCode: String?, cityCode: String?, countyCode: String?, codeLast: String?,
            proName: String?, cityName: String?, countyName: String?
        )
    }

    /**
     * These match the type stored in each MyLiveBean, which tells the click handler which level a
     * row belongs to.
     */
    companion object {
        val TYPE_PROV_INT = 0
        val TYPE_CITY_INT = 1
        val TYPE_COUNTY_INT = 2
    }

    private fun clearData() {
        type = null
        stringProv = ""
        stringCity = ""
        stringCounty = ""
    }

    private fun initAdapter() {
        // The lambda's position is the tapped row's index in mList.
        adapter = LocationPopupAdapter(mList) { _, any, position ->
            val bean: MyLiveBean = any as MyLiveBean
            type = bean.type ?: null
            when {
                type == TYPE_PROV_INT -> {  //选中省->加载市数据
                    positionProv = position
                    stringProv = bean.name
                    codeProv = bean.code
                    provTv.text = stringProv
                    // Moves the tab highlight to city before loadCity replaces the list with that
                    // province's cities.
                    showOrChooseView(TYPE_CITY_INT)
                    loadCity()
                }

                type == TYPE_CITY_INT -> {  //选中市->加载区数据
                    positionCity = position
                    stringCity = bean.name
                    codeCity = bean.code
                    cityTv.text = stringCity
                    showOrChooseView(TYPE_COUNTY_INT)
                    // Without counties, the city tap ends the choice: the result is the province
                    // name plus the city name, and countyName is "".
                    if (hasCounty) {
                        loadCounty()
                    } else {
                        mOnBackCall!!.addressCallBack(
                            stringProv + stringCity,
                            codeProv,
                            codeCity, codeCounty, codeCounty, stringProv, stringCity, ""
                        )
                        popupWindow!!.dismiss()
                    }
                }

                type == TYPE_COUNTY_INT -> {  //选中区->回调数据
                    positionCounty = position
                    stringCounty = bean.name
                    codeCounty = bean.code
                    areaTv.text = stringCounty
                    // For example, names "A", "B" and "C" give the result "ABC".
                    mOnBackCall!!.addressCallBack(
                        "" + stringProv + stringCity + stringCounty,
                        codeProv,
                        codeCity, codeCounty, codeCounty, stringProv, stringCity, stringCounty
                    )
                    popupWindow!!.dismiss()
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    private fun loadCity() {
        // Returns if no tree has been set. A position outside the list would throw from get.
        val province = mData?.get(positionProv) ?: return
        // Resets the lower tab labels and clears the cached city and county rows, so the tabs
        // cannot switch back to rows from an earlier province.
        cityTv.text = "选择城市"
        mCityList.clear()
        areaTv.text = "选择地区"
        mCountyList.clear()
        mList.clear()
        val cityList = province.children
        // If the province has no children, mList and mCityList stay empty, and the city tab click
        // is then ignored.
        if (null != cityList) {
            for (city in cityList) {
                mList.add(MyLiveBean(TYPE_CITY_INT, city.code, city.name))
            }
            mCityList.clear()
            mCityList.addAll(mList)
        }
        adapter.notifyDataSetChanged()
    }

    private fun loadCounty() {
        val province = mData?.get(positionProv) ?: return
        val city = province.children?.get(positionCity) ?: return  //当前选中的市
        val countyList = city.children  //当前市的区县集合
        // If the city has no children, the list keeps showing the cities and no tab label changes.
        if (countyList != null) {
            areaTv.text = "选择地区"
            mCountyList.clear()
            mList.clear()
            for (county in countyList) {
                mList.add(MyLiveBean(TYPE_COUNTY_INT, county.code, county.name))
            }
            mCountyList.clear()
            mCountyList.addAll(mList)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Clears every tab's highlight and underline before one is marked.
     */
    private fun reductionStates() {
        provTv.isSelected = false
        cityTv.isSelected = false
        areaTv.isSelected = false
        view1.visibility = View.INVISIBLE
        view2.visibility = View.INVISIBLE
        view3.visibility = View.INVISIBLE
    }

    /**
     * Switches the list to a cached level when its tab is clicked. A level that is not yet loaded
     * is skipped, though the adapter is still notified.
     */
    private fun selector(i: Int) {
        if (i == TYPE_PROV_INT) {    //点击的是省
            if (mProvList.isNotEmpty()) {
                reductionStates()
                mList.clear()
                provTv.isSelected = true
                view1.visibility = View.VISIBLE
                mList.addAll(mProvList)
            }
        } else if (i == TYPE_CITY_INT) {  //点击的是市
            if (mCityList.isNotEmpty()) {
                reductionStates()
                mList.clear()
                cityTv.isSelected = true
                view2.visibility = View.VISIBLE
                mList.addAll(mCityList)
            }
        } else if (i == TYPE_COUNTY_INT) { //点击的是区域
            if (mCountyList.isNotEmpty()) {
                reductionStates()
                mList.clear()
                areaTv.isSelected = true
                view3.visibility = View.VISIBLE
                mList.addAll(mCountyList)
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun setPopupWindow() {
        val mInflater = LayoutInflater.from(mContext)
        contentView = mInflater.inflate(R.layout.common_layout_select_address, null)
        provTv = contentView?.findViewById(R.id.prov_tv)!!
        cityTv = contentView?.findViewById(R.id.city_tv)!!
        areaTv = contentView?.findViewById(R.id.area_tv)!!

        view1 = contentView?.findViewById(R.id.view1)!!
        view2 = contentView?.findViewById(R.id.view2)!!
        view3 = contentView?.findViewById(R.id.view3)!!

        provLl = contentView?.findViewById(R.id.prov_ll)!!
        cityLl = contentView?.findViewById(R.id.city_ll)!!
        areaLl = contentView?.findViewById(R.id.area_ll)!!

        closeIv = contentView?.findViewById(R.id.close_popup_iv)!!
        recyclerView = contentView?.findViewById(R.id.recycler_view)!!

        // Full-screen and focusable, so touches outside the content stay inside the popup.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow?.isTouchable = true

        //点击标签切换省、市、区列表
        provLl.setOnClickListener { selector(TYPE_PROV_INT) }
        cityLl.setOnClickListener { selector(TYPE_CITY_INT) }
        areaLl.setOnClickListener { selector(TYPE_COUNTY_INT) }

        //设置弹出窗体的背景
        popupWindow!!.setBackgroundDrawable(mContext!!.resources.getDrawable(R.color.common_transparent))
        //设置弹出窗体动画效果
        popupWindow!!.animationStyle = R.style.common_bottom_to_top
        closeIv.setOnClickListener(this)

        // Must come after the RecyclerView is found above, because initAdapter sets its layout
        // manager and adapter.
        initAdapter()
    }

    /**
     * Changes only the tab highlight; the list's contents are left to the caller.
     */
    private fun showOrChooseView(i: Int) {
        reductionStates()
        when (i) {
            TYPE_PROV_INT -> {
                provTv.isSelected = true
                view1.visibility = View.VISIBLE
            }
            TYPE_CITY_INT -> {
                cityTv.isSelected = true
                view2.visibility = View.VISIBLE
            }
            TYPE_COUNTY_INT -> {
                areaTv.isSelected = true
                view3.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * @param view      需要显示到的view
     * @param hasCounty 是否有区域项（特殊区域可能只有省市，没有区域项）
     */
    fun setData(view: View, datas: AreaBean, hasCounty: Boolean) {
        this.hasCounty = hasCounty
        if (!hasCounty) {
            // Hides the county tab when counties are not shown.
            areaLl.visibility = View.GONE
        }
        clearData()
        // Shown at the top-left of view's window; the full-screen size covers the rest.
        if (!popupWindow!!.isShowing) {
            popupWindow!!.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
        }
        // The first call builds the province rows from datas and caches them in mProvList.
        if (mProvList.size == 0) {
            showOrChooseView(TYPE_PROV_INT)
            mList.clear()
            val list = datas.list
            mData = datas.list
            list?.let {
                for (province in it) {
                    mList.add(MyLiveBean(TYPE_PROV_INT, province.code, province.name))
                }
            }
            mProvList.clear()
            mProvList.addAll(mList)
            adapter.notifyDataSetChanged()
        } else {
            // A reopened popup starts a new choice from the provinces: the earlier city and county
            // lists go, as their names did in clearData.
            mCityList.clear()
            mCountyList.clear()
            selector(TYPE_PROV_INT)
        }
    }

    /**
     * Only the close icon is registered to this listener.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.close_popup_iv) {
            popupWindow!!.dismiss()
        }
    }

    /**
     * Runs after the property initializers, so the lists already exist; mContext is set before
     * setPopupWindow, which needs it.
     */
    init {
        mContext = context
        mOnBackCall = onBackCall
        setPopupWindow()
    }
}
