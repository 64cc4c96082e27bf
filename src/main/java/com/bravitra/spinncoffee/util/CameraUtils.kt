/*
 * Helpers that save a bitmap as a JPEG in the app's external pictures folder, shrink or enlarge a
 * bitmap to fit a bounding box, and start the recognition camera screen for a result. The three
 * functions are independent and share only the application context.
 */
package com.bravitra.spinncoffee.util

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.ui.activities.camera.RecognitionActivity
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CameraUtils {
    const val TAG_MARKETPLACE = "MARKETPLACE"
    const val TAG_BEANLIST = "BEANLIST"
    const val TAG_RECIPES = "RECIPES"

    /**
     * Default bound in pixels for both width and height in resize.
     */
    private const val MAX_IMAGE_SIZE = 1000


    fun createImageFile(bitmap: Bitmap): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        @SuppressLint("SimpleDateFormat") val imageFileName = "JPEG_${timeStamp}_"
        val storageDir: File? = Application.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile appends its own unique suffix to the timestamped prefix, so two calls in
        // the same second still get distinct files; a null storage dir makes it fall back to the
        // system temp directory.
        val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)

        //write the bytes in file
        FileOutputStream(imageFile).use { foStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, foStream)
            foStream.flush()
        }

        return imageFile
    }

    fun resize(image: Bitmap, maxWidth: Int = MAX_IMAGE_SIZE, maxHeight: Int = MAX_IMAGE_SIZE): Bitmap {
        return if (maxHeight > 0 && maxWidth > 0) {
            val width = image.width
            val height = image.height
            val ratioBitmap = width.toFloat() / height.toFloat()
            val ratioMax = maxWidth.toFloat() / maxHeight.toFloat()
            var finalWidth = maxWidth
            var finalHeight = maxHeight
            // Keeps aspect ratio by fixing the limiting side: for a 2000x1000 image in a 1000x1000
            // box, ratioBitmap 2 is not below ratioMax 1, so height becomes 1000/2 giving
            // 1000x500. Smaller images are scaled up the same way.
            if (ratioMax > ratioBitmap) {
                finalWidth = (maxHeight.toFloat() * ratioBitmap).toInt()
            } else {
                finalHeight = (maxWidth.toFloat() / ratioBitmap).toInt()
            }
            Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true)
        } else {
            image
        }
    }

    fun makePhoto(launcher: ActivityResultLauncher<Intent>, source: String) {
        with(Intent(Application.appContext, RecognitionActivity::class.java)) {
            // The launcher fires only when some activity resolves the intent; otherwise the call
            // does nothing and reports nothing.
            takeIf { resolveActivity(Application.appContext.packageManager) != null }?.also {
                putExtra("SOURCE", source)
                launcher.launch(this)
            }
        }
    }

}
