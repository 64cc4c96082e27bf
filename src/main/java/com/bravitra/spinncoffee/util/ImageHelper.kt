/*
 * Builds image-related values: it appends width and height query parameters to image URLs, and
 * renders a string as a black-and-white QR code bitmap. The URL sizes come either from dimension
 * resources or from raw pixel counts. The URL helpers return null for a null URL, and no function
 * here keeps state between calls.
 */
package com.bravitra.spinncoffee.util

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.DimenRes
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.bravitra.spinncoffee.app.Application

object ImageHelper {
    /**
     * Width is converted to pixels first, and height is looked up only when a different resource
     * ID is passed. With both set to a dimen of 120px the result is "url?width=120", while 120px
     * and 80px give "url?width=120&height=80". A null receiver yields null.
     */
    fun String?.withWidthHeight(@DimenRes width: Int, @DimenRes height: Int = width): String? =
        this?.let {
            Application.appContext.resources.getDimensionPixelSize(width).let { widthPixels ->
                width.takeIf { it == height }
                    ?.let { "${this}?width=${widthPixels}" }
                    ?: "${this}?width=${widthPixels}&height=${
                        Application.appContext.resources.getDimensionPixelSize(height)
                    }"
            }
        }

    /**
     * Renamed on the JVM because this function and the extension above would otherwise both
     * compile to withWidthHeight(String, int, int) on this object.
     */
    @JvmName("withWidthHeightOf")
    fun withWidthHeight(url: String?, @DimenRes width: Int, @DimenRes height: Int = width): String? =
        url.withWidthHeight(width, height)

    /**
     * Both parameters take the smaller value, so width 300 and height 200 produce
     * "url?width=200&height=200".
     */
    fun String?.withWidthHeightPixels(width: Int, height: Int = width): String? =
        this?.let { "${this}?width=${minOf(width, height)}&height=${minOf(width, height)}"
        }

    /**
     * Encodes a QR code.
     *
     * @param source        the string we will render to bitmap
     * @param width         output image width
     * @param height        output image height
     * @return resulting Bitmap, or null if encoding fails
     */
    fun encodeAsBitmap(source: String, width: Int, height: Int): Bitmap? {

        // The margin hint of 0 leaves no quiet-zone border in the matrix, and any exception from
        // encoding makes the function return null instead of a bitmap.
        val bitMatrix: BitMatrix = try {
            MultiFormatWriter().encode(
                source,
                BarcodeFormat.QR_CODE,
                width,
                height,
                mapOf(Pair(EncodeHintType.MARGIN, 0))
            )
        } catch (iaex: Exception) {
            return null
        }

        // Sized from the matrix rather than from the requested width and height, so the pixel
        // buffer and the bitmap always match the matrix.
        val bmpQr = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(bitMatrix.width * bitMatrix.height)
        for (y in 0 until bitMatrix.height) {
            // Pixels are stored row by row: in a 200-wide matrix, x=5, y=3 lands at index 605.
            val offset = y * bitMatrix.width
            for (x in 0 until bitMatrix.width) {
                pixels[offset + x] = if (bitMatrix.get(x, y))
                    Color.BLACK
                else
                    Color.WHITE
            }
        }
        // Copies the whole buffer in one call, with the stride equal to the matrix width.
        bmpQr.setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
        return bmpQr
    }
}
