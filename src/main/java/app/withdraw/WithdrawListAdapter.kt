/*
 * Binds each withdraw record to one list row: the name, time and amount text, an icon loaded
 * through ImageUtils when a URL is present, and a status label whose color is chosen from
 * tradeStatus. The adapter base calls convert for every row it shows, and rows reuse their views.
 * That is why the icon branch and the color branch each overwrite whatever a previous item left
 * behind.
 */
package app.withdraw

import android.widget.ImageView
import android.widget.TextView
import app.common.util.ImageUtils
import app.ui.adapter.BaseListAdapter
import com.bumptech.glide.Glide
import com.rallenix.collectionpay.model.WithdrawItemData
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R
import androidx.core.content.ContextCompat

class WithdrawListAdapter(data: MutableList<WithdrawItemData>) : BaseListAdapter<WithdrawItemData>(R.layout.layout_withdraw_list_item, data){
    override fun convert(holder: BaseViewHolder, item: WithdrawItemData) {
        holder.setText(R.id.layout_withdraw_account_type,item.name)
        holder.setText(R.id.layout_withdraw_time,item.tradeTime)
        holder.setText(R.id.layout_withdraw_money,item.tradeMoney)
        val imageView = holder.getView<ImageView>(R.id.iv_icon)
        val iconUrl=item.icon
        // A null or empty icon starts no image load and clears the recycled view's image.
        if(iconUrl!=null && iconUrl!=""){
            ImageUtils.loadImage(context,item.icon,imageView)
        }else{
            // Clearing through Glide also cancels any load still pending for an earlier item, so a
            // late image cannot land on this reused row.
            Glide.with(context).clear(imageView)
            imageView.setImageDrawable(null)
        }
        var tvWithdrawState=holder.getView<TextView>(R.id.tv_withdraw_state)
        tvWithdrawState.text=item.tradeStatusName
        // Statuses 2, 1 and 0 each get their own color, and any other value falls back to the same
        // color as 1. For example, tradeStatus 5 gets common_808080, so a recycled row never keeps
        // the color of its previous item.
        if (item.tradeStatus==2){
            tvWithdrawState.setTextColor(ContextCompat.getColor(context, R.color.common_FF0C09))
        }else if (item.tradeStatus==1){
            tvWithdrawState.setTextColor(ContextCompat.getColor(context, R.color.common_808080))
        }else if(item.tradeStatus==0){
            tvWithdrawState.setTextColor(ContextCompat.getColor(context, R.color.common_4CA227))
        }else{
            tvWithdrawState.setTextColor(ContextCompat.getColor(context, R.color.common_808080))
        }
    }

}
