/*
 * Wraps a native face handle with an optional Bitmap. Instance natives query pose and liveness for
 * that handle. Static natives manage a standard-face state that is not tied to any instance.
 * finalize hands the pointer to releaseCmodel when the garbage collector reclaims the object.
 */
package cn.ixdevo.liveness.jni;

import android.graphics.Bitmap;

/**
 * 封装Face指针的一层
 */
public class FaceModel {

    /**
     * Owned by this instance and freed only in finalize, so when it is released depends on garbage
     * collection.
     */
    public final long mptr;
    public Bitmap mBitmap = null;

    public FaceModel(final long ptr) {
        this.mptr = ptr;
    }

    @Override
    public void finalize() {
        releaseCmodel(mptr);
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(final Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    /**
     * Static natives act on standard-face state that all FaceModel instances share.
     */
    public static native void addStandardFace(FaceModel face);
    public static native float getStandardFaceMouthOpenR();
    public static native float getStandardFaceNoddingR();
    public static native boolean isStandardFaceOK();
    private native void releaseCmodel(long ptr);
    public static native void resetStandardFace();
    public static native void setStandardFaceOK();
    public native boolean isMouthOpen();
    public native boolean isBlinking();
    public native boolean isHeadUp();
    public native boolean isHeadDown();
    public native boolean isHeadLeft();
    public native boolean isHeadRight();
    public native int get_FaceStatus();

    public native boolean isStandardFace();
    public native int checkPosture();
    public native void processFace();
    public native void processLiveness();
}
