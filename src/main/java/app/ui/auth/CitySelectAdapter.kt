/*
 * Shows place tips, each with a name and an address, in a recycler list. When one is tapped, it is
 * sent through EventBus as an AppConfig.Payload with code CODE_100004, and the hosting screen is
 * closed. CityViewHolder binds each row and handles the click. The adapter's context must be a
 * SelectCityActivity, because the click path casts it to one.
 */
package app.ui.auth

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.AppConfig
import app.common.EventBus
import app.core.adapter.BaseRecyclerAdapter
import app.core.adapter.BaseRecyclerViewHolder
import com.rallenix.collectionpay.model.Tips
import com.rallenix.collectionpay.ui.activity.auth.SelectCityActivity
import com.gaoji.lyf.R

class CitySelectAdapter(context: Context, list: List<Tips>?) :
    BaseRecyclerAdapter<Tips>(context, list) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder<Tips> {
        // This depends on the base adapter's inflater being set; the !! throws if it is null.
        return CityViewHolder(
            inflater!!.inflate(
                R.layout.layout_selectcity_item,
                parent,
                false
            )
        )
    }

    inner class CityViewHolder(itemView: View) : BaseRecyclerViewHolder<Tips>(itemView) {
        override fun bind(position: Int, datas: ArrayList<Tips>) {
            val itemData = datas[position]
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_select_city_name).text = itemData.name
            itemView.findViewById<TextView>(com.rallenix.collectionpay.R.id.layout_select_city_detail).text = itemData.address
            itemView.setOnClickListener {
                selectTipAndFinish(this@CitySelectAdapter, itemData, it)
            }
        }

        private fun selectTipAndFinish(adapter: CitySelectAdapter, itemData: Tips, view: View){
            // The cast throws ClassCastException if the adapter was built with any other context.
            val context = adapter.context as SelectCityActivity
            val payload = AppConfig.Payload()
            payload.message = ""
            payload.code = AppConfig.CODE_100004
            // Subscribers recognise this selection by its code and read the chosen Tips from data.
            payload.data = itemData
            EventBus.post(payload)
            context.finish()
        }


    }

}
