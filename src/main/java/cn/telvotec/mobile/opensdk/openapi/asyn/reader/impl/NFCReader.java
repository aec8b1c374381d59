/*
 * Adapts an Android IsoDep tag to the CardReader interface so APDUs can be exchanged with a
 * contactless card, returning long status codes. Zero means success; a failure is ERR_BASE OR'd
 * with a small ERR_* code, so a failed connect returns 0xE0150003. openDevice connects the tag,
 * which IsoDep needs before transceive; sendApdu then fills caller-supplied ApduResult holders,
 * and closeDevice disconnects. lock, unlock and reset each return the ERR_NOT_IMPLEMENT code.
 */
package cn.telvotec.mobile.opensdk.openapi.asyn.reader.impl;

import android.nfc.tech.IsoDep;

import cn.telvotec.mobile.opensdk.core.common.ByteUtils;
import cn.telvotec.mobile.opensdk.core.common.Logger;
import cn.telvotec.mobile.opensdk.defines.ApduResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.CardReader;

import java.io.IOException;
import java.util.Arrays;

public class NFCReader extends CardReader {
    public static final String TAG = "cn.telvotec.mobile.opensdk.openapi.asyn.reader.impl.NFCReader";

    // prefix combined with the ERR_* codes in the values returned by this reader
    private static final long ERR_BASE = 0xE0150000L;

    public static final long ERR_BAD_LEN = 4L;
    public static final long ERR_INVALID_PARAM = 6L;

    public static final long ERR_NOT_IMPLEMENT = 8;

    public static final long ERR_NFC_NOT_SUPPORTED = 1;
    public static final long ERR_NFC_NOT_CONNECTED = 2;
    public static final long ERR_NFC_CONNECT_FAILED = 3;
    public static final long ERR_NFC_TRANSMIT_FAILED = 7;

    /**
     * Cast from the constructor argument; getDeviceState reports ERR_NFC_NOT_SUPPORTED when it is
     * null.
     */
    public IsoDep isoDep;

    public NFCReader(Object obj) {
        super(obj);

        isoDep = (IsoDep)obj;
    }

    private boolean isAviliable() {
        return isoDep != null;
    }

    @Override
    public long closeDevice() {
        try {
            isoDep.close();
        } catch (IOException e) {
            return ERR_BASE | ERR_NFC_CONNECT_FAILED;
        }
        return 0;
    }

    /**
     * Answers with the tag's historical bytes from IsoDep as the card's ATS.
     */
    @Override
    public byte[] getCardATS() {
        return isoDep.getHistoricalBytes();
    }

    @Override
    public long getDeviceState() {
        if(!isAviliable()) return ERR_BASE | ERR_NFC_NOT_SUPPORTED;

        if(!isoDep.isConnected())
            return ERR_BASE | ERR_NFC_NOT_CONNECTED;

        return 0;
    }

    @Override
    public byte[] getSelectResponse() {
        return null;
    }

    @Override
    public long lock() {
        return ERR_BASE | ERR_NOT_IMPLEMENT;
    }

    @Override
    public long openDevice() {
        try {
            isoDep.connect();
        } catch (IOException e) {
            return ERR_BASE | ERR_NFC_CONNECT_FAILED;
        }
        return 0;
    }

    @Override
    public synchronized long sendApdu(byte[] cmd, ApduResult data, ApduResult sw) {
        if(cmd == null) {
            return ERR_BASE | ERR_INVALID_PARAM;
        }

        // A command longer than the tag allows is refused before sending; 300 bytes against a
        // 261-byte limit returns ERR_BASE | ERR_BAD_LEN.
        if(isoDep.getMaxTransceiveLength() < cmd.length) {
            return ERR_BASE | ERR_BAD_LEN;
        }

        Logger.log("sendApdu - cmd = \"" + ByteUtils.toHex(cmd)+"\"");

        long tms = System.currentTimeMillis();
        try {
            byte[] resp = isoDep.transceive(cmd);
            // A reply shorter than two bytes carries no status word, so it counts as a failed
            // transmit.
            if(2 > resp.length) {
                return ERR_BASE | ERR_NFC_TRANSMIT_FAILED;
            }

            // the last two bytes are the status word, the rest is the response data
            sw.bytes = new byte[]{resp[resp.length - 2], resp[resp.length - 1]};
            // data.bytes is set only when there is payload; a bare 90 00 reply fills sw and leaves
            // data.bytes as the caller passed it.
            if(2 < resp.length)
                data.bytes = Arrays.copyOf(resp, resp.length - 2);

            if(sw.bytes != null)
                Logger.log("sendApdu - sw = " + ByteUtils.toHex(sw.bytes) + "\"");
            if(data.bytes != null)
                Logger.log("sendApdu - data = " + ByteUtils.toHex(data.bytes) + "\"");
            String se = (System.currentTimeMillis() - tms) / 1000.0f + " 秒";
            Logger.log("sendApdu - elapse = " + se + "\n");
        }catch (IOException e){
            Logger.log("sendApdu - transmit catch Exception : "+e.getMessage());
            return ERR_BASE | ERR_NFC_TRANSMIT_FAILED;
        }

        return 0;
    }

    @Override
    public long unlock() {
        return ERR_BASE | ERR_NOT_IMPLEMENT;
    }

    @Override
    public long reset() {
        return ERR_BASE | ERR_NOT_IMPLEMENT;
    }
}
