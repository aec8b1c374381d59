// Stand-in for telvotec open SDK's ApduResult (cn.telvotec.mobile.opensdk, not served by any registry).
package cn.telvotec.mobile.opensdk.defines;

/** Out-parameter of CardReader.sendApdu: the reader fills bytes. */
public class ApduResult {
    public byte[] bytes;
}
