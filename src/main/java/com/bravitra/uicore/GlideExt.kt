/*
 * Extension functions that wrap Glide to load images into image views, a text view's compound
 * drawable, a home-screen widget, or a plain Bitmap. Each builds a request from a URL or Uri,
 * applies RequestOptions for placeholder, animation, crop or size, then hands it to a target. The
 * view-based loads use Glide.with(view), so they follow that view's lifecycle, while the widget
 * and blocking loads use a Context. The TextView load relies on CustomTargetTextView to choose
 * which side gets the drawable.
 */
package com.bravitra.uicore

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.ExecutionException
import jp.wasabeef.glide.transformations.CropTransformation

fun ImageView.load(
    url: String?,
    placeholder: Int? = null,
    animate: Boolean = false,
    cropGravityInt: Int? = null
) {
    // The request times out after 10000 ms.
    val glideRequest = Glide.with(this)
        .load(url)
        .timeout(10000)
    val options = RequestOptions()
    if (!animate) {
        options.dontAnimate()
    }

    if (placeholder != null) {
        options.placeholder(placeholder)
    }

    if (cropGravityInt != null) {
        // Only CENTER and BOTTOM map to their own crop type; every other value, including
        // Gravity.TOP or START, crops from the top.
        val cropGravity = when (cropGravityInt) {
            Gravity.CENTER -> CropTransformation.CropType.CENTER
            Gravity.BOTTOM -> CropTransformation.CropType.BOTTOM
            else -> CropTransformation.CropType.TOP
        }
        options.transform(CropTransformation(0, 0, cropGravity))
    }

    glideRequest.apply(options).into(this)
}

/**
 * Unlike the String overload, this one sets no timeout and applies no crop.
 */
fun ImageView.load(
    uri: Uri?,
    placeholder: Int? = null,
    animate: Boolean = false
) {
    val glideRequest = Glide.with(this).load(uri)
    val options = RequestOptions()
    if (!animate) {
        options.dontAnimate()
    }
    if (placeholder != null) options.placeholder(placeholder)
    glideRequest.apply(options).into(this)
}

fun TextView.load(
    url: String?,
    placeholder: Int,
    gravity: Int,
    width: Int,
    height: Int = width
) {
    // The placeholder and the loaded image both go through CustomTargetTextView, so they appear on
    // the same side of the text.
    Glide.with(this)
        .load(url)
        .apply(RequestOptions().dontAnimate().placeholder(placeholder))
        .into(CustomTargetTextView(this, gravity, width, height))
}

/**
 *  load widget remote images
 */
fun RemoteViews.loadWidgetImage(url: String?, context: Context, appWidgetId: Int, imageViewId: Int) {
    // AppWidgetTarget writes the bitmap into imageViewId on this RemoteViews and pushes the update
    // to widget appWidgetId.
    val target = object : AppWidgetTarget(
        context.applicationContext, imageViewId,
        this, appWidgetId
    ) {
        // RemoteViews can reject a bitmap with IllegalArgumentException. The retry passes a PNG
        // re-encode, and if that throws too, the image is left unset.
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            try {
                super.onResourceReady(resource, transition)
            } catch (e: IllegalArgumentException) {
                // Retry with a compressed copy of the bitmap
                try {
                    val outputStream = ByteArrayOutputStream()
                    // Re-encodes the bitmap to PNG in memory and decodes it back, so the second
                    // attempt gets a new Bitmap instance.
                    resource.compress(Bitmap.CompressFormat.PNG, 40, outputStream)
                    val scaledArray = ByteArrayInputStream(outputStream.toByteArray())
                    super.onResourceReady(BitmapFactory.decodeStream(scaledArray), transition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // The application context is used, so the request is not tied to any activity's lifecycle.
    Glide.with(context.applicationContext).asBitmap().load(url).into(target)
}

/**
 * Blocks the calling thread until the load finishes, so it must not run on the main thread. It
 * returns null if the load fails or the wait is interrupted, and any other exception propagates.
 */
fun getBitmap(uri: String?, context: Context): Bitmap? {
    val submit = Glide.with(context).asBitmap().load(uri).submit()
    var result: Bitmap? = null
    try {
        result = submit.get()
    } catch (e: ExecutionException) {
        e.printStackTrace()
    } catch (e: InterruptedException) {
        e.printStackTrace()
    }
    return result
}

fun ImageView.loadMapInfoIcon(
    url: String?,
    placeholder: Int,
    onResourceReadyCallback: () -> Unit
) {
    Glide.with(this)
        .load(url)
        .apply(RequestOptions().placeholder(placeholder).dontAnimate())
        .listener(object : RequestListener<Drawable> {
            // Returning false lets Glide carry on with its normal failure handling on the target.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                return false
            }
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // The callback runs only when the image did not come from the memory cache, for
                // example a network or disk load. Returning false still lets Glide set the
                // drawable on the view.
                if (dataSource != DataSource.MEMORY_CACHE) {
                    onResourceReadyCallback()
                }
                return false
            }
        })
        .into(this)
}

/**
 * SIZE_ORIGINAL decodes the full bitmap instead of downsampling to the view size. The custom
 * target sets the bitmap directly, and clearing does nothing, so the last image stays shown.
 */
fun ImageView.loadOriginalBitmap(url: String?) {
    Glide.with(this)
        .asBitmap()
        .load(url)
        .apply(RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
        .into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) { }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                setImageBitmap(resource)
            }
        })
}
