/*
 * Receives each liveness outcome: the tip, its text, bitmaps keyed by stage, and the events or
 * null.
 */
package unnamed;

import android.graphics.Bitmap;

import cn.ixdevo.liveness.helper.FaceEnvironment;

import java.util.HashMap;
import java.util.List;

public interface FaceCallback {
    void onFaceResult(FaceEnvironment.FaceTip tip, String message, HashMap<String, Bitmap> bitmaps, List<String> events);
}
