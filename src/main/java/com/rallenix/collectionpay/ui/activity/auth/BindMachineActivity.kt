/*
 * Lets the user bind a terminal by typing or scanning its serial number, and lists the terminals
 * already bound. The bind button validates the input and stores it in snNumber, then asks the
 * presenter for signature tips. Every presenter reply comes back to onSuccess or showError, tagged
 * with the request code the call was made with. The signature reply decides the next step: it
 * either opens the signature screen or asks the presenter to bind the terminal. Scanning runs only
 * after camera permission is granted, and the scanned text is written into the input field. Both
 * back actions open MainActivity.
 */
package com.rallenix.collectionpay.ui.activity.auth

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.collectionpay.R
import app.contract.BindMachineContract
import app.account.verify.BindMachinePresenter
import com.rallenix.collectionpay.model.BindMachineData
import com.rallenix.collectionpay.model.BindMachineListData
import com.rallenix.collectionpay.model.SignatureTipsData
import com.rallenix.collectionpay.ui.activity.MainActivity
import app.permission.ui.DebouncedClickListener
import app.permission.ui.PermissionHelper
import app.permission.ui.navigateBySkipStatus
import app.ui.auth.BindMachineAdapter
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig

import framework.dialog.DialogHelper
import app.common.Logger
import app.common.ToastUtil
import app.common.util.InputValidator

/**
 * 绑定页面
 */
class BindMachineActivity : BaseMvpActivity<BindMachinePresenter>(), BindMachineContract.BindMachineView {

    /**
     * Read from the "show_skip" intent extra, default false; decides whether the title bar gets a
     * skip action.
     */
    private var mShowSkip = false

    /**
     * Created empty in initView and filled only when the bound-terminal list reply has entries.
     */
    private var mAdapter: BindMachineAdapter? = null

    //已提交的sn号
    private var snNumber = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_machine_dianyin
    }

    override fun registerPresenter(): Class<BindMachinePresenter> {
        return BindMachinePresenter::class.java
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        // Must be read before initTitle, because initTitle checks it to decide whether to add the
        // skip action.
        mShowSkip = intent.getBooleanExtra("show_skip", false)
        initTitle()
        findViewById<Button>(R.id.bind_btn).setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick() {
                //展示是否已经拥有签名
                snNumber = findViewById<EditText>(R.id.bind_machine_edit).text.toString().trim()
                // snNumber is trimmed before this check, so input made only of spaces counts as
                // empty.
                InputValidator.checkNotEmpty(
                    snNumber,
                    this@BindMachineActivity,
                    "请输入机具编号"
                ).let {
                    if (it) {
                        presenter.loadSignatureTips(REQUEST_SIGNATURE_CHECK, snNumber)
                    } else {
                        // On failed validation no request is sent and snNumber keeps the rejected
                        // text.
                        return
                    }
                }

            }
        })
        initClickListeners(R.id.bind_machine_scan)
        //获取绑定机具列表
        presenter.loadTerminalList(REQUEST_BIND_LIST)
        val mRecyclerView = findViewById<RecyclerView>(R.id.recycler_list)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = BindMachineAdapter(ArrayList())
        mRecyclerView.adapter = mAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan, or a result for any other request code, leaves the input field
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SCAN) {
            val content: String? = data?.getStringExtra("codedContent")
            Logger.error("扫描结果:$content")
            if (null != content
                && !content.startsWith("http", true)
                && !content.startsWith("https", true)
            ) {
                findViewById<EditText>(R.id.bind_machine_edit).setText(content)
            }
        }
    }

    override fun onClickEvent(v: View?) {
        super.onClickEvent(v)
        if (v?.id == R.id.bind_machine_scan) {
            // The scanner opens only from the permission helper's callback.
            PermissionHelper.requestCamera(this, action = {
                toScanActivity()
            })
        }
    }

    private fun toScanActivity() {
        val mIntent = Intent(
            this,
            CaptureActivity::class.java
        )
        // The config goes to CaptureActivity under the "zxingConfig" key, with the album picker
        // and flashlight enabled.
        val mScanConfig = ZxingConfig()
        mScanConfig.isShowAlbum = true
        mScanConfig.isShowFlashLight = true
        mIntent.putExtra("zxingConfig", mScanConfig)
        startActivityForResult(mIntent, REQUEST_SCAN)
    }

    private fun initTitle() {
        findViewById<NativeTitleBar>(R.id.bind_machine_title).setTitle("绑定机具")
        if (mShowSkip) {
            findViewById<NativeTitleBar>(R.id.bind_machine_title).setRightText("跳过")
            findViewById<NativeTitleBar>(R.id.bind_machine_title).setRightTextColor(
                ContextCompat.getColor(this, R.color.common_main_color))
            findViewById<NativeTitleBar>(R.id.bind_machine_title).setRightTextSize(12f)
            // Opens CheckCardActivity on top of this screen without finishing it.
            findViewById<NativeTitleBar>(R.id.bind_machine_title).setOnRightClick {
                //点击跳过直接跳转到验证银行卡页面
                val intent = Intent(this, CheckCardActivity::class.java)
                startActivity(intent)
            }
        }


        // The title back arrow and the system back key both start MainActivity instead of simply
        // closing this screen.
        findViewById<NativeTitleBar>(R.id.bind_machine_title).setOnBackListener {
            toMainActivity()
        }
    }

    private fun toMainActivity() {
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
    }

    /**
     * super.onBackPressed is not called, so this activity is not finished here.
     */
    override fun onBackPressed() {
        toMainActivity()
    }

    companion object {
        /**
         * These codes tag presenter calls so replies can be routed in onSuccess. REQUEST_SCAN is
         * also the startActivityForResult code checked in onActivityResult.
         */
        const val REQUEST_BIND = 100
        const val REQUEST_SCAN = 101

        /**
         * 当前用户绑定机具展示接口
         */
        const val REQUEST_BIND_LIST = 102

        /**
         * 是否拥有签名
         */
        const val REQUEST_SIGNATURE_CHECK = 103
    }

    /**
     * Each branch casts result to the type expected for its code; a reply of another type throws
     * ClassCastException.
     */
    override fun onSuccess(what: Int, result: Any?) {
        when (what) {
            REQUEST_BIND -> {
                ToastUtil.showSuccess("机具绑定成功")
                result as BindMachineData
                // If detail or skipStatus is null, only the toast is shown and the user stays on
                // this screen.
                result.detail?.skipStatus?.let {
                    navigateBySkipStatus(this, it)
                    return
                }
            }
            REQUEST_BIND_LIST -> {
                result as BindMachineListData
                //存在绑定的sn号
                if (!result.detail?.snList.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_bind_list).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_tips).text = result.detail?.count
                    mAdapter?.setList(result.detail?.snList)
                }
            }
            REQUEST_SIGNATURE_CHECK -> {
                result as SignatureTipsData
                result.detail?.apply {
                    // wishCheckStatus 1 opens the signature screen for snNumber. Any other value,
                    // for example 0, binds directly, and the reply returns to the REQUEST_BIND
                    // branch above.
                    if (wishCheckStatus == 1) {
                        //有签名
                        SignatureActivity.start(
                            this@BindMachineActivity,
                            sn = snNumber
                        )
                    } else {
                        //没有签名
                        presenter.bindTerminal(snNumber, REQUEST_BIND)
                    }
                }
            }
        }
    }

    /**
     * Errors for every request code are handled the same way; a null message shows nothing.
     */
    override fun showError(what: Int, msg: String?) {
        msg?.let {
            ToastUtil.showLong(it)
        }
    }

    private fun showDialog() {
        DialogHelper.Builder(this@BindMachineActivity)
            .withContentText("SN：$snNumber")
            .withContentTextSize(16f)
            .withContentTextColor(ContextCompat.getColor(this, R.color.common_FD9F3D))
            .withLeftBtnText("取消")
            .withRightBtnText("确认绑定")
            .withRightBtnTextColor(ContextCompat.getColor(this, R.color.common_FD9F3D))
            .withRightClickListener(object : DialogHelper.ButtonListener {
                override fun onClick(v: View) {
                    InputValidator.checkNotEmpty(
                        snNumber, this@BindMachineActivity,
                        "请输入机具编号"
                    ).let { isValid ->
                        if (isValid) {
                            presenter.bindTerminal(snNumber, REQUEST_BIND)
                        }
                    }
                }
            })
            .show()
    }
}
