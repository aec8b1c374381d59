/*
 * Lists merchant types in a recycler view and picks a row holder from each item's terminalType. A
 * value of 0 uses the single holder, and every other value uses the double holder, though all
 * three branches inflate the same big POS layout. Both holders fill in the terminal photo,
 * merchant type name and business license. On tap, both open AccountAuthStandardOneActivity with
 * type, terminalType and merchantType extras. The single holder always sends type 2, while the
 * double holder derives type from merchantType and hides the divider on the last of several rows.
 */
package app.ui.auth

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.adapter.BaseRecyclerAdapter
import app.core.adapter.BaseRecyclerViewHolder
import com.rallenix.collectionpay.model.YqfMerchantTypeVoDataItem
import com.rallenix.collectionpay.ui.activity.auth.AccountAuthStandardOneActivity
import com.bumptech.glide.Glide
import com.gaoji.lyf.R

class MerchantTypeAdapter(context: Context, list: List<YqfMerchantTypeVoDataItem>?) :
    BaseRecyclerAdapter<YqfMerchantTypeVoDataItem>(context, list) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder<YqfMerchantTypeVoDataItem> = when (viewType) {
        TYPE_SINGLE -> MerchantTypeSingleHolder(
            inflater!!.inflate(
                R.layout.layout_merchant_big_pos_item,
                parent,
                false
            )
        )
        TYPE_DOUBLE -> MerchantTypeDoubleHolder(
            inflater!!.inflate(
                R.layout.layout_merchant_big_pos_item,
                parent,
                false
            )
        )
        else -> MerchantTypeDoubleHolder(
            inflater!!.inflate(
                R.layout.layout_merchant_big_pos_item,
                parent,
                false
            )
        )
    }

    /**
     * The view type is the item's terminalType itself, so its values must line up with TYPE_SINGLE
     * and TYPE_DOUBLE. A null terminalType throws at the !!, and a null dataList makes the
     * non-null cast throw.
     */
    override fun getItemViewType(position: Int): Int {
        val data = this.dataList?.get(position) as YqfMerchantTypeVoDataItem
        return data.terminalType!!
    }


    inner class MerchantTypeSingleHolder constructor(itemView: View) :
        BaseRecyclerViewHolder<YqfMerchantTypeVoDataItem>(itemView) {
        override fun bind(position: Int, datas: ArrayList<YqfMerchantTypeVoDataItem>) {
            val itemData = datas[position]
            val merchantPosImg = itemData.terminalPhoto
            // With no terminalPhoto, Glide clears the image a recycled view last showed.
            Glide.with(context!!).load(merchantPosImg)
                    .into(itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.merchant_pos_img))
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.merchant_big_poss_tv1).text =
                itemData.merchantTypeName
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.merchant_big_poss_tv2).text =
                itemData.businessLicense
            itemView.setOnClickListener {
                openDetail(this@MerchantTypeAdapter, itemData, it)
            }
        }

        private fun openDetail(adapter: MerchantTypeAdapter, itemData: YqfMerchantTypeVoDataItem, view: View){
            val intent = Intent(adapter.context, AccountAuthStandardOneActivity::class.java)
            // This holder passes type 2 whatever the merchantType is.
            intent.putExtra("type", 2)
            intent.putExtra("terminalType", itemData.terminalType)
            intent.putExtra("merchantType", itemData.merchantType)
            adapter.context!!.startActivity(intent)
        }
    }

    inner class MerchantTypeDoubleHolder constructor(itemView: View) :
        BaseRecyclerViewHolder<YqfMerchantTypeVoDataItem>(itemView) {
        override fun bind(position: Int, datas: ArrayList<YqfMerchantTypeVoDataItem>) {
            val itemData = datas[position]
            val merchantPosImg = itemData.terminalPhoto
            Glide.with(context!!).load(merchantPosImg)
                    .into(itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.merchant_pos_img))
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.merchant_big_poss_tv1).text =
                itemData.merchantTypeName
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.merchant_big_poss_tv2).text =
                itemData.businessLicense
            // The divider is hidden on the last row only when there is more than one item. For
            // example, with 3 items position 2 is hidden, but with 1 item position 0 stays
            // visible. Setting VISIBLE in the other branch resets recycled rows.
            if (datas.size > 1 && position == datas.size - 1) itemView.findViewById<View>(com.rallenix.collectionpay.R.id.merchant_line).visibility =
                View.INVISIBLE else itemView.findViewById<View>(com.rallenix.collectionpay.R.id.merchant_line).visibility =
                View.VISIBLE
            itemView.setOnClickListener {
                openDetail(this@MerchantTypeAdapter, itemData, it)
            }

        }

        private fun openDetail(adapter: MerchantTypeAdapter, itemData: YqfMerchantTypeVoDataItem, view: View){
            val intent = Intent(adapter.context, AccountAuthStandardOneActivity::class.java)
            // A merchantType of 0 maps to type 1 and 1 maps to type 2. Any other value, null
            // included, adds no type extra.
            when (itemData.merchantType) {
                0 -> intent.putExtra("type", 1)
                1 -> intent.putExtra("type", 2)
            }
            intent.putExtra("terminalType", itemData.terminalType)
            intent.putExtra("merchantType", itemData.merchantType)
            adapter.context!!.startActivity(intent)
        }
    }

    /**
     * These are the view-type codes that getItemViewType returns straight from terminalType.
     */
    companion object {
        const val TYPE_SINGLE = 0
        const val TYPE_DOUBLE = 1
    }
}
