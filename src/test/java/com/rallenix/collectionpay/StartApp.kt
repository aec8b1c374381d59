package com.rallenix.collectionpay

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command (`mvn -B -ntp test -Dtest=StartApp`): starts the merchant server stand-in, points the
 * app's BASE_URL_KEY at it, boots the launcher activity that the manifest names (with the manifest's application,
 * as Android would) and saves what the screen shows to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun bootFromTheLauncher() {
        AppTest.reset()
        println("merchant server stand-in at ${AppTest.server.url}")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(AppTest.app.packageName)
        val info = AppTest.app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        val activityClass = Class.forName(info.name).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launcher.setClassName(info.packageName, info.name)).setup().get()
        val decor = activity.window.decorView
        val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        decor.draw(canvas)
        // a dialog (the privacy consent on first start) has a window of its own: draw it on top, centred
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { drawCentred(canvas, it, shot) }
        val out = File("target/start-screen.png")
        FileOutputStream(out).use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to ${out.absolutePath}")
        assertNotNull(activity)
    }

    private fun drawCentred(canvas: Canvas, view: View, shot: Bitmap) {
        canvas.save()
        canvas.translate((shot.width - view.width) / 2f, (shot.height - view.height) / 2f)
        view.draw(canvas)
        canvas.restore()
    }
}
