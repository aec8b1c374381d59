/*
 * Shows a permission settings screen with a back button that closes it and a link that sends the
 * user to the app's system settings page.
 */
package com.rallenix.collectionpay.ui.activity.mine.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.permission.ui.PermissionHelper
import com.rallenix.collectionpay.R
import com.privatia.framework.base.BaseActivity
import com.privatia.framework.widget.NativeTitleBar

class PermissionManagerActivity : BaseActivity() {
    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<NativeTitleBar>(R.id.ntb_title).setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        
        findViewById<TextView>(R.id.tv_setting).setOnClickListener {
            // Inside this lambda, this is the activity itself, which is what PermissionHelper
            // receives.
            PermissionHelper.openAppSettings(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_permission_manager
    }

    /**
     * Nothing is loaded here.
     */
    override fun initData() {

    }
}
