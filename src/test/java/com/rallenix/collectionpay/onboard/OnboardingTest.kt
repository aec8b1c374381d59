/*
 * Robolectric tests that drive merchant onboarding through its screens against the stub server's
 * store. Each test makes an account at a given skipStatus step, logs in, and either opens
 * MainActivity, whose onboarding dialog button leads to that step, or builds a step's screen
 * directly. Helpers fill fields, pick photos and dates, scan codes and sign. The scan result and
 * the face check outcome come from system properties that tearDown clears. Assertions read both
 * the screens and the records in OnboardState, CardState and MineState. Button presses after the
 * first sleep past the one-second window, so a repeated tap is not dropped.
 */
package com.rallenix.collectionpay.onboard

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.mine.Mine
import com.rallenix.collectionpay.ui.activity.MainActivity
import com.rallenix.collectionpay.ui.activity.auth.AccountAuthLicenseActivity
import com.rallenix.collectionpay.ui.activity.auth.AccountAuthStandardOneActivity
import com.rallenix.collectionpay.ui.activity.auth.AccountAuthStandardTwoActivity
import com.rallenix.collectionpay.ui.activity.auth.AccountAuthTypeActivity
import com.rallenix.collectionpay.ui.activity.auth.BindMachineActivity
import com.rallenix.collectionpay.ui.activity.auth.CheckCardActivity
import com.rallenix.collectionpay.ui.activity.auth.CommonBindMachineActivity
import com.rallenix.collectionpay.ui.activity.auth.SignatureActivity
import com.rallenix.collectionpay.ui.activity.mine.ChangeRecordedCardActivity
import com.rallenix.collectionpay.ui.activity.mine.wallet.NewWalletActivity
import com.rallenix.collectionpay.ui.activity.mine.withdraw.WithdrawActivity
import com.rallenix.collectionpay.wallet.Wallet
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.CRC32
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.Account
import stubserver.CardState
import stubserver.MineState
import stubserver.Ocr
import stubserver.OnboardState
import stubserver.SnTerminal

/** Merchant onboarding, from the app's start: MainActivity's infoCheck dialog (navigateBySkipStatus) or Home's terminal sheet. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Read on each use, so it follows whatever server AppTest holds after reset.
     */
    private val store get() = AppTest.server.store

    @Before
    fun setUp() {
        AppTest.reset()
        // Granting these up front lets camera, gallery and location flows go on without a system
        // permission prompt.
        shadowOf(AppTest.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() {
        // Clearing the properties keeps a scan code or a passed face check from carrying over into
        // the next test.
        System.clearProperty("zxing.scan.code")
        System.clearProperty("wbface.result")
    }

    /** A new merchant at the given onboarding step, logged in. */
    private fun newMerchant(step: Int): Account = AppTest.newAccount().also {
        it.merchants.first().skipStatus = step
        // The step is set before login, so the first infoCheck already reports it.
        AppTest.loginAs(it)
    }

    private inline fun <reified T : Activity> follow(from: Activity): T {
        var next: Intent? = null
        // Polls until the screen has started something; Robolectric queues started intents, and
        // reading one removes it.
        AppTest.waitUntil { next = shadowOf(from).nextStartedActivity; next != null }
        assertEquals(T::class.java.name, next!!.component!!.className)
        // Building with the received intent passes its extras on to the new screen.
        return Robolectric.buildActivity(T::class.java, next).setup().get()
    }

    private fun text(a: Activity, id: Int, value: String) = a.findViewById<EditText>(id).setText(value)
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    private fun shown(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The row at position of a list on screen, tapped. */
    private fun tapRow(list: RecyclerView, position: Int) {
        // The list fills when the server answers, so the wait is for an item at this position.
        AppTest.waitUntil { (list.adapter?.itemCount ?: 0) > position }
        // Measuring and laying out makes the RecyclerView bind rows; without it the holder below
        // is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** A PNG whose embedded text is what the stub server's OCR reads. */
    private fun photo(text: String): File {
        val out = ByteArrayOutputStream()
        // A 4 by 4 RGB image gives a small valid PNG to extend.
        ImageIO.write(java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out)
        val png = out.toByteArray()
        // An iTXt body: the keyword, a null, compression flag 0, compression method 0, an empty
        // language tag and an empty translated keyword each ended by a null, so five zero bytes,
        // then the text uncompressed.
        val body = "Comment".toByteArray() + byteArrayOf(0, 0, 0, 0, 0) + text.toByteArray()
        val chunk = ByteArrayOutputStream().apply {
            // A PNG chunk starts with its data length, here the body size, as four big-endian
            // bytes.
            write(java.nio.ByteBuffer.allocate(4).putInt(body.size).array())
            val typed = "iTXt".toByteArray() + body
            write(typed)
            // The CRC covers the chunk type and data but not the length, as PNG requires.
            write(java.nio.ByteBuffer.allocate(4).putInt(CRC32().apply { update(typed) }.value.toInt()).array())
        }.toByteArray()
        // 33 bytes is the 8-byte signature plus the IHDR chunk (4 length, 4 type, 13 data, 4 CRC),
        // so the text chunk goes in right after IHDR.
        return File.createTempFile("photo", ".png").apply { writeBytes(png.copyOfRange(0, 33) + chunk + png.copyOfRange(33, png.size)) }
    }

    /** Taps a photo slot, picks "从相册选择" and hands back the file as the gallery would. */
    private fun pickPhoto(a: Activity, id: Int, file: File) {
        click(a, id)
        // Item 1 of the source dialog is the gallery choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        // The intent sits in both Robolectric queues, so the plain one is drained as well;
        // otherwise a later follow would find this gallery intent.
        val pick = shadowOf(a).nextStartedActivityForResult.also { shadowOf(a).nextStartedActivity }
        // The picked file comes back as the result's data URI, as a gallery app would return it.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Taps the scan button; the scanner stand-in sees code and its answer comes back to the screen. */
    private fun scan(a: Activity, code: String) {
        // The property is read by the scanner screen the app starts.
        System.setProperty("zxing.scan.code", code)
        click(a, R.id.bind_machine_scan)
        val started = shadowOf(a).nextStartedActivityForResult.also { shadowOf(a).nextStartedActivity }
        // Builds whatever screen class the app started, with its intent, so the scanner runs as it
        // would on a device.
        val scanner = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
        // Its result code and intent are handed back to the bind screen as an activity result.
        shadowOf(a).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
    }

    private fun pickDate(a: Activity, id: Int, year: Int, month: Int, day: Int) {
        click(a, id)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from 0, so May is passed as 4; 2020, 5, 1 is later stored as
        // 2020-05-01.
        dialog.datePicker.updateDate(year, month - 1, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The date is written when the dialog closes.
        AppTest.waitUntil { !dialog.isShowing }
    }

    /** The onboarding dialog MainActivity shows for infoCheck's step. */
    private fun authState() = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.btn_state) != null }

    /** The privacy notice before step 1 is submitted: its " 我已知晓" button agrees. */
    private fun agree() = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_right).also {
        // Fails the step if the latest dialog is some other dialog with a right button.
        assertEquals("我已知晓", it.text.toString().trim())
    }.performClick()

    /** A merchant whose legal person and settlement card are on file (steps 1-2 done, no licence needed). */
    private fun infoDone(account: Account) = OnboardState.of(store).record(account.merchants.first()).apply {
        // Marks the legal person as on file, as a finished step 1 would.
        merchantType = 1; realName = "李四"; idNumber = "110105198001010015"
        // The card is built by the store from the same name and ID number, so it matches the legal
        // person.
        profile.card = MineState.of(store).settlementCard("6222021234567890123", "中国工商银行", "13800138000", null, realName!!, idNumber!!)
    }

    /** MainActivity at the app's start; its onboarding dialog's button opens the step infoCheck reports. */
    private fun openStep(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // skipStatus is set once infoCheck answers, and the onboarding dialog appears then.
        AppTest.waitUntil { main.getSkipStatus() != null }
        authState().findViewById<View>(R.id.btn_state).performClick()
        return main
    }

    /** A second tap on a button waits out its one-second debounce first. */
    private fun tapAgain(a: Activity, id: Int) {
        // The sleep runs on the wall clock because the button window does.
        Thread.sleep(1100)
        click(a, id)
    }

    /** A stroke drawn on the signature pad. */
    private fun sign(a: Activity) {
        val pad = a.findViewById<View>(R.id.signature_view)
        // One stroke with y = x / 2: down at (10, 5), move to (60, 30), up at (90, 45).
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f).forEach { (action, x) ->
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, x / 2, 0))
        }
    }

    /** On the type grid, the type at row; step 1 (legal person) and step 2 (card photo read by the server, phone) filled in. */
    private fun stepsOneAndTwo(types: AccountAuthTypeActivity, row: Int): AccountAuthStandardTwoActivity {
        // The row picks the merchant type; each test passes the row for the type it needs.
        tapRow(types.findViewById(R.id.recycler_list), row)
        val one = follow<AccountAuthStandardOneActivity>(types)
        text(one, R.id.account_standard_name_edit, "张三")
        text(one, R.id.account_standard_id_edit, "11010519491231002X")
        click(one, R.id.btn_one_next)
        // The privacy notice appears on pressing next, and agreeing is what starts step 2.
        agree()
        val two = follow<AccountAuthStandardTwoActivity>(one)
        // The photo's text gives the bank name and card number, one per line, for the server to
        // read back.
        pickPhoto(two, R.id.account_standard_bank_card_img, photo("中国工商银行\n6222021234567890123"))
        // The bank name field fills once the server has read the photo.
        AppTest.waitUntil { shown(two, R.id.account_standard_back_name_value_tv).isNotEmpty() }
        text(two, R.id.account_standard_phone_value_edit, "13800138000")
        click(two, R.id.btn_two_next)
        return two
    }

    @Test
    fun bindByScannedSnThenTypeStepsOneTwoAndLicence() {
        val account = newMerchant(1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTest.waitUntil { main.getSkipStatus() != null }
        // Closing the dialog keeps the test on the home page.
        authState().findViewById<View>(R.id.iv_cancel).performClick()
        // Home: the terminal sheet's "add terminal" opens the SN binding screen
        click(main, R.id.tv_switch)
        AppTest.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bottom_add_terminal) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bottom_add_terminal).performClick()
        val bind = follow<CommonBindMachineActivity>(main)
        // The scan fills the SN field with the scanned code.
        scan(bind, "SN20240001")
        assertEquals("SN20240001", shown(bind, R.id.bind_machine_edit))
        click(bind, R.id.bind_btn)
        val two = stepsOneAndTwo(follow(bind), 0) // 个体工商户
        val licence = follow<AccountAuthLicenseActivity>(two)
        pickPhoto(licence, R.id.account_license_img, photo("名称:张三便利店\n住所:东城区和平里一号"))
        // The licence fields fill from the server's reading of the photo; the title comes from the
        // name line.
        AppTest.waitUntil { shown(licence, R.id.account_license_num_edit).isNotEmpty() }
        assertEquals("张三便利店", shown(licence, R.id.account_license_title_edit))
        pickPhoto(licence, R.id.account_store_front_img, photo("front"))
        pickPhoto(licence, R.id.account_store_in_img, photo("inside"))
        click(licence, R.id.account_auth_merchant_address_layout)
        AppTest.waitUntil { shadowOf(AppTest.app).latestPopupWindow?.isShowing == true }
        val regions = shadowOf(AppTest.app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler_view)
        // Each tap picks the first row of a level, and the popup moves to the next level until the
        // county.
        repeat(3) { tapRow(regions, 0) } // 北京市 / 北京市 / 东城区
        assertEquals("北京市北京市东城区", shown(licence, R.id.account_merchant_address_tv))
        pickDate(licence, R.id.account_license_indate_start_tv, 2020, 5, 1)
        // The long-term choice is what sets validity 1 on the stored licence.
        click(licence, R.id.account_license_longTime_layout)
        click(licence, R.id.account_license_next_tv)
        // With the licence done, the next step is terminal binding.
        assertEquals(BindMachineActivity::class.java.name, AppTest.nextStarted(licence))
        val r = OnboardState.of(store).record(account.merchants.first())
        assertEquals("6222021234567890123", r.profile.card!!.bankCardNum)
        assertEquals("中国工商银行", r.profile.card!!.bank.name)
        // The stored county code is the one the first county row carries.
        assertEquals("110101", r.licence!!.countyCode)
        assertEquals("2020-05-01", r.licence!!.startTime)
        assertEquals(1, r.licence!!.validity)
        // back at the start, infoCheck now sends the merchant on to binding a terminal
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTest.waitUntil { again.getSkipStatus() != null }
        // A new MainActivity shows infoCheck now reporting step 2 and a button that leads to
        // binding.
        assertEquals(2, again.getSkipStatus())
        assertEquals("去绑定", authState().findViewById<Button>(R.id.btn_state).text.toString())
    }

    @Test
    fun bindTerminalSigningWithFaceCheckThenVerifyCreditCardBySms() {
        val account = newMerchant(2)
        // With steps 1 and 2 on file, step 2 opens terminal binding.
        val record = infoDone(account)
        val main = openStep()
        val bind = follow<BindMachineActivity>(main)
        text(bind, R.id.bind_machine_edit, "SN20240002")
        click(bind, R.id.bind_btn)
        // not signed yet: binding goes through the signature with the face check
        val signature = follow<SignatureActivity>(bind)
        // The signature screen names the SN being bound.
        AppTest.waitUntil { shown(signature, R.id.tv_tips_content).contains("SN20240002") }
        // Without this property the face check refuses, as a later test shows.
        System.setProperty("wbface.result", "pass")
        sign(signature)
        click(signature, R.id.signature_commit_tv)
        val card = follow<CheckCardActivity>(signature)
        // The bind succeeds once the signature passes, and the credit card screen opens.
        assertEquals("机具绑定成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("SN20240002"), OnboardState.of(store).boundTerminals(record.merchantNo).map { it.sn })
        // The stored signature decodes as an image.
        assertTrue(Ocr.isImage(record.signature!!))
        // the credit card: holder filled in from the server, an SMS code needed for a new card
        AppTest.waitUntil { shown(card, R.id.check_card_name_tv) == "李四" }
        text(card, R.id.check_card_number_edit, "4392260012345678")
        text(card, R.id.check_card_phone_edit, "13900139000")
        click(card, R.id.check_card_btn)
        // A new card cannot be submitted without an SMS code.
        AppTest.waitUntil { ShadowToast.getTextOfLatestToast() == "请输入验证码" }
        click(card, R.id.check_card_authcode_tv)
        AppTest.waitUntil { CardState.of(store).lastCode("13900139000") != null }
        // Lets the code request's remaining work finish before the code is read.
        AppTest.settle()
        val first = CardState.of(store).lastCode("13900139000")!!
        // another number needs a code of its own: the one sent for the first card is not taken
        text(card, R.id.check_card_number_edit, "4392260012345679")
        ShadowToast.reset()
        tapAgain(card, R.id.check_card_btn)
        AppTest.waitUntil { ShadowToast.getTextOfLatestToast() == "请输入验证码" }
        text(card, R.id.check_card_authcode_edit, first)
        ShadowToast.reset()
        tapAgain(card, R.id.check_card_btn)
        AppTest.waitUntil { ShadowToast.getLatestToast() != null }
        // The code was issued for the first card number, so the changed number is sent back to
        // request a new one.
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast())
        tapAgain(card, R.id.check_card_authcode_tv)
        // The new code is tied to the second card number in the store.
        AppTest.waitUntil { CardState.of(store).codes.values.any { it.bankCardNum == "4392260012345679" } }
        text(card, R.id.check_card_authcode_edit, CardState.of(store).lastCode("13900139000")!!)
        tapAgain(card, R.id.check_card_btn)
        assertEquals(MainActivity::class.java.name, AppTest.nextStarted(card))
        assertTrue(record.cardChecked)
        // A checked card ends onboarding: skipStatus goes to 0 and MainActivity starts.
        assertEquals(0, account.merchants.first().skipStatus)
    }

    @Test
    fun skipOnTheBindScreenGoesToTheCreditCardCheckWhenItsOpenerOffersIt() {
        // navigateBySkipStatus opens the bind screen with show_skip false; a caller passing true gets 跳过
        AppTest.loginAs(newMerchant(2))
        // The extra is passed by hand, since navigateBySkipStatus does not offer skipping.
        val intent = android.content.Intent(AppTest.app, BindMachineActivity::class.java).putExtra("show_skip", true)
        val bind = Robolectric.buildActivity(BindMachineActivity::class.java, intent).setup().get()
        assertEquals("跳过", shown(bind, R.id.framework_bar_tv_right))
        click(bind, R.id.framework_bar_tv_right)
        assertEquals(CheckCardActivity::class.java.name, AppTest.nextStarted(bind))
    }

    @Test
    fun signingAtStepSevenUploadsOnlyAfterAPassedFaceCheck() {
        val account = newMerchant(7)
        // Card and info are already done, so step 7 opens the signature screen.
        val record = infoDone(account).apply { cardChecked = true }
        val signature = follow<SignatureActivity>(openStep())
        AppTest.waitUntil { shown(signature, R.id.tv_tips).isNotEmpty() }
        assertEquals("李四", shown(signature, R.id.tv_tips))
        click(signature, R.id.signature_commit_tv)
        // Committing without a stroke is refused before the face check.
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast())
        sign(signature)
        // the face check stand-in refuses by default: the failure shows and nothing is uploaded
        tapAgain(signature, R.id.signature_commit_tv)
        AppTest.waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("刷脸失败") == true }
        assertEquals("刷脸失败!人脸核验未通过", ShadowToast.getTextOfLatestToast())
        // Lets any delayed work after the failure run, so the checks below would see an upload
        // made late.
        Thread.sleep(300); ShadowLooper.idleMainLooper()
        assertNull(record.signature)
        assertNull(shadowOf(signature).nextStartedActivity)
        System.setProperty("wbface.result", "pass")
        tapAgain(signature, R.id.signature_commit_tv)
        // After a passed face check the signature uploads and onboarding ends.
        assertEquals(MainActivity::class.java.name, AppTest.nextStarted(signature))
        assertTrue(Ocr.isImage(record.signature!!))
        assertEquals(0, account.merchants.first().skipStatus)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // images decode for real: a photo that is not served shows nothing
    fun aMicroMerchantSkipsTheLicenceKeepsItsTypeAndItsCardShowsInMineAndWithdraw() {
        val account = newMerchant(1)
        // Row 1 is the type that needs no licence.
        val two = stepsOneAndTwo(follow(openStep()), 1) // 小微商户
        // the card photo shows, fetched through the url the server gave for the upload
        AppTest.waitUntil { two.findViewById<ImageView>(R.id.account_standard_bank_card_img).drawable != null }
        assertEquals(BindMachineActivity::class.java.name, AppTest.nextStarted(two))
        val record = OnboardState.of(store).record(account.merchants.first())
        assertEquals(1, record.merchantType)
        assertNull(record.licence)
        // The licence step is skipped: step 2 (binding) follows step 2 of the form.
        assertEquals(2, account.merchants.first().skipStatus)
        // the grid now offers the chosen type only
        val grid = Robolectric.buildActivity(AccountAuthTypeActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recycler_list)
        AppTest.waitUntil { grid.adapter!!.itemCount == 3 }
        grid.layout(0, 0, 1080, 1920)
        // After the choice, the type grid leaves only the chosen row enabled.
        assertEquals(listOf(false, true, false), (0..2).map { grid.findViewHolderForAdapterPosition(it)!!.itemView.isEnabled })

        // with the other steps done (the tests above), Mine's 账户信息 shows the step-2 card, photo included
        account.merchants.first().skipStatus = 0
        val main = Mine.openTab(account)
        Mine.click(main, R.id.rl_account_layout)
        val card = Mine.follow<ChangeRecordedCardActivity>(main)
        AppTest.waitUntil { Mine.text(card, R.id.check_card_name_tv) == "张三" && card.findViewById<ImageView>(R.id.iv_bank_card).drawable != null }
        // The step-2 card shows masked, with its bank, the city pair, the branch and the phone
        // entered in step 2.
        assertEquals(listOf("6222 **** **** 0123", "中国工商银行", "北京市北京市", "中国工商银行北京市分行营业部", "13800138000"),
            listOf(R.id.check_deposit_card_text, R.id.check_card_bank_name_tv, R.id.check_card_address_tv,
                R.id.check_card_branch_tv, R.id.check_card_phone_edit).map { Mine.text(card, it) })
        // and the withdraw screen names its bank
        Wallet.area.withdrawPasswords[record.merchantNo] = "135790"
        Mine.click(main, R.id.fragment_wallet_layout)
        val wallet = Wallet.follow<NewWalletActivity>(main).get()
        AppTest.waitUntil { Wallet.text(wallet, R.id.tv_money).isNotEmpty() }
        Wallet.press(wallet, R.id.btn_commit)
        val withdraw = Wallet.follow<WithdrawActivity>(wallet).get()
        // The bank name is followed by the card's last four digits, 0123 of 6222021234567890123.
        AppTest.waitUntil { Wallet.text(withdraw, R.id.withdraw_account_bankname) == "中国工商银行(0123)" }
    }

    @Test
    fun eachStepStopsAMissingRequiredFieldItself() {
        val account = newMerchant(1)
        // Screens built with no intent, as when opened without extras.
        fun <T : Activity> open(c: Class<T>) = Robolectric.buildActivity(c).setup().get()
        fun stopped(a: Activity, button: Int, toast: String) {
            // Uses tapAgain so consecutive checks on one screen are not dropped by the button
            // window.
            tapAgain(a, button)
            AppTest.waitUntil { ShadowToast.getTextOfLatestToast() == toast }
            assertNull(shadowOf(a).nextStartedActivity)
        }
        stopped(open(CommonBindMachineActivity::class.java), R.id.bind_btn, "请输入机具编号")
        val one = open(AccountAuthStandardOneActivity::class.java)
        stopped(one, R.id.btn_one_next, "请输入法人姓名")
        text(one, R.id.account_standard_name_edit, "张三")
        // Fields are checked in order: with a name typed, the ID number is the next missing one.
        stopped(one, R.id.btn_one_next, "请输入法人身份证号")
        val two = open(AccountAuthStandardTwoActivity::class.java)
        stopped(two, R.id.btn_two_next, "请输入储蓄卡卡号")
        text(two, R.id.account_standard_bank_card_edit, "6222021234567890123")
        stopped(two, R.id.btn_two_next, "请输入银行名称")
        stopped(open(AccountAuthLicenseActivity::class.java), R.id.account_license_next_tv, "请选择营业执照")
        stopped(open(BindMachineActivity::class.java), R.id.bind_btn, "请输入机具编号")
        val card = open(CheckCardActivity::class.java)
        text(card, R.id.check_card_number_edit, "4392260012345678")
        // After a card number, the holder name is the next required field.
        stopped(card, R.id.check_card_btn, "请输入持卡人姓名")
        // nothing reached the server
        assertNull(OnboardState.of(store).record(account.merchants.first()).realName)
        // None of the refusals reached the server: no real name stored and the step unchanged.
        assertEquals(1, account.merchants.first().skipStatus)
    }

    @Test
    fun serverRefusalsShowOnTheScreen() {
        val other = newMerchant(0).merchants.first()
        // Another merchant already owns this SN in the store.
        OnboardState.of(store).terminals["SN20249999"] = SnTerminal("SN20249999").apply { merchantNo = other.merchantNo }
        // Step 3 opens the credit card check from the onboarding dialog.
        val account = newMerchant(3)
        infoDone(account)
        val bind = Robolectric.buildActivity(CommonBindMachineActivity::class.java).setup().get()
        text(bind, R.id.bind_machine_edit, "SN20249999")
        click(bind, R.id.bind_btn)
        AppTest.waitUntil { ShadowToast.getTextOfLatestToast() == "该机具已被其他商户绑定" }
        assertNull(shadowOf(bind).nextStartedActivity)
        // the credit card check with a wrong SMS code
        val card = follow<CheckCardActivity>(openStep())
        AppTest.waitUntil { shown(card, R.id.check_card_name_tv).isNotEmpty() }
        text(card, R.id.check_card_number_edit, "4392260012345678")
        text(card, R.id.check_card_phone_edit, "13900139000")
        click(card, R.id.check_card_authcode_tv)
        AppTest.waitUntil { CardState.of(store).lastCode("13900139000") != null }
        click(card, R.id.check_card_btn)
        // Submitting without a code reveals the code field.
        AppTest.waitUntil { card.findViewById<View>(R.id.check_card_authcode_layout).visibility == View.VISIBLE }
        // Chooses a code that always differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        val wrong = if (CardState.of(store).lastCode("13900139000") == "000000") "111111" else "000000"
        text(card, R.id.check_card_authcode_edit, wrong)
        tapAgain(card, R.id.check_card_btn)
        AppTest.waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertNull(shadowOf(card).nextStartedActivity)
        // The wrong code leaves the screen open and the merchant at step 3.
        assertEquals(3, account.merchants.first().skipStatus)
    }
}
