/*
 * Tests QuavaViaActivity, which lists one merchant's stores with their auth status. It submits a
 * store name through a dialog and opens WeiXAuthActivity for a store's QR. setUp resets the app,
 * logs in a new account, and keeps the server-side ScanAuthStore objects of its first merchant.
 * Tests can therefore seed a store's status before open() and read its merName and status after an
 * action. open goes through the activity's own start() on a host activity. Tapping an unsubmitted
 * row opens the name dialog, while a submitted row or the WeChat header starts WeiXAuthActivity
 * with a WeChatPageData extra.
 */
package com.rallenix.collectionpay.service

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gaoji.lyf.R
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.model.WeChatPageData
import com.rallenix.collectionpay.ui.activity.home.scan_auth.QuavaViaActivity
import com.rallenix.collectionpay.ui.activity.home.scan_auth.WeiXAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ScanAuthStore
import stubserver.ServiceArea

@RunWith(RobolectricTestRunner::class)
class ScanAuthTest {
    private lateinit var stores: List<ScanAuthStore>
    private val qrTips = "请使用商户微信扫描二维码，确认开通微信收款"

    @Before
    fun setUp() {
        AppTest.reset()
        val account = AppTest.newAccount()
        AppTest.loginAs(account)
        stores = ServiceArea.of(AppTest.server.store).stores(account.merchants.first())
    }

    /** QuavaViaActivity started through its own start(), once it shows the merchant's statuses. */
    private fun open(): QuavaViaActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuavaViaActivity.start(host)
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(QuavaViaActivity::class.java, intent).setup().get()
        // childCount counts only laid-out rows, so the 1080x2000 layout must fit every store for
        // this wait to end.
        AppTest.waitUntil { rows(screen).childCount == stores.size }
        return screen
    }

    private fun rows(screen: Activity) = screen.findViewById<RecyclerView>(R.id.recycler_view).also {
        it.measure(0, 0); it.layout(0, 0, 1080, 2000)
    }

    private fun row(screen: Activity, i: Int): View = rows(screen).findViewHolderForAdapterPosition(i)!!.itemView
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Types name into the open merchant-name dialog and taps 去认证. */
    private fun enterName(dialog: Dialog, name: String) {
        dialog.findViewById<EditText>(R.id.et_input_name).setText(name)
        dialog.findViewById<View>(R.id.tv_auth).performClick()
    }

    private fun weiXAuthOpenedFrom(screen: Activity): WeiXAuthActivity {
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(WeiXAuthActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(WeiXAuthActivity::class.java, next).setup().get()
    }

    @Test
    fun listsStatusesSubmitsAStoreNameAndOpensTheWeChatQr() {
        val screen = open()
        assertEquals("微信：未认证", text(screen.window.decorView, R.id.tv_wx_state))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.group_wx_auto).visibility)
        assertEquals(stores[0].subMchId, text(row(screen, 0), R.id.tv_shop_name))
        assertEquals("去认证", text(row(screen, 0), R.id.tv_auth))

        row(screen, 0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("请输入门店名称", dialog.findViewById<EditText>(R.id.et_input_name).hint)
        // A name of spaces is refused on the screen: a toast, the dialog stays open and the
        // store's status is still 0.
        enterName(dialog, "   ")
        assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertEquals(0, stores[0].status)
        enterName(dialog, "一号店")
        // The dialog closes on a valid name; the statuses then reload from the server.
        assertFalse(dialog.isShowing)

        AppTest.waitUntil { text(screen.window.decorView, R.id.tv_wx_state) == "微信：待确认" }
        assertEquals("一号店", stores[0].merName)
        assertEquals(1, stores[0].status)
        assertEquals("一号店", text(row(screen, 0), R.id.tv_shop_name))
        // One store is now submitted and waiting, and the tips line counts it.
        assertEquals("1个门店待微信确认", text(screen.window.decorView, R.id.tv_wx_auth_tips))

        screen.findViewById<View>(R.id.cl_wx_layout).performClick()
        val wx = weiXAuthOpenedFrom(screen)
        // The QR address is the server url plus the store's id.
        val qr = "${AppTest.server.url}img/wechat-auth/${stores[0].id}.png"
        assertEquals(WeChatPageData(qr, qrTips), wx.intent.getSerializableExtra(WeiXAuthActivity.EXTRA_PAGE_DATA))
        assertEquals(View.VISIBLE, wx.findViewById<View>(R.id.weixin_response_qr).visibility)
        assertEquals(qrTips, text(wx.window.decorView, R.id.tv_tips))
    }

    @Test
    fun aTooLongNameIsRefusedByTheServerAndASubmittedRowOpensItsOwnQr() {
        // Seeded before open(), so the screen loads row 1 as already submitted.
        stores[1].merName = "二号店"
        stores[1].status = 1
        val screen = open()
        row(screen, 0).performClick()
        // A name of 31 characters passes the screen, but the server refuses it; stores[0] keeps
        // status 0.
        enterName(ShadowDialog.getLatestDialog(), "店".repeat(31))
        AppTest.waitUntil { ShadowToast.getTextOfLatestToast() == "门店名称不能超过30个字" }
        assertEquals(0, stores[0].status)

        // A submitted row skips the dialog and opens the QR built from its own store id.
        row(screen, 1).performClick()
        val wx = weiXAuthOpenedFrom(screen)
        assertEquals(WeChatPageData("${AppTest.server.url}img/wechat-auth/${stores[1].id}.png", qrTips),
            wx.intent.getSerializableExtra(WeiXAuthActivity.EXTRA_PAGE_DATA))
    }
}
