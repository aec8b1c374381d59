package app.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.collectionpay.model.BaseData
import com.rallenix.collectionpay.model.HomeBannerData
import com.rallenix.collectionpay.model.HomeBannerList
import com.rallenix.collectionpay.model.HomeListData
import com.rallenix.collectionpay.model.HomeListNewData
import com.rallenix.collectionpay.model.HomeSummaryTradeData
import com.rallenix.collectionpay.model.LeShuaPayH5
import com.rallenix.collectionpay.model.ListData
import com.rallenix.collectionpay.model.Message
import com.rallenix.collectionpay.model.NoticeDetailWebCount
import com.rallenix.collectionpay.model.ResultUserData
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.WebViewActivity
import com.rallenix.collectionpay.ui.activity.auth.CommonBindMachineActivity
import com.rallenix.collectionpay.ui.activity.home.notice.NoticeListActivity
import com.rallenix.collectionpay.ui.activity.home.receipt.ReceiptActivity
import com.rallenix.collectionpay.ui.activity.home.verify_card.VerifyCardActivity
import com.rallenix.collectionpay.ui.activity.mine.MyMachineActivity
import com.rallenix.collectionpay.ui.activity.mine.MyRateActivity
import com.gaoji.lyf.R
import com.privatia.common.data.HomeSwitchData
import com.privatia.common.data.HomeSwitchDetData
import com.privatia.common.data.SwitchData
import app.attachment.KeFuData
import app.attachment.KeFuDetData
import app.auth.presenter.HomePagePresenter
import app.common.DensityUtil
import app.common.DeviceUtil
import app.common.EventBus
import app.common.ToastUtil2
import app.common.AppConfig
import app.common.util.GlideImageLoader
import app.config.AppConstants
import app.core.adapter.BaseRecyclerAdapter
import app.dialog.sheet.PhoneCallSheet
import app.dialog.sheet.TerminalPickerDialog
import app.permission.ui.UserSession
import app.recycler.decor.GridSpacingDecoration
import ui.base.BasePageFragment
import app.ui.dialog.BannerAdDialog
import app.ui.pay.contract.HomeContract
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.fragment_home_dianyin.*

class HomeFragment : BasePageFragment<HomePagePresenter>(), HomeContract.HomeView{

    private var merchantName:String? = null
    private lateinit var mAdapter: HomeItemAdapter
    private lateinit var mBottomAdapter: BottomItemAdapter
    private lateinit var mNoticeAdapter: HomeNoticeAdapter
    private var canRefresh:Boolean = true
    private var config:KeFuData? = null
    private var selectedItem:ListData? = null
    override fun getLayoutId() = R.layout.fragment_home_dianyin

	override fun initView(parentView: View) {
		// Every id handled in onViewClick is registered here (tv_service_tel uses the kefu data
		// loaded under REQ_KEFU).
		super.onRetry()
		setClickListeners(parentView, R.id.tv_message_unread_num, R.id.tv_switch, R.id.tv_service_tel)
	}

    /**
     * 加载主页数据
     */
    private fun loadHomeData() {
        // The popup banner and the switch list load once per loadData, while loadAllData also runs
        // on every onResume and after each terminal switch.
        presenter.loadAdverts(REQ_BANNER_POPUP, "3")
        presenter.loadSwitchList(REQ_SWITCH_LIST)
    }
    

    
    /**
     * 初始化Banner
     */
    private fun initBanners(datas: List<HomeBannerList>) {
        // Entries with a null fileAdress get no image, so the banner can show fewer slides than
        // datas holds.
        val images: MutableList<String?> = java.util.ArrayList()
        val shown = datas.filter { it.fileAdress != null }
        for (entity in datas) {
            if (entity.fileAdress == null) {
                continue
            }
            images.add(entity.fileAdress)
        }

        // banner
        fragment_home_banner.apply {
            setImages(images)
                .setBannerStyle(1)
                .setImageLoader(GlideImageLoader())
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setIndicatorGravity(6)
                .setOnBannerListener { position ->
                    val url = shown[position].advertAddress
                    if (!url.isNullOrEmpty()) {
                        WebViewActivity.start(requireContext(), url, "", false)
                    }
                }
                .start()
        }
    }

    // The adapters are created here and must exist before setupClickListeners and before any
    // showData result arrives, since both use them through lateinit fields.
    override fun loadData() {
        super.loadData()
        fragment_home_recycler.layoutManager =
            GridLayoutManager(activity, 2)
        //设置容器
        mAdapter = HomeItemAdapter(
            requireActivity(), ArrayList()
        )
        fragment_home_recycler.setAdapter(mAdapter)

        fragment_home_bottom_list.layoutManager =
            GridLayoutManager(activity, 2)
        mBottomAdapter = BottomItemAdapter(
            requireActivity(), ArrayList()
        )
        // The decoration is added only when none is present, so running this again on the same
        // RecyclerView does not stack extra 7dp spacing.
        if (fragment_home_bottom_list.getItemDecorationCount() == 0) {
            fragment_home_bottom_list.addItemDecoration(
                GridSpacingDecoration(
                    DensityUtil.dp2px(
                        requireActivity(), 7f
                    )
                )
            )
        }
        fragment_home_bottom_list.setAdapter(mBottomAdapter)

        // 初始化公告列表
        recycler_notice_list.layoutManager = LinearLayoutManager(activity)
        mNoticeAdapter = HomeNoticeAdapter( ArrayList())
        recycler_notice_list.adapter = mNoticeAdapter
        setupClickListeners()

		loadHomeData()
    }

    /**
     * 设置点击监听
     */
    private fun setupClickListeners() {
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                // This fragment must be hosted by MainActivity, otherwise the cast throws. Only
                // user type 0 may open items; null or any other value runs infoCheck instead.
                val skipStatus = (activity as MainActivity).getSkipStatus()
                if (skipStatus == null || skipStatus != 0) {
                    (activity as MainActivity).infoCheck()
                    return
                }
                val itemList = mAdapter.getData() as ArrayList<ListData>
                val data = itemList[position]
                // Kept so the REQ_H5_URL result can use this item's funcName as the page title.
                selectedItem = data
                when (data.uri) {
                    "scan", "smfk" -> checkOpenAccess(data) {
                        val context = requireContext()
                        context.startActivity(
                            Intent(
                                context, ReceiptActivity::class.java
                            )
                        )
                    }

                    "collectQrCode" -> checkOpenAccess(data) {
                        ToastUtil2.show("敬请期待！")
                    }

                    "wechatAuth", "ylkj" -> checkOpenAccess(data) {
                        // canRefresh lets only one REQ_H5_URL request run at a time. It is set
                        // back to true in showData and in showError, so repeated taps before a
                        // reply are ignored.
                        if (canRefresh) {
                            canRefresh = false
                            presenter.loadFastPayH5(REQ_H5_URL)
                        }
                    }

                    "checkCard" -> checkOpenAccess(data) {
                        val intent = Intent(activity, VerifyCardActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        })

        mBottomAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                val skipStatus = (activity as MainActivity).getSkipStatus()
                if (skipStatus == null || skipStatus != 0) {
                    (activity as MainActivity).infoCheck()
                    return
                }
                val itemList = mBottomAdapter.getData() as ArrayList<ListData>
                val data = itemList[position]
                when (data.uri) {
                    "tradeQuota", "wded" -> checkOpenAccess(data) {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("url", AppConstants.ApiHost.baseUrl + "lyfshh5/#/my-limit")
                        intent.putExtra("show_title", true)
                        intent.putExtra("webview_title", "我的额度")
                        startActivity(intent)
                    }

                    "wdfl" -> checkOpenAccess(data) {
                        val intent = Intent(activity, MyRateActivity::class.java)
                        startActivity(intent)
                    }

                    "wdjj" -> checkOpenAccess(data) {
                        val intent = Intent(activity, MyMachineActivity::class.java)
                        startActivity(intent)
                    }

                    "ykte" -> checkOpenAccess(data) {
                        val intent = Intent(activity, VerifyCardActivity::class.java)
                        startActivity(intent)
                    }

                    "activityAward" -> checkOpenAccess(data) {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra(
                            "url",
                            AppConstants.ApiHost.baseUrl + "lyfshh5/#/activity-reward"
                        )
                        intent.putExtra("show_title", false)
                        intent.putExtra("webview_title", "")
                        startActivity(intent)
                    }
                }
            }
        })

        // A notice tap opens its announcement page, with the notice id passed in the URL fragment.
        mNoticeAdapter.setOnItemClickListener { adapter, view, position ->
            onNoticeItemClick(adapter, view, position)
        }
    }

    /**
     * 通知点击监听
     */
    private fun onNoticeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val notice: Message = mNoticeAdapter.getItem(position) as Message
        val url = AppConstants.ApiHost.baseUrl+"lyfshh5/#/announcement?id=${notice.id}"
        WebViewActivity.start(requireContext(), url, "公告详情")
    }

    override fun onViewClick(v: View?) {
        super.onViewClick(v)
        when (v?.id) {
            R.id.tv_switch -> {
                // 开关点击 - 显示拓展终端列表
                presenter.loadSwitchList(REQ_SWITCH)
            }

            R.id.tv_message_unread_num -> {
                // 未读消息点击 - 直接跳转全部消息
                NoticeListActivity.start(requireContext())
            }

            R.id.tv_service_tel -> {
                // The phone sheet is shown whenever kefuSwitch is not exactly "1", and this also
                // covers a null config.
                if(config?.kefuSwitch!="1"){
                    PhoneCallSheet(config?.telPhoneJump1, object : PhoneCallSheet.PhoneSelectListener {
                        override fun onPhoneSelected(phoneNum: String) {
                            DeviceUtil.dialPhone(activity, config?.telPhoneNum)
                        }
                    }).show(parentFragmentManager, "MyBottomSheetDialog")
                }
            }
        }
    }
    
    /**
     * 显示用户类型选择对话框
     */
    private fun showTerminalPicker(dataList: HomeSwitchDetData) {
        // Adding a terminal opens the binding screen. Picking one shows its name right away and
        // then logs in with its merchantNo and productNo under REQ_LOGIN.
        TerminalPickerDialog(requireActivity(), object : TerminalPickerDialog.TerminalListener {
            override fun onAddTerminal() {
                startActivity(Intent(requireContext(), CommonBindMachineActivity::class.java))
            }

            override fun onTerminalSelected(item: SwitchData) {
                showMerchantName(item.terminalName)
                val params = JsonObject()
                params.addProperty("merchantNo", item.merchantNo)
                params.addProperty("productNo", item.productNo)
                presenter.switchAccount(REQ_LOGIN, params)
            }
        }, dataList).show(requireFragmentManager(), "userTypeBottomDialog")

    }

    // Each response is routed by the request code it was sent with, and data is cast to the type
    // that code expects. A code missing from this when is silently ignored.
    override fun showData(requestCode: Int, data: Any?) {
        when (requestCode) {
            REQ_HOME_LIST -> {
                val result:HomeListNewData = data as HomeListNewData
                val detail: HomeListData? = result.detail
                if (detail != null) {
                    // At most two top items are shown. A null upList passes null to setData.
                    val itemList: List<ListData>? = detail.upList?.take(2)
                    mAdapter.setData(itemList)
                    val bottomList = detail.downList
                    mBottomAdapter.setData(bottomList)
                }
            }

            REQ_BANNER -> {
                val banner:HomeBannerData = data as HomeBannerData
                if (banner.list.isNotEmpty()) {
                    initBanners(banner.list)
                }
            }

            REQ_NOTICE -> {
                val notice:BaseData<Message> = data as BaseData<Message>
                // At most two notices are shown.
                mNoticeAdapter.setList(notice.list?.take(2))
            }

            REQ_SWITCH -> {
                val result: HomeSwitchData = data as HomeSwitchData
                val switchDetail: HomeSwitchDetData? = result.detail
                if (switchDetail != null) {
                    // With an empty or null switch list, tapping tv_switch shows nothing.
                    if (!switchDetail.switchVoList.isNullOrEmpty()) {
                        showTerminalPicker(switchDetail)
                    }
                }
            }

            REQ_SWITCH_LIST -> {
                val result: HomeSwitchData = data as HomeSwitchData
                val switchDetail: HomeSwitchDetData? = result.detail
                if (switchDetail != null) {
                    val switchList = switchDetail.switchVoList
                    if (switchList != null && switchList.isNotEmpty()) {
                        applyCheckedSwitches(switchList)
                    }
                }
            }
            REQ_LOGIN -> {
                val res:ResultUserData = data as ResultUserData
                // Steps run in this order: the new token is stored first, then infoCheck runs, the
                // event is posted and every home request is sent again.
                UserSession.setUserToken(res.access_token, requireActivity())
                (activity as MainActivity).infoCheck()
                postMerchantEvent()
                loadAllData()
            }

            REQ_BANNER_POPUP -> {
                val banners:HomeBannerData = data as HomeBannerData
                if (!banners.list.isNullOrEmpty()) {
                    val bannerAdDialog = BannerAdDialog(requireActivity(), banners.list).createDialog()
                    bannerAdDialog?.show()
                }
            }

            REQ_H5_URL -> {
                // This re-enables H5 requests even when h5Url is null.
                canRefresh = true
                val payH5: LeShuaPayH5 = data as LeShuaPayH5
                val h5Url = payH5.h5Url
                if (h5Url != null) {
                    WebViewActivity.start(requireContext(), h5Url, selectedItem?.funcName?:"")
                }

            }

            REQ_UNREAD_COUNT -> {
                val count: NoticeDetailWebCount = data as NoticeDetailWebCount
                tv_message_unread_num.text =
                    "还有${count.detail ?: 0}条未读消息"
            }
            REQ_KEFU -> (data as KeFuDetData?)?.detail?.let { onKefuInfoLoaded(it) }
            REQ_TRADE_SUMMARY ->{
                val summary: HomeSummaryTradeData = data as HomeSummaryTradeData
                val tradeSummary = summary.summary
                if(tradeSummary != null){
                    // A null tradeMoneySum is shown as "/", for example "本月交易3笔，\n共计/元".
                    tv_transaction.text = "本月交易${tradeSummary.count}笔，\n共计${tradeSummary.tradeMoneySum?:"/"}元"
                }
            }
        }
    }

    /**
     * 应用已选择的开关
     */
    private fun applyCheckedSwitches(switchList: List<SwitchData>) {
        // Each checked item overwrites the name, so the last checked one in the list wins.
        for (switchItem in switchList) {
            if (switchItem.checked == true) {
                showMerchantName(switchItem.terminalName)
            }
        }
    }

    /**
     * 显示商户名称
     */
    private fun showMerchantName(merchantName: String?) {
        this.merchantName = merchantName
        tv_merchant_name.text = merchantName
    }

    /**
     * 发布事件通知
     */
    private fun postMerchantEvent() {
        val event = AppConfig.Payload()
        event.message = ""
        // Receivers pick this event out by code 100002; the message and data carry nothing.
        event.code = AppConfig.CODE_100002
        event.data = null
        EventBus.post(event)
    }

    override fun showError(requestCode: Int, msg: String?) {
        // Without this reset, a failed H5 request would leave those items unable to send it again.
        if (requestCode == REQ_H5_URL) {
            canRefresh = true
        }
        msg?.let { ToastUtil2.show(it) }
    }

    override fun getPresenterClass(): Class<HomePagePresenter> = HomePagePresenter::class.java


    /**
     * 刷新所有数据
     */
    private fun loadAllData() {
        // Runs on every onResume and after a terminal switch, so all five lists and counters are
        // fetched each time.
        presenter.loadHomeFunctions(REQ_HOME_LIST,"4")
        presenter.loadAdverts(REQ_BANNER, "2")              // 首页Banner
        presenter.loadNotices(REQ_NOTICE)               // 公告列表
        presenter.loadNoticeCount(REQ_UNREAD_COUNT)  // 未读消息数量
        presenter.loadTradeSummary(REQ_TRADE_SUMMARY)        // 交易汇总数据
        presenter.loadKefuInfo(REQ_KEFU)            // 在线客服资料
    }


    // ========== 权限检查方法 ==========
    
    /**
     * 检查是否开通权限
     */
    private fun checkOpenAccess(item: ListData, onProceed: () -> Unit) {
        // Access is open only when openAccess is exactly "1". Null or any other value shows the
        // "coming soon" toast.
        val openAccess = item.openAccess == "1"
        if (openAccess) {
            onProceed()
        } else {
            ToastUtil2.show("敬请期待！")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let {
            // The name is restored from saved state, and is empty if the key is absent.
            showMerchantName(it.getString(MERCHANT_NAME_KEY, ""))
        }
    }
    
    override fun onResume() {
        super.onResume()
        loadAllData()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(MERCHANT_NAME_KEY, merchantName)
    }

    private fun onKefuInfoLoaded(data: KeFuData) {
        // Kept for tv_service_tel here and for the Mine tab's 在线客服 row (UserSession.getKefuInfo).
        config = data
        UserSession.setKefuInfo(requireContext(), data)
    }

    override fun isEventEnabled() = true

    override fun onEvent(event: AppConfig.Payload) {
        // SwitchUserActivity (Mine > settings) posts the name of the merchant it switched to.
        if (event.code == AppConfig.CODE_100005 && view != null) showMerchantName(event.data as String?)
    }

    // showData dispatches on these codes, so each must stay unique.
    companion object {
        const val REQ_HOME_LIST = 100
        const val REQ_BANNER = 101
        const val REQ_NOTICE = 102
        const val REQ_SWITCH = 103
        const val REQ_LOGIN = 104
        const val REQ_SWITCH_LIST = 105
        const val REQ_BANNER_POPUP = 107  // 弹窗广告
        const val REQ_UNREAD_COUNT = 108  // 未读消息数量
        const val REQ_KEFU = 109  // 在线客服资料
        const val REQ_H5_URL = 110
        const val REQ_TRADE_SUMMARY = 111  // 交易汇总数据

        const val MERCHANT_NAME_KEY = "MERCHANT_NAME"
    }
}
