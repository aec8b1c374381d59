/*
 * SurfaceView that manages the camera through its surface callbacks. surfaceCreated opens a camera
 * and attaches the preview display. surfaceChanged configures size, focus and NV21 format, then
 * restarts the preview with FaceSDKManager's detector as the frame callback. surfaceDestroyed
 * stops the preview and releases the camera. camera and parameters are shared between these
 * callbacks, and surfaceChanged relies on surfaceCreated having set them.
 */
package cn.ixdevo.liveness.ui;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.ixdevo.liveness.helper.FaceEnvironment;
import cn.ixdevo.liveness.jni.FaceSDKManager;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Holder of this view's surface; the camera preview is shown on it.
     */
    public final SurfaceHolder holder;
    public Camera camera;
    public Camera.Parameters parameters;

    public CameraPreview(final Context context) {
        super(context);

        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * Opens the first front-facing camera, or camera 0 if none faces front.
     *
     * @return camera instance or null.
     */
    public final Camera openCamera() {
        final int nCams = Camera.getNumberOfCameras();
        if (0 == nCams) {
            return null;
        }

        int cid = 0;
        Camera.CameraInfo info;
        for (int i = 0; i < nCams; ++i) {
            info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cid = i;
                break;
            }
        }

        Camera cam;
        // Camera.open can throw a RuntimeException if the camera is in use or access is denied;
        // nothing here catches it.
        if (cid < nCams) {
            cam = Camera.open(cid);
        } else {
            // Fallback to default
            cam = Camera.open(0);
        }

        return cam;
    }

    /**
     * Returns early when surfaceCreated found no camera, so a device without cameras just shows an
     * empty surface.
     */
    @Override
    public void surfaceChanged(final SurfaceHolder sh, final int format, final int width, final int height) {
        if (null == camera) {
            return;
        }
        // Passes previewRect's height (640) as width and its width (480) as height, giving a
        // 640x480 landscape frame.
        parameters.setPreviewSize(FaceEnvironment.previewRect.height(), FaceEnvironment.previewRect.width());
        // Prefers continuous-picture focus, then continuous-video. If neither is supported, the
        // current focus mode is kept.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // NV21 matches the frame format that FaceSDKManager.getFaceModel takes.
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        // Rotates only what is shown on screen. The byte frames passed to the preview callback
        // keep the sensor orientation.
        camera.setDisplayOrientation(90);

        // Stopping first lets the new parameters and callback take effect on restart. Each
        // surfaceChanged call also builds a new detector through getPreviewCallback.
        camera.stopPreview();
        camera.setPreviewCallback(FaceSDKManager.getPreviewCallback());
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(final SurfaceHolder sh) {
        camera = openCamera();
        if (null == camera) {
            return;
        }

        try {
            // A failure here is only printed; parameters are still read and preview setup
            // continues.
            camera.setPreviewDisplay(holder);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        parameters = camera.getParameters();
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder sh) {
        if (null == camera) {
            return;
        }
        // The callback is cleared after stopping and before release, so no frame reaches the
        // detector once the camera is freed. The camera field itself is not set to null.
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
    }
}
