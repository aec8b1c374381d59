/*
 * Tests ReadCardManager's NFC card reading with an IsoDep shadow that answers commands from a
 * test-set function. CardIsoDep turns each command into hex, records it in sent, and returns the
 * bytes of card's hex reply. attach builds a FragmentActivity on a device with NFC present,
 * registers a ReadCardManager on its lifecycle with callbacks that collect into banks and reqIds,
 * and then runs setup. tap builds a mock Tag, dispatches it through the shadow adapter and idles
 * the main looper 150 ms for the read. The companion's card and sent are shared by every test, so
 * each test sets card itself and tap clears sent.
 */
package com.rallenix.collectionpay.service

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.nfc.DeviceUtils
import com.gaoji.lyf.R
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.ui.activity.NfcTipsActivity
import com.rallenix.collectionpay.util.nfc.ReadCardManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowIsoDep
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.util.concurrent.TimeUnit

/** The IsoDep of a tag in the field: it answers each command (APDU, hex) through [card], and keeps what was sent. */
@Implements(IsoDep::class)
class CardIsoDep : ShadowIsoDep() {
    /**
     * The command is recorded in sent before card answers it, so sent holds even those commands
     * that got an unknown or failing reply.
     */
    @Implementation
    override fun transceive(data: ByteArray): ByteArray =
        DeviceUtils.hexToBytes(card(DeviceUtils.bytesToHex(data).also { sent += it }))

    companion object {
        // The reply to every command until a test assigns its own function.
        var card: (String) -> String = { "6A82" }
        // Companion-wide, it outlives a test; tap clears it before each tag.
        val sent = mutableListOf<String>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CardIsoDep::class])
class NfcCardTest {
    private val selectDebit = "00A4040008A000000333010101"
    private val selectCredit = "00A4040008A000000333010102"
    private val readRecord = "00B2011400"
    private val fci = "6F0A8408A0000003330101019000"
    /** Record 1 of SFI 2: PAN 6217000010012345678 under tag 5A (padded with F), then the PAN sequence number. */
    private val record = "70105A0A6217000010012345678F5F3401009000"

    /**
     * Fresh for each test, because JUnit builds a new instance per test method.
     */
    private val banks = mutableListOf<String>()
    private val reqIds = mutableListOf<String>()

    /** A ReadCardManager attached to a plain activity's lifecycle, on a device with NFC on or off. */
    private fun attach(nfcOn: Boolean = true, isReadBank: Boolean = true): FragmentActivity {
        // Hardware and feature flags are set before the adapter is fetched; otherwise
        // getDefaultAdapter has no adapter to shadow.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(AppTest.app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        shadowOf(NfcAdapter.getDefaultAdapter(controller.get())).setEnabled(nfcOn)
        // The observer is added before setup(), so it sees the activity's lifecycle from creation
        // onward.
        controller.get().lifecycle.addObserver(ReadCardManager(object : ReadCardManager.ReadCardCallback {
            override fun reportBankNum(bankNum: String) { banks += bankNum }
            override fun reportRequestId(requestId: String) { reqIds += requestId }
        }, isReadBank))
        return controller.setup().get()
    }

    /** Holds a tag with the given technologies (TagTechnology codes) to the reader, and waits out the read. */
    private fun tap(activity: FragmentActivity, vararg techs: Int) {
        CardIsoDep.sent.clear()
        // createMockTag is a hidden static method, reached by reflection. It needs one extras
        // Bundle per technology, hence an array sized to techs.
        val tag = ReflectionHelpers.callStaticMethod<Tag>(Tag::class.java, "createMockTag",
            from(ByteArray::class.java, byteArrayOf(1, 2, 3, 4)), from(IntArray::class.java, techs),
            from(Array<Bundle>::class.java, Array(techs.size) { Bundle() }), from(Long::class.javaPrimitiveType, 0L))
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag)
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS)
    }

    @Test
    fun aBankCardsPanIsReadFromItsIsoDep() {
        // Only the mapped commands get these replies; any other gets 6D00. sent must list exactly
        // the two commands, in order.
        CardIsoDep.card = { mapOf(selectDebit to fci, readRecord to record)[it] ?: "6D00" }
        val activity = attach()
        tap(activity, 1, 3) // NfcA + IsoDep
        assertEquals(listOf(selectDebit, readRecord), CardIsoDep.sent)
        assertEquals(listOf("6217000010012345678"), banks)
    }

    @Test
    fun theCreditAidIsTriedNextAndACardWithoutTheRecordOrAnIdCardReportsNothing() {
        // The first select fails, so the credit select is sent before the record is read.
        CardIsoDep.card = { mapOf(selectDebit to "6A82", selectCredit to fci, readRecord to record)[it] ?: "6D00" }
        val activity = attach()
        tap(activity, 1, 3)
        assertEquals(listOf(selectDebit, selectCredit, readRecord), CardIsoDep.sent)
        assertEquals(listOf("6217000010012345678"), banks)

        // Every command now gets the select reply except the record read, so banks stays at one
        // entry and a failure toast appears.
        CardIsoDep.card = { if (it == readRecord) "6A83" else fci }
        tap(activity, 1, 3)
        assertEquals(1, banks.size)
        assertEquals("银行卡读取失败，请换张银行卡试试", ShadowToast.getTextOfLatestToast())

        // Without isReadBank an NfcB tag is an ID card: the eidlink stand-in refuses it (cloud service).
        val idReader = attach(isReadBank = false)
        tap(idReader, 2, 3)
        // Both lists stay empty: no command reaches IsoDep and no request id is reported.
        assertEquals(emptyList<String>(), CardIsoDep.sent)
        assertEquals(emptyList<String>(), reqIds)
        assertEquals("身份证读取需连接eidlink云服务(eidcloudread.eidlink.com)，当前不可用", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nfcTipsAndTheNfcOffDialogOpenTheSystemNfcSettings() {
        val tips = Robolectric.buildActivity(NfcTipsActivity::class.java).setup().get()
        // The tips screen's button opens the system NFC settings.
        tips.findViewById<View>(R.id.btn_open_nfc).performClick()
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(tips).nextStartedActivity.action)

        // With NFC off, attaching alone shows the dialog; its negative button opens the settings,
        // and the looper is idled before the started intent is checked.
        val activity = attach(nfcOn = false)
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals("当前NFC未启用，点击前往设置NFC页面!", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
