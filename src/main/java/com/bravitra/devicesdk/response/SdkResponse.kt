/*
 * Callback contract delivering either an SdkError on failure or a typed result on success.
 */
package com.bravitra.devicesdk.response

import com.bravitra.devicesdk.error.SdkError

interface SdkResponse<T> {
    fun onFailure(error: SdkError)
    fun onSuccess(result: T)
}
