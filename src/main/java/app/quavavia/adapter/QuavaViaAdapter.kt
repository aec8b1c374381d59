/*
 * Binds each QuavaViaDetData to an item_scan_auth row. A non-empty wxFlag shows the Alipay and
 * WeChat icons with colored status text and an optional auto-auth group; otherwise only
 * operationTips is shown in tv_auth and the shop name is greyed. Each row also shows its 1-based
 * position and splits merchantName at the full-width colon into a tip and a name.
 */
package app.quavavia.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rallenix.collectionpay.model.QuavaViaDetData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R
import app.common.util.ImageUtils

class QuavaViaAdapter(data: MutableList<QuavaViaDetData>) : BaseQuickAdapter<QuavaViaDetData, BaseViewHolder>(
    R.layout.item_scan_auth, data) {

    /**
     * 0=绿色
     * 1=橙色
     * 2=红色
     *
     * @param flag 状态标识
     * @return Int
     */
    private fun getStatusTextColor(flag: String?): Int {
        // A flag other than "0", "1" or "2", including null, keeps this default, which is the same
        // color as "0".
        var textColor: Int = ContextCompat.getColor(context, R.color.common_04B703)

        when (flag) {
            "0" -> {
                textColor = ContextCompat.getColor(context, R.color.common_04B703)
            }

            "1" -> {
                textColor = ContextCompat.getColor(context, R.color.common_FD9F3D)
            }

            "2" -> {
                textColor = ContextCompat.getColor(context, R.color.common_F72E2E)
            }
        }

        return textColor
    }

    /**
     * Rows are recycled, so each branch sets the visibility of both the auth group and tv_auth,
     * and the name views are blanked before being filled.
     */
    override fun convert(holder: BaseViewHolder, item: QuavaViaDetData) {
        // 认证信息
        val grAuthInfo: View = holder.getView<View>(R.id.cl_bottom_group)
        // 微信认证
        val tvAuthWx: TextView = holder.getView<TextView>(R.id.tv_auth)

        // 店铺名称
        val tvShopName: TextView = holder.getView(R.id.tv_shop_name)

        // 微信
        if (!item.wxFlag.isNullOrEmpty()) {
            grAuthInfo.visibility = View.VISIBLE
            tvAuthWx.visibility = View.GONE

            // 支付宝认证信息
            val ivIconAli: ImageView = holder.getView(R.id.iv_alipay)
            val tvStatusNameAli: TextView = holder.getView(R.id.tv_alipay_state)

            // The Alipay status uses aliFlag for its color, but this whole block is chosen only by
            // wxFlag.
            ImageUtils.loadImage(context, item.aliIcon, ivIconAli)
            tvStatusNameAli.text = item.aliStatusName
            tvStatusNameAli.setTextColor(getStatusTextColor(item.aliFlag))

            // 微信认证信息
            val ivIconWx: ImageView = holder.getView(R.id.iv_wx)
            val tvStatusNameWx: TextView = holder.getView(R.id.tv_wx_state)

            ImageUtils.loadImage(context, item.wxIcon, ivIconWx)
            tvStatusNameWx.text = item.wxStatusName
            tvStatusNameWx.setTextColor(getStatusTextColor(item.wxFlag))

            // 微信认证
            holder.setText(R.id.tv_wx_auth_tips, item.authStatusName)
            holder.setText(R.id.tv_wx_auth, item.operationTips)

            tvShopName.setTextColor(ContextCompat.getColor(context, R.color.common_333333))

            // 自动认证状态分组
            val groupAuto: View = holder.getView(R.id.group_auto)

            // 显示文字为空 不显示该部分
            if (!item.authStatusName.isNullOrEmpty() && !item.operationTips.isNullOrEmpty()) {
                // The literal text "null" counts as missing, so the auto group appears only when
                // both texts are real values.
                if (item.authStatusName != "null" && item.operationTips != "null") {
                    groupAuto.visibility = View.VISIBLE
                } else {
                    groupAuto.visibility = View.GONE
                }
            } else {
                groupAuto.visibility = View.GONE
            }
        } else {
            grAuthInfo.visibility = View.GONE
            tvAuthWx.visibility = View.VISIBLE

            tvAuthWx.text = item.operationTips

            tvShopName.setTextColor(ContextCompat.getColor(context, R.color.common_777879))
        }

        // 序号
        holder.setText(R.id.tv_number, (holder.adapterPosition + 1).toString())

        // 名称
        holder.setText(R.id.tv_shop_name_tips, "")
        // The name views are cleared first so that a recycled row never keeps an earlier
        // merchant's text when the name is null or has no colon.
        tvShopName.text = ""
        item.merchantName?.let {
            // Names without a full-width colon leave both views empty. For example, "店铺：ABC"
            // shows "店铺：" as the tip and "ABC" as the shop name.
            if (it.isNotEmpty() && it.contains("：")) {
                // The name is split at every full-width colon, and only the first and last parts
                // are used. For example, "A：B：C" shows "A：" as the tip and "C" as the name, and
                // "B" is dropped.
                val split = it.split("：")

                holder.setText(R.id.tv_shop_name_tips, "${split.first()}：")
                tvShopName.text = split.last()
            }
        }
    }
}
