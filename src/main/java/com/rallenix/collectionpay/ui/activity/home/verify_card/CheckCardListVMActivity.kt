/*
 * Lists card-check records with an ownership filter chosen from the title bar. initView builds an
 * empty adapter, asks the view model for the list with the current cardOwnership and observes
 * cardList. Each non-null emission rewrites the summary line and replaces the adapter contents.
 * The filter dialog updates cardOwnership and requests the list again, and the same observer
 * renders the new result.
 */
package com.rallenix.collectionpay.ui.activity.home.verify_card

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.R
import app.ui.binding.CheckListBinding as ActivityCheckListDianyinVmBinding
import app.cardauth.fragment.CheckCardListAdapter
import app.cardauth.fragment.CheckCardListViewModel
import app.ui.dialog.CommonListDialog
import com.privatia.framework.base.BaseVMBActivity
import com.privatia.framework.widget.NativeTitleBar

class CheckCardListVMActivity : BaseVMBActivity<CheckCardListViewModel, ActivityCheckListDianyinVmBinding>() {
    
    override fun getContentViewResId(): Int = R.layout.activity_check_list_dianyin_vm

    lateinit var mAdapter: CheckCardListAdapter
    /**
     * Filter passed to loadCardList, as set by the dialog: null for all records, 0 for the user's
     * own, 1 for others.
     */
    var cardOwnership: Int? = null
    
    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        initTitle()
        // 初始化适配器和RecyclerView
        mAdapter = CheckCardListAdapter(this, java.util.ArrayList())
        binding.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        
        // 按当前归属筛选加载卡列表数据
        viewModel.loadCardList(cardOwnership)
        // 观察卡列表数据变化，并更新UI
        viewModel.cardList.observe(this) { data ->
            if (data != null) {
                // 更新统计信息的验卡张数文本
                binding.cardListText.text =
                    "共验卡张数${data.summary.count ?: 0}张，本人${data.summary.myCount ?: ""}张，他人${data.summary.othersCount ?: ""}张"
                val list = data.list
                // Clears the adapter's current rows before handing over the new list; if getData
                // returns null, nothing is cleared.
                mAdapter.getData()?.clear()
                mAdapter.setData(list)
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private fun initTitle() {
        binding.titleBar.setTitle("验卡记录")
        binding.titleBar.setOnBackListener(object : NativeTitleBar.OnBackClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        binding.titleBar.setRightImg(R.mipmap.icon_screen)

        binding.titleBar.setOnRightImgClick(object : NativeTitleBar.OnRightClickListener {
            override fun onClick(v: View) {
                val list = listOf("全部", "本人", "他人")
                val dialog = CommonListDialog(list, object : CommonListDialog.OnItemSelectedListener {
                    override fun onItemSelected(
                        data: String,
                        position: Int
                    ) {
                        // Positions follow the option list above, so picking 他人 at position 2 sets
                        // cardOwnership to 1; any other position leaves it unchanged.
                        when (position) {
                            0 -> {
                                cardOwnership = null
                            }

                            1 -> {
                                cardOwnership = 0
                            }

                            2 -> {
                                cardOwnership = 1
                            }
                        }
                        // Reloads even when the same option is picked again.
                        viewModel.loadCardList(cardOwnership)
                    }
                })
                dialog.show(supportFragmentManager, "CommonListDialog")

            }
        })
    }
}
