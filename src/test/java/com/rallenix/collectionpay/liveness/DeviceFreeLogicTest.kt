/*
 * Exercises the identity SDK's pure logic on JVM input: the liveness action order, the detection
 * timers, card commands and replies, byte shifting, and error messages. The Card class stands
 * between the SDK and the hardware by recording the last command it receives as hex and answering
 * every read with one fixed hex reply. This lets each test check both the exact command an SDK
 * call builds and how that call reads the reply. The card tests install a Card as the key
 * manager's current channel before calling the SDK.
 */
package com.rallenix.collectionpay.liveness

import android.content.ContentValues
import app.concurrent.ByteUtil
import app.concurrent.HexUtil
import app.keymanager.channel.EidResponseTask
import app.keymanager.channel.SimSendTask
import app.keymanager.channel.TmKeyManager
import app.keymanager.channel.VCardApi
import app.keymanager.se.SecureChannel
import app.nfc.DeviceUtils
import cn.ixdevo.liveness.helper.FaceEnvironment
import cn.ixdevo.liveness.helper.FaceEnvironment.FaceTip
import cn.ixdevo.liveness.helper.FaceEnvironment.LivenessAction.*
import com.rallenix.collectionpay.AppTest
import h.i.a.model.ErrorCodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DetectTimers
import unnamed.LivenessSequence

/** The identity SDK classes' own logic that needs no camera, native detector or SIM, on input made here. */
@RunWith(RobolectricTestRunner::class)
class DeviceFreeLogicTest {
    /** A card made here: keeps the last command as hex and answers every command with reply. */
    private class Card(val reply: String) : SecureChannel() {
        /**
         * Holds the hex of the most recent transmit; every new command overwrites it.
         */
        var sent = ""
        override fun duplicate() = this
        override fun isConnected() = true
        override fun isOpen() = true
        override fun selectApplet(aid: String?) = true
        override fun listApplets(): List<String> = emptyList()
        override fun writeRecords(toAdd: List<ContentValues>?) = false
        override fun transmit(cmd: ByteArray): Boolean { sent = HexUtil.toHex(cmd); return true }
        /**
         * Parses the same reply on every read, so every command gets an identical answer.
         */
        override fun readBytes(): ByteArray = DeviceUtils.hexToBytes(reply)
        override fun getRecord(aid: String?): ContentValues? = null
        override fun close() = true
    }

    @Test
    fun livenessSequenceAsksEachActionInTurnAndEndsWithAHeadTurn() {
        // The built sequence has four actions; its first three, once the vertical actions are
        // removed, are exactly Eye and Mouth, and the last is a horizontal turn.
        val built = FaceEnvironment.buildActionSequence()
        assertEquals(4, built.size)
        assertEquals(setOf(Eye, Mouth), built.take(3).toSet() - FaceEnvironment.verticalActions)
        assertTrue(built.last() in FaceEnvironment.horizontalActions)

        val seq = LivenessSequence(listOf(Mouth, HeadUp, HeadLeft))
        val asked = mutableListOf(seq.currentResult())
        // Setting passed and a match count before advancing shows that next() clears both for each
        // new action.
        seq.passed = true; seq.matchCount = 2
        // next() returns false once the last action has been reached, so asked ends up holding one
        // tip per action.
        while (seq.next()) { assertFalse(seq.isPassed); assertEquals(0, seq.matchCount); asked += seq.currentResult() }
        assertEquals(listOf(FaceTip.Liveness_Mouth, FaceTip.Liveness_HeadUp, FaceTip.Liveness_HeadLeft), asked)
        assertEquals(HeadLeft, seq.currentAction)
    }

    @Test
    fun detectTimersKeepTheFirstFailureAndRestartTheStandardFaceWindow() {
        val t = DetectTimers()
        assertTrue(t.isDetectReady()); assertFalse(t.isDetectHoldExpired()); assertFalse(t.isPostureTimeout())
        // Starting detection after a standard-face start resets standardStart to 0, which restarts
        // that window.
        t.markStandardStart()
        t.markDetectStart()
        assertEquals(0L, t.standardStart)
        assertFalse(t.isDetectReady())
        // Backdates the detect start by one millisecond more than the retry interval, so detection
        // becomes ready again.
        val first = t.detectStart - FaceEnvironment.retryIntervalMs - 1
        t.detectStart = first
        // A second markDetectStart keeps the earlier, backdated start, so the first failure's time
        // is what the hold is measured from.
        t.markDetectStart()
        assertEquals(first, t.detectStart)
        assertTrue(t.isDetectReady()); assertFalse(t.isDetectHoldExpired())
        // Moving the start back by a further detectTimeoutMs puts it past the hold limit.
        t.detectStart -= FaceEnvironment.detectTimeoutMs
        assertTrue(t.isDetectHoldExpired())
        // The posture start is backdated by one millisecond more than postureTimeoutMs, which
        // makes the posture check time out.
        t.markPostureStart(); t.postureStart -= FaceEnvironment.postureTimeoutMs + 1
        assertTrue(t.isPostureTimeout())
    }

    @Test
    fun vCardApiAsksTheCardForARandomOnlyOnceACardIsFound() {
        val api = VCardApi.getInstance(AppTest.app)
        try {
            // Before a card is marked present, asking for the random fails with
            // CODE_CHANNEL_NOT_OPEN.
            assertEquals(ErrorCodes.CODE_CHANNEL_NOT_OPEN, api.fingerRandom.code)
            VCardApi.setHasCard(api, true)
            val card = Card("11223344556677889000")
            api.mTmKeyManager.currentChannel = card
            val random = api.fingerRandom
            assertEquals("0084000008", card.sent)
            // The last four hex digits of the reply are read as the status word:
            // "11223344556677889000" succeeds with "1122334455667788" as data.
            assertEquals(listOf(true, ErrorCodes.CODE_SUCCESS, "1122334455667788"), listOf(random.isSuccess, random.code, random.data))
            api.mTmKeyManager.currentChannel = Card("6A82")
            val refused = api.fingerRandom
            // A reply made only of the status "6A82" fails with CODE_OTHER_ERROR, and the data
            // names that status.
            assertEquals(listOf(false, ErrorCodes.CODE_OTHER_ERROR, "SW 6A82"), listOf(refused.isSuccess, refused.code, refused.data))
        } finally {
            // Closing and releasing happen even if an assertion fails, so the instance is not left
            // holding the installed test card.
            api.close(); api.release()
        }
    }

    @Test
    fun theSimTasksFrameTheirCommands() {
        val km = TmKeyManager.createInstance()
        val card = Card("9000")
        km.currentChannel = card
        SimSendTask(km, "0102").run()
        // The task puts a fixed header before the given hex "0102" and keeps the card's reply in
        // km.result.
        assertEquals("B1C000000102", card.sent)
        assertEquals("9000", km.result)
        EidResponseTask(km, "10").run()
        // The response task sends a command ending with the given hex "10" and stores the reply in
        // km.response.
        assertEquals("00C0000010", card.sent)
        assertEquals("9000", km.response)
    }

    @Test
    fun byteUtilShiftsAcrossBytesAndErrorCodesNameTheirFailures() {
        // The bytes are shifted as one 16-bit value, so 0x81C0 shifted left by 1 drops its top bit
        // and gives 0x0380.
        assertEquals("0380", HexUtil.toHex(ByteUtil.shiftLeft(DeviceUtils.hexToBytes("81C0"), 1)))
        // 0x0110 shifted left by 7 gives 0x8800, so the bit from the low byte carries across into
        // the high byte.
        assertEquals("8800", HexUtil.toHex(ByteUtil.shiftLeft(DeviceUtils.hexToBytes("0110"), 7)))
        // A shift of 8 is expected to leave the bytes as they were.
        assertEquals("81C0", HexUtil.toHex(ByteUtil.shiftLeft(DeviceUtils.hexToBytes("81C0"), 8)))
        assertEquals(ErrorCodes.MSG_SEND_FAILED, ErrorCodes.getErrorMessage(ErrorCodes.CODE_SEND_FAILED))
        // The code "9999" is expected to map to the receive-failure message.
        assertEquals(ErrorCodes.MSG_RECEIVE_FAILED, ErrorCodes.getErrorMessage("9999"))
    }
}
