/*
 * Binds each BillList entry to one bill row. The description and time go into text views, the
 * amount gets its sign from tradeType and its color from billStatus, and type picks the icon and
 * whether the arrow shows. onCreateViewHolder inflates the same layout for every row and hands it
 * to BillViewHolder, which looks up its views by id on every bind. Clicking a row opens
 * BillDetailActivity with the BillList as an extra only when type is 3, the same type that shows
 * the arrow.
 */
package app.mine.bill.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.adapter.BaseRecyclerAdapter
import app.core.adapter.BaseRecyclerViewHolder
import com.rallenix.collectionpay.model.BillList
import com.rallenix.collectionpay.ui.activity.mine.bill.BillDetailActivity
import com.gaoji.lyf.R

public class BillListAdapter(context: Context, list: List<BillList>?) :
    BaseRecyclerAdapter<BillList>(context, list) {

    /**
     * viewType is ignored, so every row uses one layout; inflater is read with !!, so it must be
     * non-null by the time holders are created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<BillList> {
        val view = inflater!!.inflate(R.layout.layout_bill_item_dianyin, parent, false)
        return BillViewHolder(view)
    }

    /**
     * 1会员奖励 2规范奖励 3提现 4对账单
     */
    inner class BillViewHolder(itemView: View) : BaseRecyclerViewHolder<BillList>(itemView) {
        /**
         * Takes the item at position from datas, so position must be a valid index; every view is
         * rewritten on each call because holders are reused for other items.
         */
        override fun bind(position: Int, datas: ArrayList<BillList>) {
            val data = datas[position]
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_bill_type).text =
                data.businessDescribe
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_bill_time).text =
                data.createTime
            // Only tradeType 1 gets a plus sign and any other non-null value gets a minus, so a
            // tradeAmount of 50 with tradeType 2 shows as -50.
            if (data.tradeType != null) {
                if (data.tradeType == 1) {
                    itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_bill_money).text = "+${data.tradeAmount}"
                } else {
                    itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_bill_money).text = "-${data.tradeAmount}"
                }
            }

            // billMsg fills the status text, while billStatus below only sets the amount's color.
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_bill_status).text =
                data.billMsg
            if (data.billStatus != null) {
                // billStatus goes through toInt before matching, and only 0, 1 and 2 set a color;
                // any other value leaves the amount's color as it was.
                when (data.billStatus.toInt()) {
                    0 -> {
                        itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_bill_money).setTextColor(
                            (ContextCompat.getColor(
                                context!!,
                                R.color.common_FD9F3D
                            ))
                        )
                    }
                    1 -> {
                        itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_bill_money).setTextColor(
                            (ContextCompat.getColor(
                                context!!,
                                R.color.common_18A219
                            ))
                        )
                    }
                    2 -> {
                        itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_bill_money).setTextColor(
                            (ContextCompat.getColor(
                                context!!,
                                R.color.common_FF0C09
                            ))
                        )
                    }
                }
            }
            // The arrow is visible only for type 3, the one type the click listener acts on; a
            // null type or one outside 1 to 4 clears the image with resource 0 and hides the
            // arrow, so a reused row drops its earlier icon.
            if (data.type != null) {
                when (data.type) {
                    1 -> {
                        itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.layout_bill_img).setBackgroundResource(R.mipmap.bg_member_award_dy)
                        itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.layout_bill_arrow).visibility = View.INVISIBLE
                    }
                    2 -> {
                        itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.layout_bill_img).setBackgroundResource(R.mipmap.bg_standard_reward_dy)
                        itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.layout_bill_arrow).visibility = View.INVISIBLE
                    }
                    3 -> {
                        itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.layout_bill_arrow).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.layout_bill_img).setBackgroundResource(R.mipmap.bg_withdrawal_dy)
                    }
                    4 -> {
                        itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.layout_bill_img).setBackgroundResource(R.mipmap.bg_reconciliation_dy)
                        itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.layout_bill_arrow).visibility = View.INVISIBLE
                    }
                    else -> {
                        itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.layout_bill_img).setBackgroundResource(0)
                        itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.layout_bill_arrow).visibility = View.INVISIBLE
                    }
                }
            } else {
                itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.layout_bill_img).setBackgroundResource(0)
                itemView.findViewById<ImageView>(com.rallenix.collectionpay.R.id.layout_bill_arrow).visibility = View.INVISIBLE
            }
            // The listener captures this bind's data and is replaced on the next bind; for a null
            // type or any type other than 3 a click does nothing.
            itemView.setOnClickListener {
                if (data.type != null) {
                    when (data.type) {
                        3 -> {
                            val intent =
                                Intent(context, BillDetailActivity::class.java)
                            val bundle = Bundle()
                            // The whole BillList goes under the key bill_detail_info, so whoever
                            // reads the intent needs that same key, and BillList has to be
                            // Serializable for this call to compile.
                            bundle.putSerializable("bill_detail_info", data)
                            intent.putExtras(bundle)
                            // With the ?. call, a null context means no activity is started.
                            context?.startActivity(intent)
                        }
                    }
                }

            }

        }
    }
}
