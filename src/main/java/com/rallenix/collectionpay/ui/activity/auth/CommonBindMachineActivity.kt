/*
 * Lets the user type or scan a machine serial number and sends it to the presenter to bind the
 * machine. A scan opens the camera scanner once camera permission is in place, and its result
 * fills the input field. The bind button checks that the field is not empty and then calls ssoBind
 * with REQUEST_BIND. The presenter answers through onSuccess or showError with that same tag. On
 * success the returned access token is stored in UserSession, and when appFlag is "1" the flow
 * moves to AccountAuthTypeActivity.
 */
package com.rallenix.collectionpay.ui.activity.auth

import android.content.Intent
import android.view.View
import com.rallenix.collectionpay.R
import app.contract.BindMachineContract
import app.account.verify.BindMachinePresenter
import com.rallenix.collectionpay.model.CommonBindMachData
import app.permission.ui.DebouncedClickListener
import app.permission.ui.PermissionHelper
import app.permission.ui.UserSession
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig
import app.common.Logger
import app.common.ToastUtil
import app.common.util.InputValidator
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.activity_bind_machine_dianyin.*

class CommonBindMachineActivity : BaseMvpActivity<BindMachinePresenter>(), BindMachineContract.BindMachineView {

    // REQUEST_BIND is the tag passed to the presenter and checked in onSuccess. REQUEST_SCAN is
    // the activity request code checked in onActivityResult.
    companion object {
        const val REQUEST_BIND = 100
        const val REQUEST_SCAN = 101
    }

    override fun registerPresenter():Class<BindMachinePresenter>{
        return BindMachinePresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_machine_dianyin
    }
    private fun initTitle() {
        bind_machine_title.setTitle("终端管理")
        bind_machine_title.setOnBackListener(
            object : NativeTitleBar.OnBackClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            }
        )
    }

    private fun toScanActivity() {
        val intent = Intent(this, CaptureActivity::class.java)
        val config = ZxingConfig()
        config.isShowAlbum = true
        config.isShowFlashLight = true
        // The scanner reads its options from the "zxingConfig" extra. Picking from the album and
        // the flashlight toggle are both enabled.
        intent.putExtra("zxingConfig", config)
        startActivityForResult(intent, REQUEST_SCAN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match, so a cancelled scan or an unrelated result leaves the field as it
        // was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SCAN) {
            // 接收扫码返回结果
            val cardSn: String? = data?.getStringExtra("codedContent")
            Logger.error("扫描结果:$cardSn")
            if (cardSn != null && !cardSn.startsWith("http", ignoreCase = true) && !cardSn.startsWith(
                    "https",
                    ignoreCase = true
                )
            ) {
                bind_machine_edit.setText(cardSn)
            }
        }
    }

    override fun onClickEvent(v: View?) {
        super.onClickEvent(v)
        if (v?.id == R.id.bind_machine_scan){
            // The scanner starts only from the permission callback, so the camera opens after
            // permission is granted.
            PermissionHelper.requestCamera(this) { toScanActivity() }
        }
    }

    override fun showError(tag: Int, msg: String?) {
        // A null message shows no toast.
        msg?.let { ToastUtil.showError(it) }
    }

    override fun onSuccess(tag: Int, data: Any?) {
        if (tag == REQUEST_BIND){
            ToastUtil.showSuccess("机具绑定成功")
            val bindData = data as CommonBindMachData
            // The token is saved before the appFlag check, so it is stored whatever the flag
            // holds.
            UserSession.setUserToken(bindData.access_token, this)
            if (bindData.appFlag == "0") {
                //未绑定过机具
            } else if (bindData.appFlag == "1") {
                //跳转到下一步
                startActivity(Intent(this, AccountAuthTypeActivity::class.java))
                UserSession.setAppVersion("1", this)
                // Finishing here means pressing back on the next screen does not return to
                // binding.
                finish()
            }
        }
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(resources.getColor(R.color.framework_title_color))
        initTitle()
        bind_btn.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick() {
                // The input is trimmed, so whitespace-only input fails the emptiness check and
                // padding never reaches the request.
                val machineNo = bind_machine_edit.text.toString().trim()
                // The bind request goes out only when checkNotEmpty returns true.
                if (InputValidator.checkNotEmpty(machineNo,this@CommonBindMachineActivity,"请输入机具编号")) {
                    val params = JsonObject()
                    params.addProperty("sn",machineNo)
                    presenter.ssoBind(REQUEST_BIND,params)
                }
            }
        })
        // Routes bind_machine_scan clicks into onClickEvent, while the bind button uses its own
        // debounced listener.
        initClickListeners(R.id.bind_machine_scan)
    }
}
