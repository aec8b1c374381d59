// Stand-in for Tencent face SDK's WbFaceWillContent (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.net.model;

import java.io.Serializable;

/** One will-mode question; questionAudio is the Base64 audio read to the user. */
public class WbFaceWillContent implements Serializable {
    public String questionAudio;
}
