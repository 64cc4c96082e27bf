/*
 * Uploads an image file as a multipart form part named "image", passes the session token as the
 * session id, and returns the result of the call wrapped in a Result by apiCall.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.model.recognition.RecognitionResult
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object RecognitionRepository {

    suspend fun recognizeImage(
        sessionToken: String,
        file: File
    ): Result<RecognitionResult> {
        // The media type is always JPEG, whatever the file's real format. The file is read from
        // disk only when the request is written, so it must still exist then.
        val requestBody = file.asRequestBody("image/jpeg".toMediaType())
        val imagePart = MultipartBody.Part.createFormData(
            name = "image",
            filename = file.name,
            body = requestBody
        )
        return apiCall {
            RestClient.iotWithoutAuthFunctionsApi.recognizeImage(
                sessionId = sessionToken,
                file = imagePart
            )
        }
    }
}
