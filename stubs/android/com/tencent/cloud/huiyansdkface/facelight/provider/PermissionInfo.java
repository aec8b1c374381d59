// Stand-in for Tencent face SDK's PermissionInfo (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.provider;

import java.util.LinkedHashMap;
import java.util.Map;

/** Permissions a face mode needs, in request order, each with the texts shown around the request. */
public class PermissionInfo {
    public final Map<String, PermissionTip> permissions = new LinkedHashMap<>();

    public void addPermission(String permission, PermissionTip tip) {
        permissions.put(permission, tip);
    }

    public static class PermissionTip {
        public final String openTip;
        public final String iosSetupTip;
        public final String androidSetupTip;
        public final String deniedReason;

        public PermissionTip(String openTip, String iosSetupTip, String androidSetupTip, String deniedReason) {
            this.openTip = openTip;
            this.iosSetupTip = iosSetupTip;
            this.androidSetupTip = androidSetupTip;
            this.deniedReason = deniedReason;
        }
    }
}
