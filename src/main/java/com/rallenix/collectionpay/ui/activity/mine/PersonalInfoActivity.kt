/*
 * Shows a read-only screen of merchant details passed in through the launching Intent. The
 * companion start puts a Personal under PERSONAL_INFO_KEY, and initView reads it back and copies
 * its fields into the layout's text views after setting up the title bar. The presenter class is
 * registered with the base activity, but this screen makes no request and its view callbacks are
 * empty.
 */
package com.rallenix.collectionpay.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.R
import app.contract.HelpContract
import app.account.verify.AccountPresenter as PersonalInfoPresenter
import com.rallenix.collectionpay.model.Personal
import com.privatia.framework.base.BaseMvpActivity
import com.privatia.framework.widget.NativeTitleBar
import kotlinx.android.synthetic.main.activity_personal_info_dianyin.*

class PersonalInfoActivity : BaseMvpActivity<PersonalInfoPresenter>(), HelpContract.HelpView {


    override fun registerPresenter(): Class<PersonalInfoPresenter> {
        return PersonalInfoPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_info_dianyin
    }


    private fun initTitle() {
        personal_title.setTitle("个人信息")
        personal_title.setBackground(R.color.common_white)
        // The back arrow only closes this screen, returning to whichever screen called start.
        personal_title.setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    override fun initView() {
        super.initView()
        setStatusBarColor(ContextCompat.getColor(this, R.color.common_white))
        initTitle()
        // This is null when start was given a null Personal, and then the detail views keep
        // whatever text the layout gives them.
        val personal = intent.getSerializableExtra(PERSONAL_INFO_KEY)
        if (personal != null){
            // The cast relies on start having stored a Personal under this same key.
            val person = personal as Personal
            personal_merchant_num.text = person.merchantNo
            personal_merchant_name.text = person.merchantName
            personal_merchant_phoneNum.text = person.phone
            personal_time.text = person.accessTime
            personal_detail_address.text = person.businessAddress

        }

    }



    override fun showResult(tag: Int, data: Any?) {

    }

    override fun showError(tag: Int, msg: String?) {

    }

    companion object {

        const val PERSONAL_INFO_KEY = "personal_info"

        /**
         * A null personal is accepted, so callers can open the screen before details are loaded;
         * it then shows no merchant data.
         */
        fun start(context: Context,personal: Personal?) {
            val intent = Intent(context, PersonalInfoActivity::class.java)
            intent.putExtra(PERSONAL_INFO_KEY, personal)
            context.startActivity(intent)
        }

    }
}
