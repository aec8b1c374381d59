/*
 * Lists rate rows in a RecyclerView and picks a layout for each item from its payType.
 * getItemViewType maps "0" to a title row, "2" to the second style and any other value to the
 * first. onCreateViewHolder then inflates the layout that matches that constant. Each holder's
 * bind reads the item at its position and fills its TextViews, while title rows bind nothing.
 */
package app.balance.bill

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.adapter.BaseRecyclerAdapter
import app.core.adapter.BaseRecyclerViewHolder
import com.rallenix.collectionpay.model.RateData
import com.gaoji.lyf.R

class RateAdapter(context: Context,list: List<RateData>):BaseRecyclerAdapter<RateData>(context, list){
    companion object{
        const val TYPE_TITLE = 0//标题
        const val TYPE_STYLE1 = 1
        const val TYPE_STYLE2 = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<RateData> {
        val inflater = inflater
        // Any viewType other than the two styles, TYPE_TITLE included, gets the title layout.
        when(viewType){
            TYPE_STYLE1->{
                val styleView = inflater!!.inflate(R.layout.layout_rate_style1,parent,false)
                return Style1ViewHolder(styleView)
            }
            TYPE_STYLE2->{
                val styleView2 = inflater!!.inflate(R.layout.layout_rate_style2,parent,false)
                return Style2ViewHolder(styleView2)
            }
            else->{
                val titleView = inflater!!.inflate(R.layout.layout_rate_title_item_dianyin,parent,false)
                return TitleViewHolder(titleView)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null or unrecognised payType falls into else and is drawn as style 1.
        return when((getData()?.get(position) as RateData).payType){
            "0"->{
                TYPE_TITLE
            }
            "2"->{
                TYPE_STYLE2
            }
            else->TYPE_STYLE1
        }
    }

    inner class TitleViewHolder(itemView: View): BaseRecyclerViewHolder<RateData>(itemView){
        /**
         * Binds nothing, so every title row shows only what its layout contains.
         */
        override fun bind(position: Int, datas: ArrayList<RateData>) {

        }
    }

    inner class Style1ViewHolder(itemView: View): BaseRecyclerViewHolder<RateData>(itemView){
        override fun bind(position: Int, datas: ArrayList<RateData>) {
            val rateData = datas[position]
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.rate_top_card_name).text = rateData.payTypeName
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.rate_top_card_rate).text = rateData.rateDefault
            // Style 1 shows d0SingleFeeDefault in its third field.
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.rate_top_card_commission_charges).text = rateData.d0SingleFeeDefault
        }
    }
    inner class Style2ViewHolder(itemView: View): BaseRecyclerViewHolder<RateData>(itemView){
        override fun bind(position: Int, datas: ArrayList<RateData>) {
            val rateData = datas[position]
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.rate_style2_card_name).text = rateData.payTypeName
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.rate_style2_card_rate).text = rateData.rateDefault
            // Style 2 shows topDefault in the third field instead, which is the only data
            // difference between the two styles.
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.rate_style2_commission_charges).text = rateData.topDefault
        }
    }
}
