package app.common.util

import android.content.Context
import android.view.View
import com.privatia.common.component.selectaddress.AreaBean
import com.privatia.common.component.selectaddress.SelectAddressPopup

/**
 * Description: <AddressPopupHelper> 地址选择
 */
object AddressPopupHelper {
    /**
     * 地址选择器
     * @param context Context
     * @param data AreaBean
     * @param callBack OnBackCall
     * @param view View
     */
    fun showSelectAddressPopup(
        context: Context,
        data: AreaBean,
        callBack: SelectAddressPopup.OnBackCall,
        view: View
    ) {
        val selectAddressPopup = SelectAddressPopup(context, callBack)
        // Passes false as the third setData argument. This is the only difference from
        // showSelectAddressPopupWithFlag.
        selectAddressPopup.setData(view, data, false)
    }

    /**
     * 地址选择器
     * @param context Context
     * @param data AreaBean
     * @param callBack OnBackCall
     * @param view View
     */
    fun showSelectAddressPopupWithFlag(
        context: Context,
        data: AreaBean,
        callBack: SelectAddressPopup.OnBackCall,
        view: View
    ) {
        val selectAddressPopup = SelectAddressPopup(context, callBack)
        // Same as showSelectAddressPopup, but passes true to setData.
        selectAddressPopup.setData(view, data, true)
    }
}
