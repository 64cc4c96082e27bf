package com.bravitra.spinncoffee.host

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The image cropper asks the device's graphics processor (EGL) for its largest texture; this host has none, and
 * its EGL classes load outside Robolectric's reach, so the question is answered here as the cropper answers it
 * on a device without one: its own default of 2048.
 */
@Implements(className = "com.canhub.cropper.BitmapUtils", isInAndroidSdk = false)
class ShadowCropperBitmaps {
    @Implementation
    protected fun getMaxTextureSize(): Int = 2048
}
