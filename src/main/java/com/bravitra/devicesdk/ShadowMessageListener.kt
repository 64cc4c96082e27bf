/*
 * Handles an incoming shadow message by checking that the payload is non-empty and logging it as
 * UTF-8 text. After a 2000 ms delay it then calls notifyLinkListeners. The decoded text itself is
 * not parsed or passed on.
 */
package com.bravitra.devicesdk

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.devicesdk.error.SdkError.ErrorType.Internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// message containing shadow data arrived
internal fun onShadowMessage(topic: String, data: ByteArray) {
    kotlin.runCatching {
        if (data.isNotEmpty()) {
            kotlin.runCatching {
                String(data, Charsets.UTF_8)
            }.getOrNull()?.let {
                Log.d(DeviceManager.TAG, "Message arrived:")
                Log.d(DeviceManager.TAG, "Topic: $topic")
                Log.d(DeviceManager.TAG, "Message: $it")
                it

            } ?: throw SdkError(Internal, "Message is not a UTF8 string")
        } else {
            throw SdkError(Internal, "data is empty")
        }
    }
        .onSuccess {
            // with fresh shadow data notify listeners
            DeviceSDK.appScope.launch(Dispatchers.Default) {
                delay(2000)
                DeviceManager.notifyLinkListeners()
            }
        }
        .onFailure {
            // Empty data or a failed decode ends here: the error is recorded to Crashlytics and no
            // listener is notified.
            FirebaseCrashlytics.getInstance().recordException(it)
        }
}
