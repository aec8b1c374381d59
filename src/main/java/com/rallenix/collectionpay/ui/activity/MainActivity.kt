/*
 * Hosts a three-tab bottom navigation over a ViewPager. Choosing a NavigationButton switches the
 * page, and every switch asks the presenter for an app version check. Setup builds the pager
 * adapter, wires the buttons, selects the home tab and requests an info check. Presenter results
 * come back through showData, keyed by request id, and may open an auth-state dialog or an update
 * dialog. The skip status from the info check is kept for getSkipStatus, and leaving the app takes
 * two back presses within two seconds.
 */
package com.rallenix.collectionpay.ui.activity

import android.content.Intent
import android.view.KeyEvent
import com.rallenix.collectionpay.R
import app.auth.presenter.AppInfoPresenter
import app.pager.MainPagerAdapter
import app.ui.pay.contract.MainContract
import com.rallenix.collectionpay.model.InfoCheckData
import com.rallenix.collectionpay.model.InfoDetail
import com.rallenix.collectionpay.model.UpdateAppData
import com.rallenix.collectionpay.view.NavigationButton
import com.privatia.framework.base.BaseMvpActivity
import app.home.ui.HomeFragment
import app.balance.bill.MineFragment
import app.trade.dianyin.ui.TradeDianyinFragment
import app.ui.dialog.AuthStateDialog
import app.permission.ui.showUpdateDialog
import app.common.ToastUtil
import app.common.StatusBarUtil
import kotlinx.android.synthetic.main.activity_main_dianyin.*

/**
 * 主Activity
 */
class MainActivity : BaseMvpActivity<AppInfoPresenter>(), MainContract.MainView {
    //当前点击
    private var mCurrentNavButton: NavigationButton? = null

    // Assigned in initView before initNavigation runs doSelect, which reads it for the mine tab.
    private lateinit var mainAdapter: MainPagerAdapter

    // Starts at 0, so the first back press always shows the tip, because the current time minus 0
    // exceeds 2000.
    private var mExitTime: Long = 0//退出

    // Stays null until an info check returns a detail with a non-null skipStatus.
    private var mSkipStatus: Int? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_main_dianyin
    }

    private fun doSelect(newNavButton: NavigationButton) {
        if (mCurrentNavButton != null) {
            mCurrentNavButton!!.setNavigationSelected(false)
        }

        newNavButton.setNavigationSelected(true)
        mCurrentNavButton = newNavButton

        // The className given in initNavigation picks the page. A className matching no branch
        // changes no page, but the version check below still runs.
        val tag = newNavButton.className
        when (tag) {
            HomeFragment::class.java.name -> viewpage_mian.setCurrentItem(PAGE_HOME, false)
            TradeDianyinFragment::class.java.name -> viewpage_mian.setCurrentItem(PAGE_TRADE, false)
            MineFragment::class.java.name -> {
                viewpage_mian.setCurrentItem(PAGE_MINE, false)
                // 强制刷新一次个人信息
                val fragment = mainAdapter.getRegisteredFragment(PAGE_MINE)
                // The is check skips the refresh for any other result, including null.
                if (fragment is MineFragment) {
                    fragment.requestPersonalInfo()
                }
            }
        }
        // This runs on every selection, including the initial one and re-taps of the current tab.
        // The result arrives in showData as MSG_UPDATE_APP.
        presenter.checkAppVersion(MSG_UPDATE_APP, 1, 2)
    }

    /**
     * 退出应用
     *
     */
    private fun exit() {
        // Example: a press at 10000 shows the tip and stores 10000. A press at 11500 differs by
        // 1500, so the activity finishes. A press at 12500 differs by 2500, so the tip shows again
        // and the timer restarts.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtil.showTip("再按一次退出")
            mExitTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    companion object {
        const val PAGE_COUNT = 3
        const val PAGE_HOME = 0
        const val PAGE_TRADE = 1
        const val PAGE_MINE = 2

        /**
         * These request ids go to the presenter and are matched again in showData.
         */
        const val MSG_INFO_CHECK = 4
        const val MSG_UPDATE_APP = 5
    }

    private fun initCommonDialog(infoDetailData: InfoDetail?) {
        // A null detail or skipStatus leaves the earlier mSkipStatus unchanged.
        if (infoDetailData == null) return
        if (infoDetailData.skipStatus == null) return
        mSkipStatus = infoDetailData.skipStatus
        val skipStatus = mSkipStatus
        if (skipStatus != null) {
            when (skipStatus) {
                // Status 0 shows no dialog, but mSkipStatus is already set, so getSkipStatus returns
                // 0.
                0 -> return
            }
        }
        val dlg = AuthStateDialog(this, infoDetailData)
        // Any non-zero status reaches this point, and nothing is shown when createDialog returns
        // null.
        val dialog = dlg.createDialog() ?: return
        dialog.show()
    }

    override fun showError(code: Int, error: String?) {
        if (error != null) {
            ToastUtil.showMessage(error)
        }
    }

    override fun showData(requestId: Int, data: Any?) {
        when (requestId) {
            MSG_INFO_CHECK -> {
                // For this id, data must be an InfoCheckData. Any other type, or null, makes the
                // cast throw.
                val checkData = data as InfoCheckData
                initCommonDialog(checkData.detail)
            }

            MSG_UPDATE_APP -> {
                val updateAppData = data as UpdateAppData
                showUpdateDialog(this, updateAppData.detail)
            }
        }
    }

    fun getSkipStatus(): Int? {
        return mSkipStatus
    }

    fun infoCheck() {
        presenter.loadInfoCheck(MSG_INFO_CHECK)
    }

    /**
     * 设置顶部栏
     */
    private fun setStatusBar() {
        StatusBarUtil.setStatusBarTextDark(this, false)
        StatusBarUtil.setTranslucent(this)
    }

    override fun initView() {
        super.initView()
        // This two-argument call resolves to an overload, not to the private no-argument
        // setStatusBar.
        setStatusBar(this, false)
        setSupportSwipe(false)

        mainAdapter = MainPagerAdapter(supportFragmentManager)
        viewpage_mian.adapter = mainAdapter
        // With three pages, a limit of PAGE_COUNT keeps every page alive after it is created.
        viewpage_mian.setOffscreenPageLimit(PAGE_COUNT)

        // The adapter must be attached first, because initNavigation ends with doSelect, which
        // moves the pager.
        initNavigation()
        infoCheck()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Checking for a zero repeatCount ignores auto-repeat while the key is held. Returning
        // true stops super from closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            exit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent resets to the home tab, which triggers a version check but no info check.
        doSelect(main_item_home)
    }

    private fun initNavigation() {
        main_item_home.init(R.drawable.tab_icon_index, "首页", HomeFragment::class.java.name)
        main_item_trade.init(R.drawable.tab_icon_todo, "交易", TradeDianyinFragment::class.java.name)
        main_item_mine.init(R.drawable.tab_icon_user, "我的", MineFragment::class.java.name)
        // Only the home tab reruns the info check on click.
        main_item_home.setOnClickListener {
            doSelect(main_item_home)
            infoCheck()
        }
        main_item_trade.setOnClickListener { doSelect(main_item_trade) }
        main_item_mine.setOnClickListener {
            doSelect(main_item_mine)
        }
        doSelect(main_item_home)
    }

    override fun registerPresenter(): Class<AppInfoPresenter> {
        return AppInfoPresenter::class.java
    }
}
