/*
 * Wraps picture bytes in an UpdateUserPic for userPicPost; picFile contributes only its name, not
 * its contents.
 */
package com.bravitra.repos

import android.util.Base64
import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.user.data.UserPic
import com.bravitra.model.user.UpdateUserPic
import java.io.File
import retrofit2.Response

/**
 * Uploads a given user pic to the backend as a Base64 string.
 */
suspend fun uploadUserPic(
    currentTime: Int,
    picFile: File,
    picByteArray: ByteArray
): Response<UserPic> {
    // Name is currentTime plus file name, e.g. 1700 and a.jpg give 1700a.jpg; NO_WRAP|URL_SAFE
    // gives one line with - and _ for + and /.
    return RestClient.userFunctionsApi
        .userPicPost(
            UpdateUserPic(
                "$currentTime${picFile.name}",
                false,
                false,
                Base64.encodeToString(picByteArray, Base64.NO_WRAP or Base64.URL_SAFE)
            )
        )
}
