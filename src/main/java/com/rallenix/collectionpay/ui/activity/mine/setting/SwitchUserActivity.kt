/*
 * Lists the merchant accounts the user can switch to and switches the session when one is tapped.
 * initView builds the adapter, requests the list and observes homeSwitchLiveData to fill it and
 * optionally show an add button. A tap records its position and sends merchantNo and productNo to
 * viewModel.switchUser. When userLiveData answers, the item is marked selected, the new token is
 * saved, and two events are posted: first the switch event, then the selected merchant's name.
 * mSelectPosition is the state shared between the tap and the later answer.
 */
package com.rallenix.collectionpay.ui.activity.mine.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.collectionpay.R
import app.ui.binding.SwitchUserBinding as ActivitySwitchUserBinding
import app.mine.switchuser.SwitchUserAdapter
import app.mine.switchuser.SwitchUserViewModel
import com.rallenix.collectionpay.ui.activity.auth.CommonBindMachineActivity
import app.permission.ui.UserSession as UserSessionCommon
import com.privatia.framework.base.BaseVMBActivity
import app.common.AppConfig
import app.common.EventBus as EventBusUtil
import com.google.gson.JsonObject

class SwitchUserActivity : BaseVMBActivity<SwitchUserViewModel, ActivitySwitchUserBinding>() {


    /**
     * Assigned in initView before any click or observer can use it.
     */
    lateinit var mAdapter: SwitchUserAdapter

    // 要点击的列表项下标
    private var mSelectPosition: Int? = null



    /**
     * Posts CODE_100005 with the merchant name as its data and an empty tag.
     */
    private fun postMerchantName(merchantName: String?) {
        val event = AppConfig.Payload()
        event.tag = ""
        event.code = AppConfig.CODE_100005
        event.data = merchantName
        EventBusUtil.post(event)
    }

    /**
     * Carries no data, so receivers act on CODE_100002 alone.
     */
    private fun switchUser() {
        val event = AppConfig.Payload()
        event.tag = ""
        event.code = AppConfig.CODE_100002
        event.data = null
        EventBusUtil.post(event)
    }


    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(mBinding.titleBar, "")


        val rvUser = mBinding.userList
        rvUser.layoutManager = LinearLayoutManager(this)

        mAdapter = SwitchUserAdapter(ArrayList())
        // The position is stored before the request is sent so the answer can find its item. A
        // second tap before the answer overwrites it, so the later position wins.
        mAdapter.setOnItemClickListener {
            _, _, position ->
            mSelectPosition = position

            val data = mAdapter.getItem(position)
            val reqParams = JsonObject()
            reqParams.addProperty("merchantNo", data.merchantNo)
            reqParams.addProperty("productNo", data.productNo)
            viewModel.switchUser(reqParams)

        }
        rvUser.adapter = mAdapter

        // The request is sent before the observer is attached. LiveData hands the latest value to
        // a new observer, so an early result is still delivered.
        viewModel.loadSuspendSwitchList()
        viewModel.homeSwitchLiveData.observe(this) {
            it?.detail?.let {
                mAdapter.setList(it.switchVoList)
                // A null or false flag leaves the add layout at its layout default. Only true
                // shows it and attaches its click.
                it.showAddBtnNew?.let {
                    if(it){
                        mBinding.addUserLayout.visibility = View.VISIBLE
                        mBinding.addUserLayout.setOnClickListener {
                            startActivity(Intent(this, CommonBindMachineActivity::class.java))

                        }
                    }
                }
            }
        }

        //监听
        viewModel.userLiveData.observe(this) {
           mAdapter.selectItem(mSelectPosition)
            // 保存用户token,切换用户
            UserSessionCommon.setUserToken(it?.access_token, this@SwitchUserActivity)


            // The switch event is posted before the merchant-name event, so receivers see the
            // switch first.
            switchUser()

            // With no recorded tap the name event is skipped.
            mSelectPosition?.let {
                val userData = mAdapter.getItem(it)
                postMerchantName(userData.merchantName)
            }


        }
    }
    override fun getContentViewResId(): Int {
        return R.layout.activity_switch_user
    }
}
