/*
 * Abstract base for secure-element channels. Subclasses supply connection checks, applet
 * selection, command transfer, record reads and writes, and close.
 */
package app.keymanager.se;

import android.content.ContentValues;

import java.util.List;

public  abstract class SecureChannel{
    public static String omaAid = "A000000046582D552D4B65793031";
    public static String defaultAid = "A000000003454944";
    /**
     * activeAid is static, so setActiveAid changes it for every channel instance. It starts as
     * defaultAid.
     */
    public static String activeAid = defaultAid; //current active aid

    public static boolean initialized = false;
    /**
     * Fixed at 5000 ms per instance; because it is final, subclasses cannot change it.
     */
    public final long timeoutMillis = 5000; //default time out
    public boolean connected = false;  //whether the channel is connected
    public Object defaultChannel;

    public static void setActiveAid(String activeAid){
        SecureChannel.activeAid = activeAid;
    }

    abstract public SecureChannel duplicate();
    abstract public boolean isConnected();
    abstract public boolean isOpen();
    abstract public boolean selectApplet(String aid);
    abstract public List<String> listApplets();
    abstract public boolean writeRecords(List<ContentValues> toAdd);
    abstract public boolean transmit(byte [] cmd);
    abstract public byte [] readBytes();
    abstract public ContentValues getRecord(String aid);
    abstract public boolean close();//host close connection api
}
