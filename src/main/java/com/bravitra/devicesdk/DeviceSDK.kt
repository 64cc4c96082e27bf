/*
 * Keeps the context and coroutine scope shared across the SDK, held weakly, and fills Config when
 * init runs.
 */
package com.bravitra.devicesdk

import android.content.Context
import com.bravitra.devicesdk.settings.Config
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference
import kotlin.UninitializedPropertyAccessException

object DeviceSDK {

    private var _context: WeakReference<Context>? = null
    private var _appScope: WeakReference<CoroutineScope>? = null

    /**
     * Throws UninitializedPropertyAccessException if init never ran or the context has since been
     * garbage collected; appScope behaves the same way.
     */
    val context: Context
        get() = _context?.get() ?: throw UninitializedPropertyAccessException("DeviceSDK is not initialized")

    val appScope: CoroutineScope
        get() = _appScope?.get() ?: throw UninitializedPropertyAccessException("Repos is not initialized")

    /**
     * Must run before context or appScope are read.
     */
    fun init(context: Context, scope: CoroutineScope, iotAwsUrl: String?) {
        _context = WeakReference(context)
        _appScope = WeakReference(scope)

        Config.IOT_AWS_ENDPOINT = iotAwsUrl
        Config.CERT_PATH = context.filesDir.path
    }
}
