/*
 * Robolectric tests of the card verification screen reached from the Home tab, run against the
 * shared MerchantServer. Its CardState holds card holders, verified cards and the SMS codes it
 * sent. A test opens the screen as a user would, picks a card photo through the list dialog, and
 * answers the picker request itself. It then types the fields, asks for a code, reads that code
 * from the server's state and submits, checking the toast and what the server stored. The last
 * test opens the records list from the title icon and checks its owner filter and count line.
 */
package com.rallenix.collectionpay.card

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.home.verify_card.CheckCardListVMActivity
import com.rallenix.collectionpay.ui.activity.home.verify_card.VerifyCardActivity
import androidx.fragment.app.DialogFragment
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Account
import stubserver.CardHolder
import stubserver.CardState
import stubserver.VerifiedCard
import stubserver.Ocr
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VerifyCardTest {
    private val server get() = AppTest.server
    /**
     * A fresh CardState.of the store on each read. Tests put holders and earlier cards into it
     * before opening the screen, and read codes and stored cards from it afterwards.
     */
    private val cards get() = CardState.of(server.store)

    @Before
    fun setUp() {
        AppTest.reset()
        server.store.latestVersionCode = "1"
        // The camera and storage permissions are granted before any screen starts, so the photo
        // rows run with them already held.
        shadowOf(AppTest.app).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Logged in, Home tab, tap the 验卡 item: the verification screen it starts. */
    private fun openVerifyCard(account: Account): VerifyCardActivity {
        AppTest.loginAs(account)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.findViewById<RecyclerView>(R.id.fragment_home_recycler)
        var item: View? = null
        AppTest.waitUntil {
            // Only the grid's attached children are searched, so the item must be laid out. The
            // wait also holds until getSkipStatus has returned 0.
            item = (0 until grid.childCount).map { grid.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.home_item_name).text == "验卡" }
            item != null && main.getSkipStatus() == 0
        }
        item!!.performClick()
        // The click starts the activity at once, so the intent is read without waiting.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(VerifyCardActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(VerifyCardActivity::class.java, next).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Taps the photo row, picks "相册" and has the picker answer with a file the test wrote. */
    private fun pickPhoto(verify: VerifyCardActivity, row: Int, bytes: ByteArray) {
        verify.click(row)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Item 1 is the second entry of the chooser list. The started ACTION_PICK request is then
        // answered with RESULT_OK and a file URI, which reaches the screen as a picker's reply
        // would.
        shadowOf(dialog).clickOnItem(1)
        val request = shadowOf(verify).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        val file = File.createTempFile("card", ".png").apply { writeBytes(bytes) }
        shadowOf(verify).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** The submit buttons ignore a tap within a second (wall clock) of the last; the user waits that long. */
    private fun submit(activity: Activity, id: Int): String {
        // 1010 ms is just over the one-second guard, so each submit is taken even right after the
        // previous one.
        Thread.sleep(1010)
        return toastAfter { activity.click(id) }
    }

    private fun toastAfter(action: () -> Unit): String {
        // Cleared first so the wait only ends on a toast this action causes.
        ShadowToast.reset()
        action()
        AppTest.waitUntil { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun png(): ByteArray {
        // An 8×8 RGB image with one white pixel at (3, 5), encoded as PNG through AWT on the JVM.
        val img = java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB).apply { setRGB(3, 5, 0xFFFFFF) }
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(img, "png", it) }.toByteArray()
    }

    @Test
    fun verifyTabReadsTheCardPhotoAsksForTheSmsCodeAndStoresTheCard() {
        val account = AppTest.newAccount()
        val verify = openVerifyCard(account)
        val photo = png()
        pickPhoto(verify, R.id.fragment_person_photo_layout, photo)
        // The number the OCR gives for these bytes, which the screen is expected to fill in.
        val number = Ocr.cardNumber("", photo)!!
        // The code row appears once the recognition answer has been handled, so the number field
        // is read only after that.
        AppTest.waitUntil { verify.findViewById<View>(R.id.fragment_person_authcode_layout).visibility == View.VISIBLE }
        assertEquals(number, verify.text(R.id.fragment_person_number_edit))
        verify.type(R.id.fragment_person_name_tv, "张三")
        verify.type(R.id.fragment_person_identity_name_tv, "110101199001011234")
        verify.type(R.id.fragment_person_phone_edit, "13900001111")
        verify.click(R.id.fragment_person_authcode_tv)
        // The code request reaches the server on another thread; the test waits until the server
        // has recorded a code for this phone.
        AppTest.waitUntil { cards.lastCode("13900001111") != null }
        verify.type(R.id.fragment_person_authcode_edit, cards.lastCode("13900001111")!!)
        assertEquals("验卡成功！", submit(verify, R.id.fragment_person_btn))
        assertTrue(verify.isFinishing)
        val stored = cards.cards(account.merchants.first().merchantNo).single()
        // The stored card has the photo's number, ownership 0 and card type 1 for this first tab.
        assertEquals(listOf(number, 0, 1), listOf(stored.bankCardNumber, stored.cardOwnership, stored.cardType))
    }

    /** 磁条卡验证 tab with the holder on file: name and ID come locked; the card number comes from the photo's OCR. */
    @Test
    fun magstripeTabVerifiesAnOwnDebitCardWithTheHolderOnFile() {
        val account = AppTest.newAccount()
        val merchantNo = account.merchants.first().merchantNo
        cards.holders[merchantNo] = CardHolder("李四", "11010119900101123X")
        val verify = openVerifyCard(account)
        // Selecting tab 1 makes the screen load the holder on file into the name and ID fields and
        // lock the name field.
        verify.findViewById<TabLayout>(R.id.verify_tab).getTabAt(1)!!.select()
        AppTest.waitUntil { verify.text(R.id.fragment_check_card_name_tv) == "李四" }
        assertEquals("11010119900101123X", verify.text(R.id.fragment_card_auth_identity_name_tv))
        assertFalse(verify.findViewById<View>(R.id.fragment_check_card_name_tv).isFocusable)
        verify.click(R.id.fragment_card_jiejika)
        pickPhoto(verify, R.id.fragment_card_auth_photo_layout, png())
        AppTest.waitUntil { verify.findViewById<View>(R.id.fragment_card_auth_authcode_layout).visibility == View.VISIBLE }
        assertEquals(Ocr.cardNumber("", png()), verify.text(R.id.fragment_card_auth_number_edit))
        verify.type(R.id.fragment_card_auth_phone_edit, "13900002222")
        verify.click(R.id.fragment_card_auth_authcode_tv)
        AppTest.waitUntil { cards.lastCode("13900002222") != null }
        verify.type(R.id.fragment_card_auth_authcode_edit, cards.lastCode("13900002222")!!)
        assertEquals("验卡成功！", submit(verify, R.id.fragment_card_auth_btn))
        val stored = cards.cards(merchantNo).single()
        // After the fragment_card_jiejika choice the card is stored with type 2, ownership 0 and
        // the holder's name.
        assertEquals(listOf("李四", Ocr.cardNumber("", png()), 0, 2), listOf(stored.cardholderName, stored.bankCardNumber, stored.cardOwnership, stored.cardType))
    }

    /** Another person's credit card: an empty number is stopped by the screen, a wrong code by the server, then the right one passes. */
    @Test
    fun magstripeTabRefusesAnEmptyNumberAndAWrongCodeForAnotherPersonsCard() {
        val account = AppTest.newAccount()
        val merchantNo = account.merchants.first().merchantNo
        val verify = openVerifyCard(account)
        verify.findViewById<TabLayout>(R.id.verify_tab).getTabAt(1)!!.select()
        // With no holder on file the name field stays focusable, which marks this form as loaded
        // and editable.
        AppTest.waitUntil { verify.findViewById<View>(R.id.fragment_check_card_name_tv).isFocusable }
        verify.click(R.id.fragment_card_other)
        // With no number the screen refuses the submit itself.
        assertEquals("请输入卡号", submit(verify, R.id.fragment_card_auth_btn))
        verify.type(R.id.fragment_check_card_name_tv, "王五")
        verify.type(R.id.fragment_card_auth_identity_name_tv, "110101198502023456")
        verify.type(R.id.fragment_card_auth_number_edit, "6222020000000000029")
        verify.type(R.id.fragment_card_auth_phone_edit, "13900003333")
        assertEquals("请输入验证码", submit(verify, R.id.fragment_card_auth_btn))
        verify.click(R.id.fragment_card_auth_authcode_tv)
        AppTest.waitUntil { cards.lastCode("13900003333") != null }
        val code = cards.lastCode("13900003333")!!
        // Types "111111" if the real code is "000000", otherwise "000000", so the typed code is
        // always wrong.
        verify.type(R.id.fragment_card_auth_authcode_edit, if (code == "000000") "111111" else "000000")
        assertEquals("验证码错误", submit(verify, R.id.fragment_card_auth_btn))
        // A refused code stores nothing; the same form then passes once the real code is typed.
        assertTrue(cards.cards(merchantNo).isEmpty())
        verify.type(R.id.fragment_card_auth_authcode_edit, code)
        assertEquals("验卡成功！", submit(verify, R.id.fragment_card_auth_btn))
        val stored = cards.cards(merchantNo).single()
        // Another person's card is stored with ownership 1, card type 1 and the typed name.
        assertEquals(listOf("王五", 1, 1), listOf(stored.cardholderName, stored.cardOwnership, stored.cardType))
    }

    /** A submit stopped for a missing phone number is not carried out later by a card photo's own check. */
    @Test
    fun aCardPhotoAfterAStoppedSubmitDoesNotSubmit() {
        val account = AppTest.newAccount()
        val merchantNo = account.merchants.first().merchantNo
        cards.holders[merchantNo] = CardHolder("李四", "11010119900101123X")
        val number = Ocr.cardNumber("", png())!!
        // A card already on file with a fixed verifyTime. A submit that reached the server would
        // replace that time, as aCardVerifiedBeforeNeedsNoSmsCode shows.
        cards.cards(merchantNo) += VerifiedCard("李四", "11010119900101123X", number, "13900002222", 0, 2, "2024-01-01 10:00:00")
        val verify = openVerifyCard(account)
        verify.findViewById<TabLayout>(R.id.verify_tab).getTabAt(1)!!.select()
        AppTest.waitUntil { verify.text(R.id.fragment_check_card_name_tv) == "李四" }
        verify.click(R.id.fragment_card_jiejika)
        verify.type(R.id.fragment_card_auth_number_edit, number)
        assertEquals("请输入预留手机号码", submit(verify, R.id.fragment_card_auth_btn))
        verify.type(R.id.fragment_card_auth_phone_edit, "13900002222")
        val pickedAt = System.currentTimeMillis()
        pickPhoto(verify, R.id.fragment_card_auth_photo_layout, png())
        // Waits for a request at or after pickedAt, the photo's OCR call. settle then lets any
        // request that follows it finish before the card is checked.
        AppTest.waitUntil { server.lastRequestAt >= pickedAt }
        AppTest.settle()
        // The unchanged time shows no verification call followed the photo.
        assertEquals("2024-01-01 10:00:00", cards.cards(merchantNo).single().verifyTime)
        assertFalse(verify.isFinishing)
    }

    /** A card this merchant verified before needs no SMS step: the code row stays hidden and the submit goes through. */
    @Test
    fun aCardVerifiedBeforeNeedsNoSmsCode() {
        val account = AppTest.newAccount()
        val merchantNo = account.merchants.first().merchantNo
        cards.cards(merchantNo) += VerifiedCard("赵六", "110101197003034567", "6222020000000000037", "13900004444", 0, 1, "2024-01-01 10:00:00")
        val verify = openVerifyCard(account)
        verify.type(R.id.fragment_person_name_tv, "赵六")
        verify.type(R.id.fragment_person_identity_name_tv, "110101197003034567")
        verify.type(R.id.fragment_person_number_edit, "6222020000000000037")
        verify.type(R.id.fragment_person_phone_edit, "13900004444")
        // No code is typed: the merchant's earlier card lets the submit pass without the SMS step.
        assertEquals("验卡成功！", submit(verify, R.id.fragment_person_btn))
        assertEquals(View.GONE, verify.findViewById<View>(R.id.fragment_person_authcode_layout).visibility)
        // The server records this submit with a new verifyTime.
        assertNotEquals("2024-01-01 10:00:00", cards.cards(merchantNo).single().verifyTime)
    }

    /** A picked file the OCR can't read: the server's message reaches the screen and the number stays empty. */
    @Test
    fun anUnreadablePhotoIsRefusedWithTheServersMessage() {
        val verify = openVerifyCard(AppTest.newAccount())
        // The picked bytes are not an image; the toast carries the server's text and the number
        // field stays empty.
        assertEquals("无法识别该文件，请上传jpg或png格式的图片",
            toastAfter { pickPhoto(verify, R.id.fragment_person_photo_layout, byteArrayOf(0, 1, 2, 3, -1, -2)) })
        assertEquals("", verify.text(R.id.fragment_person_number_edit))
    }

    /** Title icon -> records; the filter dialog's 全部 / 本人 / 他人 reload the list; the count line counts all. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun recordsListFiltersByOwner() {
        // The 2000dp height from @Config keeps all three rows laid out, since names() and the
        // waits read only attached children.
        val account = AppTest.newAccount()
        val mine = cards.cards(account.merchants.first().merchantNo)
        mine += VerifiedCard("李四", "11010119900101123X", "6222020000000000045", "13900005555", 0, 1, "2024-02-01 10:00:00")
        mine += VerifiedCard("李四", "11010119900101123X", "6222020000000000052", "13900005555", 0, 2, "2024-02-02 10:00:00")
        // Two cards with ownership 0 and one with ownership 1, which the count line reports as 3
        // in all, 2 and 1.
        mine += VerifiedCard("王五", "110101198502023456", "6222020000000000060", "13900006666", 1, 2, "2024-02-03 10:00:00")
        val verify = openVerifyCard(account)
        verify.findViewById<View>(R.id.verify_card_title).findViewById<View>(R.id.framework_bar_iv_right).performClick()
        val next = shadowOf(verify).nextStartedActivity
        assertEquals(CheckCardListVMActivity::class.java.name, next.component!!.className)
        val list = Robolectric.buildActivity(CheckCardListVMActivity::class.java, next).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.check_cardlist_recycler)
        fun names(): List<String> = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.card_list_item_card_name_value_tv).text.toString() }
        AppTest.waitUntil { rows.childCount == 3 }
        assertEquals("共验卡张数3张，本人2张，他人1张", list.text(R.id.check_cardlist_tv))
        // Each pair is an option's position in the dialog and the names expected after choosing
        // it. Option 0, chosen last, shows all three again.
        for ((choice, expected) in listOf(1 to listOf("李四", "李四"), 2 to listOf("王五"), 0 to listOf("李四", "李四", "王五"))) {
            list.findViewById<View>(R.id.check_cardlist_title).findViewById<View>(R.id.framework_bar_iv_right).performClick()
            ShadowLooper.idleMainLooper()
            // The filter dialog is a DialogFragment found by its tag; its option list is read from
            // its Dialog window.
            val dialog = list.supportFragmentManager.findFragmentByTag("CommonListDialog") as DialogFragment
            val options = dialog.dialog!!.findViewById<RecyclerView>(R.id.rv_list)
            // A second idle lets the option list lay out its rows before getChildAt is used.
            ShadowLooper.idleMainLooper()
            options.getChildAt(choice).performClick()
            AppTest.waitUntil { names() == expected }
            // The count line counts every card whatever the filter.
            assertEquals("共验卡张数3张，本人2张，他人1张", list.text(R.id.check_cardlist_tv))
        }
    }
}
