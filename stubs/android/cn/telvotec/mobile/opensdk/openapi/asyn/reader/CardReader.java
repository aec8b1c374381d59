// Stand-in for telvotec open SDK's CardReader (cn.telvotec.mobile.opensdk, not served by any registry).
package cn.telvotec.mobile.opensdk.openapi.asyn.reader;

import cn.telvotec.mobile.opensdk.defines.ApduResult;

/**
 * A card reader the SDK drives: device holds the transport object the reader was made for.
 * Methods return 0 on success, otherwise an error code.
 */
public abstract class CardReader {
    public final Object device;

    public CardReader(Object device) {
        this.device = device;
    }

    public abstract long openDevice();

    public abstract long closeDevice();

    public abstract long getDeviceState();

    public abstract byte[] getCardATS();

    public abstract byte[] getSelectResponse();

    public abstract long sendApdu(byte[] cmd, ApduResult data, ApduResult sw);

    public abstract long lock();

    public abstract long unlock();

    public abstract long reset();
}
