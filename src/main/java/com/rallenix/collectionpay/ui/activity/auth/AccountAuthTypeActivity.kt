/*
 * Shows merchant authentication types in a two-column grid and opens the next authentication step
 * for the tapped type. initView first attaches an empty adapter, then starts the view model query
 * and observes authTypeLiveData, so each emitted AuthTypeData replaces the grid contents. A tap
 * maps the item's merchantType to an auth type and passes both on.
 */
package com.rallenix.collectionpay.ui.activity.auth

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.common.DensityUtil
import app.recycler.decor.GridSpacingDecoration
import com.rallenix.collectionpay.R
import app.ui.binding.AccountAuthTypeBinding
import app.ui.auth.AccountAuthViewModel
import app.ui.auth.AuthTypeAdapter
import com.rallenix.collectionpay.model.AuthTypeData
import com.rallenix.collectionpay.model.AuthTypeListData
import com.privatia.framework.base.BaseVMBActivity
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 商户认证选择类型
 */
class AccountAuthTypeActivity : BaseVMBActivity<AccountAuthViewModel, AccountAuthTypeBinding>() {
    /**
     * Assigned in initView before the click listener and observer can use it.
     */
    private lateinit var mAdapter: AuthTypeAdapter

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.apply {
            initTitleBar(titleBar, "")
            recyclerList.apply {
                layoutManager = GridLayoutManager(this@AccountAuthTypeActivity, 2)
                // Side spacing is half the screen width left over after 320dp; for example, a
                // 1080px screen at density 3 gives (1080 - 960) / 2 = 60.
                val decorPadding = (DensityUtil.getScreenWidth(this@AccountAuthTypeActivity) - DensityUtil.dp2px(this@AccountAuthTypeActivity, 320f)) / 2
                addItemDecoration(GridSpacingDecoration(decorPadding))
                mAdapter = AuthTypeAdapter(ArrayList())
                mAdapter.setOnItemClickListener { adapter, view, position ->
                    onAuthTypeItemClick(adapter, view, position)
                }
                adapter = mAdapter
            }
        }

        viewModel.apply {
            queryMerchantType()
            authTypeLiveData.observe(this@AccountAuthTypeActivity) {
                updateAuthTypes(it)
            }
        }

    }

    private fun onAuthTypeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast requires every adapter item to be AuthTypeListData.
        val item = mAdapter.getItem(position) as AuthTypeListData
        // merchantType 为 1 时传 2，其余传 1
        val authType = if (item.merchantType == 1) 2 else 1
        AccountAuthStandardOneActivity.start(this, authType, item.merchantType)
    }

    private fun updateAuthTypes(data: AuthTypeData?) {
        // A null data or list clears the grid instead of keeping the old items.
        mAdapter.setList(data?.list)
    }


    override fun getContentViewResId(): Int {
        return R.layout.activity_account_auth_type
    }

}
