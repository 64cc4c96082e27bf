/*
 * Passes subscription status to a suspended caller. Success resumes with null, and failure resumes
 * with an Internal SdkError carrying the exception message, which may be null.
 */
package com.bravitra.devicesdk

import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback
import com.bravitra.devicesdk.error.SdkError
import kotlinx.coroutines.CancellableContinuation

internal class SubscribeStatusCallback(private val cont: CancellableContinuation<SdkError?>) : AWSIotMqttSubscriptionStatusCallback {
    override fun onSuccess() {
        cont.resumeWith(Result.success(null))
    }

    override fun onFailure(exception: Throwable?) {
        cont.resumeWith(Result.success(SdkError(SdkError.ErrorType.Internal, exception?.message)))
    }
}
