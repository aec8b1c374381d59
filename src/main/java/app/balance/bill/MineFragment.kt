/*
 * Shows the merchant's profile page and keeps it current. On every resume it asks
 * SettingsPresenter for personal info under task id 100 and for the wallet switch under 101.
 * Results come back to showResult under the same id. The personal-info result is cached in
 * personal, which later clicks pass on to other screens. Clicks on the registered views are
 * dispatched in onViewClick, where several entries first consult the hosting MainActivity and call
 * infoCheck() instead of navigating.
 */
package app.balance.bill

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.account.verify.SettingsPresenter
import app.common.DeviceUtil
import app.common.ToastUtil2
import app.common.AppConfig
import app.common.AppConfig.Payload
import app.common.util.ImageUtils
import app.common.util.StringUtils
import app.contract.ProfileContract
import app.dialog.sheet.PhoneCallSheet
import app.config.AppConstants.ApiHost
import app.permission.ui.UserSession
import ui.base.BasePageFragment
import com.rallenix.collectionpay.model.Personal
import com.rallenix.collectionpay.model.PersonalInfoData
import com.rallenix.collectionpay.model.WalletSettingData
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.WebViewActivity
import com.rallenix.collectionpay.ui.activity.mine.ChangeRecordedCardActivity
import com.rallenix.collectionpay.ui.activity.mine.MyMachineActivity
import com.rallenix.collectionpay.ui.activity.mine.MyRateActivity
import com.rallenix.collectionpay.ui.activity.mine.PersonalInfoActivity
import com.rallenix.collectionpay.ui.activity.mine.setting.SettingActivity
import com.rallenix.collectionpay.ui.activity.mine.wallet.NewWalletActivity
import com.gaoji.lyf.R

/**
 * Must be hosted by MainActivity, because several click branches cast activity to it and would
 * throw a ClassCastException under any other host.
 */
class MineFragment : BasePageFragment<SettingsPresenter>(), ProfileContract.ProfileView {
    companion object {
        const val PERSONAL_INFO_REQUEST = 100
        /**
         * Evaluates to 101, so the two task ids stay distinct and showResult can tell the two
         * responses apart.
         */
        const val WALLET_SETTING_REQUEST = PERSONAL_INFO_REQUEST + 1
    }

    /**
     * Stays null until the first personal-info response with a detail arrives, so clicks before
     * that pass null to PersonalInfoActivity and SettingActivity.
     */
    private var personal: Personal? = null

    /**
     * Only the ids registered in initView reach this dispatch, so a new row needs an entry both
     * there and in this when.
     */
    override fun onViewClick(view: View?) {
        super.onViewClick(view)
        when (view?.id) {
            R.id.rl_base_info_layout -> {
                //基本信息
                PersonalInfoActivity.start(requireContext(), personal)
            }

            R.id.rl_certificate_layout -> {
                //资质信息
            }

            R.id.rl_account_layout -> {
                //账户信息
                val mainActivity = activity as MainActivity
                // A nonzero getSkipStatus() routes the tap to infoCheck() and the card page is not
                // opened; only zero navigates. The POS, rate, wallet and limit rows below use the
                // same gate.
                if(mainActivity.getSkipStatus()!=0){
                    mainActivity.infoCheck()
                }else{
                    ChangeRecordedCardActivity.start(requireContext())
                }

            }

            R.id.rl_service_layout -> {
                //在线客服
                app.unicorn.service.UnicornManager.getInstance().updateUserInfo(UserSession.getKefuInfo(requireContext()))
            }

            R.id.rl_setting_layout -> {
                //设置
                SettingActivity.launch(requireContext(), personal)
            }

            R.id.tv_service_tel -> {
                //客服电话
                if (personal?.kefuSwitch!="1") {//拨打电话
                    val phoneCallSheet = PhoneCallSheet(
                        personal?.telPhoneJump1,
                        object : PhoneCallSheet.PhoneSelectListener {
                            override fun onPhoneSelected(phoneNum: String) {
                                // Dials personal's telPhoneNum as cached when the sheet item is
                                // tapped.
                                DeviceUtil.dialPhone(activity, personal?.telPhoneNum)
                            }

                        })
                    phoneCallSheet.show(requireFragmentManager(), "MyBottomSheetDialog")
                }
            }


            R.id.fragment_my_pos_layout -> {
                val mainActivity = activity as MainActivity
                if(mainActivity.getSkipStatus()!=0){
                    mainActivity.infoCheck()
                }else{
                    startActivity(Intent(activity,MyMachineActivity::class.java))
                }

            }

            R.id.fragment_rate_layout -> {
                val mainActivity = activity as MainActivity
                if(mainActivity.getSkipStatus()!=0){
                    mainActivity.infoCheck()
                }else{
                    startActivity(Intent(activity,MyRateActivity::class.java))
                }
            }
            R.id.fragment_wallet_layout -> {
                val mainActivity = activity as MainActivity
                if(mainActivity.getSkipStatus()!=0){
                    mainActivity.infoCheck()
                }else{
                    startActivity(Intent(activity,NewWalletActivity::class.java))
                }


            }

            R.id.fragment_wded_ll -> {
                val mainActivity = activity as MainActivity
                if(mainActivity.getSkipStatus()!=0){
                    mainActivity.infoCheck()
                }else{
                    val intent = Intent(activity, WebViewActivity::class.java)
                    // The page path is appended directly to ApiHost.baseUrl, so baseUrl has to end
                    // with a separator for the address to be well formed.
                    intent.putExtra("url", ApiHost.baseUrl+"lyfshh5/#/my-limit")
                    intent.putExtra("show_title",true)
                    intent.putExtra("webview_title","我的额度")
                    startActivity(intent)
                }


            }
        }

    }

    /**
     * 请求个人信息
     */
    fun requestPersonalInfo() {
        requirePresenter().loadPersonalInfo(PERSONAL_INFO_REQUEST)
    }

    /**
     * The taskId is not used, so failures of both requests look the same; a null message shows no
     * toast.
     */
    override fun showError(taskId: Int, message: String?) {
        if (message != null) {
            ToastUtil2.show(message)
        }
    }

    /**
     * Each branch casts result with as, so a response whose type does not match its task id throws
     * a ClassCastException.
     */
    override fun showResult(taskId: Int, result: Any?) {
        when (taskId) {
            PERSONAL_INFO_REQUEST -> {
                val personalInfo = result as PersonalInfoData
                // The cache is overwritten even when detail is null, which clears personal for
                // later clicks while leaving the views showing the old values.
                personal = personalInfo.detail
                if (personal != null) {
                    UserSession.setUserPhone(personal!!.phone, requireContext())
                    // An empty or null avatar skips the load, so the previously shown image stays
                    // in place.
                    if (!personal!!.avatar.isNullOrEmpty()) {
                        ImageUtils.loadImage(
                            requireContext(),
                            personal!!.avatar,
                            requireView().findViewById<ImageView>(com.rallenix.collectionpay.R.id.fragment_mine_head)
                        )
                    }
                    requireView().findViewById<TextView>(com.rallenix.collectionpay.R.id.fragment_merchant_name).text =
                        personal!!.merchantName
                    requireView().findViewById<TextView>(com.rallenix.collectionpay.R.id.fragment_mine_phoneNum).text =
                        personal!!.merchantNo

                    val telPhoneNum = personal!!.telPhoneNum
                    // The service line is only rewritten when both the number and the display text
                    // exist. For example, with telPhoneJump1 "Call 400123" and telPhoneNum
                    // "400123", start is 5 and characters 5 to 11 are highlighted, which is from
                    // the number to the end of the text.
                    if (telPhoneNum != null &&
                        !personal!!.telPhoneJump1.isNullOrEmpty()
                    ) {
                        val telPhoneJump1 = personal!!.telPhoneJump1!!
                        val start = telPhoneJump1.indexOf(telPhoneNum)
                        val color = ContextCompat.getColor(requireContext(), R.color.common_main_color)
                        val newText: CharSequence =
                            StringUtils.highlight(telPhoneJump1, color, start, telPhoneJump1.length)
                        // The time text is set only in this branch, so it keeps its layout value
                        // whenever the phone fields are missing.
                        requireView().findViewById<TextView>(com.rallenix.collectionpay.R.id.tv_service_tel).text = newText
                        requireView().findViewById<TextView>(com.rallenix.collectionpay.R.id.tv_service_tel_time).text =
                            personal!!.telPhoneTime
                    }
                    ImageUtils.loadImage(
                        requireContext(),
                        personal!!.typeIcon,
                        requireView().findViewById<ImageView>(com.rallenix.collectionpay.R.id.iv_label)
                    )
                }
            }

            WALLET_SETTING_REQUEST -> {
                val walletSettingData = result as WalletSettingData
                val detail = walletSettingData.detail
                // A null detail leaves the wallet row's visibility unchanged; isWallet exactly 1
                // shows it, and any other value hides it with GONE so it takes no space.
                detail?.let {
                    if (it.isWallet == 1) {
                        requireView().findViewById<LinearLayout>(com.rallenix.collectionpay.R.id.fragment_wallet_layout).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(com.rallenix.collectionpay.R.id.fragment_wallet_layout).visibility =
                            View.GONE
                    }
                }
            }

        }
    }

    override fun onEvent(payload: Payload) {
        super.onEvent(payload)
        // An event with CODE_100003 refreshes the profile without waiting for the next resume.
        if (payload.code == AppConfig.CODE_100003) {
            requirePresenter().loadPersonalInfo(PERSONAL_INFO_REQUEST)
        }
    }

    /**
     * Both requests run on every resume, so changes made in the screens opened from here show up
     * when the user returns.
     */
    override fun onResume() {
        super.onResume()
        requestPersonalInfo()
        //获取钱包开关是否打开
        requirePresenter().loadWalletSwitch(WALLET_SETTING_REQUEST)
    }

    override fun initArgs(bundle: Bundle?) {
        super.initArgs(bundle)
    }

    override fun loadData() {
        super.loadData()
    }

    override fun initView(view: View) {
        super.initView(view)
        setClickListeners(
            view, *intArrayOf(
                R.id.fragment_wded_ll,
                R.id.fragment_my_pos_layout,
                R.id.fragment_rate_layout,
                R.id.fragment_wallet_layout,
                R.id.rl_base_info_layout,
                R.id.rl_certificate_layout,
                R.id.rl_account_layout,
                R.id.rl_service_layout,
                R.id.rl_setting_layout,
                R.id.tv_service_tel
            )
        )
    }

    override fun getPresenterClass(): Class<SettingsPresenter> {
        return SettingsPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_dianyin
    }

    override fun isEventEnabled(): Boolean {
        return true
    }

}
