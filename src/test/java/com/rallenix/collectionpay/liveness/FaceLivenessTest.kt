/*
 * Runs the liveness screen under Robolectric the way its host caller starts it: it registers a
 * result callback with FaceSDKManager, then builds the activity. The tests feed the preview
 * callback blank frames and read the tip text and the recorded results. A fake camera list puts
 * the front camera at id 1. The timeout tests change shared FaceEnvironment values and the
 * repository instance, and restore them in finally blocks so that later tests see the defaults.
 */
package com.rallenix.collectionpay.liveness

import android.hardware.Camera
import android.view.ViewGroup
import cn.ixdevo.liveness.FaceLivenessActivity
import cn.ixdevo.liveness.IFaceLivenessCallback
import cn.ixdevo.liveness.helper.FaceEnvironment
import cn.ixdevo.liveness.helper.FaceEnvironment.FaceLivenessExitCode
import cn.ixdevo.liveness.jni.FaceSDKManager
import cn.ixdevo.liveness.ui.CameraPreview
import cn.ixdevo.liveness.ui.FaceDetectRoundView
import com.rallenix.collectionpay.AppTest
import com.rallenix.collectionpay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import unnamed.FaceCheckRepository

/** The ixdevo liveness screen, started as its host SDK caller starts it; the native detector is stubs/native (no face, ever). */
@RunWith(RobolectricTestRunner::class)
class FaceLivenessTest {
    /**
     * Each callback call appends its exit code and bitmap here, so the size of the list shows how
     * many results the screen has reported.
     */
    private val results = mutableListOf<Pair<FaceLivenessExitCode, Any?>>()

    /** The caller registers its callback, the upload fields and the environment, then starts the screen. */
    private fun start(): ActivityController<FaceLivenessActivity> {
        // The map is handed in as the upload fields, and "test" is the key under which the later
        // test replaces the base URL in FaceEnvironment.baseUrlMap.
        FaceSDKManager.addFaceLivenessCallback(IFaceLivenessCallback { code, bmp -> results += code to bmp }, hashMapOf("orderNo" to "o-1"), "test")
        return Robolectric.buildActivity(FaceLivenessActivity::class.java).setup()
    }

    /** A preview frame as the camera hands it to the detector CameraPreview installs (640x480 NV21). */
    private fun frame() = FaceSDKManager.getPreviewCallback().onPreviewFrame(ByteArray(640 * 480 * 3 / 2), null)

    private fun tip(act: FaceLivenessActivity) = act.findViewById<android.widget.TextView>(R.id.liveness_top_tips).text.toString()

    /** The app pointed at the stub, on a device with a phone's cameras: 0 faces back, 1 front. */
    @Before
    fun setUp() {
        AppTest.reset()
        // Camera 0 faces back and camera 1 faces front, so opening id 1 proves the screen chose
        // the front camera.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
    }

    @Test
    fun startsWithItsLayoutAndOpensTheFrontCamera() {
        val controller = start()
        val act = controller.get()
        assertTrue(act.findViewById<android.view.View>(R.id.liveness_face_round) is FaceDetectRoundView)
        val preview = act.findViewById<ViewGroup>(R.id.liveness_surface_layout).getChildAt(0) as CameraPreview
        // Calls surfaceCreated directly so that the preview opens its camera.
        preview.surfaceCreated(preview.holder)
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        act.findViewById<android.view.View>(R.id.liveness_close).performClick()
        assertTrue(act.isFinishing)
        controller.pause().stop().destroy()
        // Closing the screen by hand reports nothing to the callback.
        assertTrue(results.isEmpty())
    }

    @Test
    fun aFrameWithoutAFaceShowsTheNoFaceTip() {
        val act = start().get()
        frame()
        AppTest.waitUntil { tip(act) == act.getString(R.string.detect_no_face) }
        assertTrue(results.isEmpty())
    }

    @Test
    fun theOverallTimeLimitEndsTheScreenWithLivenessTimeout() {
        val saved = FaceEnvironment.overallTimeoutMs
        // A limit of -1 means the first frame is already past the overall time limit.
        FaceEnvironment.overallTimeoutMs = -1
        try {
            val controller = start()
            frame()
            AppTest.waitUntil { results.isNotEmpty() }
            assertEquals(FaceLivenessExitCode.LivenessTimeout, results.single().first)
            // A timeout reports no bitmap.
            assertNull(results.single().second)
            assertEquals(controller.get().getString(R.string.timeout_overall), tip(controller.get()))
            assertTrue(controller.get().isFinishing)
            controller.pause().stop().destroy()
        } finally {
            FaceEnvironment.overallTimeoutMs = saved
        }
    }

    @Test
    fun aTimeoutWithTheAbnormalUploadOnGivesOneResult() {
        val saved = FaceEnvironment.overallTimeoutMs to FaceEnvironment.baseUrlMap["test"]
        FaceEnvironment.overallTimeoutMs = -1
        // the liveness server is the stub, which has no such route: the upload fails at once
        FaceEnvironment.baseUrlMap["test"] = AppTest.server.url
        // Cleared before and after the test so that no repository made with another base URL
        // carries over.
        FaceCheckRepository.instance = null
        try {
            val controller = start()
            AppTest.settle()
            // Taken before the upload is enabled, so only server requests made after this moment
            // satisfy the wait.
            val sent = System.currentTimeMillis()
            FaceSDKManager.setAbnormalUpload(true)
            frame()
            AppTest.waitUntil { results.isNotEmpty() && AppTest.server.lastRequestAt >= sent }
            AppTest.settle()
            // The failed upload adds no result of its own, so the timeout is the only result
            // reported.
            assertEquals(listOf(FaceLivenessExitCode.LivenessTimeout), results.map { it.first })
            controller.pause().stop().destroy()
        } finally {
            FaceEnvironment.overallTimeoutMs = saved.first
            FaceEnvironment.baseUrlMap["test"] = saved.second
            FaceCheckRepository.instance = null
            FaceSDKManager.setAbnormalUpload(false)
        }
    }
}
