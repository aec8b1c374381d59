/*
 * Holds the connection settings for the EidLink reader SDK and the one shared EidLinkSE instance.
 * initSdk builds the init parameters from the app id, the host and both ports. It must run before
 * eidLinkSE is read, because the field stays null until then.
 */
package app.nfc;

import android.content.Context;

import com.eidlink.idocr.sdk.EidLinkSE;
import com.eidlink.idocr.sdk.EidLinkSEFactory;
import com.eidlink.idocr.sdk.bean.EidlinkInitParams;

public class EidLinkConfig {
    public static EidLinkSE eidLinkSE;


    //key:AppID
    public static String getAppId() {
        return "YOUR_APP_ID";
    }

    public static int getServerPort() {
        return 52302;
    }

    public static String getServerHost() {
        return "eidcloudread.eidlink.com";
    }


    public static int port = 9989;

    public static void initSdk(Context context) {
        EidlinkInitParams initParams = new EidlinkInitParams(context, getAppId(), getServerHost(), port, getServerPort());
        eidLinkSE = EidLinkSEFactory.getEidLinkSE(initParams);
    }


    public static String pictureTag = "tag_need_add_picture";
}
