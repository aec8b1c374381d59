/*
 * Renders each auth type as a row. The row text is set only when the item view is itself a Button,
 * and its state follows the item's status.
 */
package app.ui.auth

import android.widget.Button
import app.ui.adapter.BaseListAdapter
import com.rallenix.collectionpay.model.AuthTypeListData
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gaoji.lyf.R

class AuthTypeAdapter(data: List<AuthTypeListData>) : BaseListAdapter<AuthTypeListData>(
    R.layout.item_auth_type,
    data
) {

    override fun convert(holder: BaseViewHolder, item: AuthTypeListData) {
        with(holder.itemView) {
            (this as? Button)?.text = item.merchantTypeName
            // A status of exactly 1 greys the row and disables it. Any other value, including 0,
            // keeps it clickable with the main-colour background.
            if (item.status != 1) {
                setBackgroundResource(R.drawable.shape_main_color_radius_8dp)
                isEnabled = true
            } else {
                setBackgroundResource(R.drawable.shape_bfbfbf_radius_8dp)
                isEnabled = false
            }
        }
    }
}
