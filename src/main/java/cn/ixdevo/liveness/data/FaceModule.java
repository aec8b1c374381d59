package cn.ixdevo.liveness.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import cn.ixdevo.liveness.helper.FaceEnvironment;
import cn.ixdevo.liveness.jni.FaceModel;
import cn.ixdevo.liveness.jni.FaceSDKManager;

import java.io.ByteArrayOutputStream;

/**
 * Turns one NV21 preview frame into a FaceModel. Runs on LivenessDetector's worker thread.
 */
public class FaceModule {

    /**
     * Frames arrive in sensor orientation at the landscape size CameraPreview requests
     * (previewRect height x width, 640x480). Returns null when the native detector finds no face;
     * otherwise the model carries a portrait bitmap of the frame for upload.
     */
    public FaceModel detect(byte[] nv21) {
        final int width = FaceEnvironment.previewRect.height();
        final int height = FaceEnvironment.previewRect.width();
        final FaceModel model = FaceSDKManager.getFaceModel(nv21, width, height);
        if (model == null) {
            return null;
        }
        model.setmBitmap(toPortraitBitmap(nv21, width, height));
        return model;
    }

    public static Bitmap toPortraitBitmap(byte[] nv21, int width, int height) {
        final YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        final byte[] jpeg = out.toByteArray();
        final Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (frame == null) {
            return null;
        }
        // The front camera's frames are upright after a 270 degree turn; mirroring them matches
        // what the user saw in the preview.
        final Matrix matrix = new Matrix();
        matrix.postRotate(270);
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
    }
}
