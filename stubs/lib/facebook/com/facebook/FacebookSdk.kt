// Stand-in for Facebook Login (a sign-in service, not rebuilt here). A sign-in needs no network and
// no other app: it answers at once with an access token "fb-<16 hex digits>" that stays the same for
// this install (kept in the app's preferences), for which the backend stand-in keeps one local
// account; the Graph "me" request answers id <hex> and email user<hex>@example.com.
package com.facebook

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.security.SecureRandom

open class FacebookException(message: String? = null) : RuntimeException(message)

class FacebookAuthorizationException(message: String? = null) : FacebookException(message)

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

interface CallbackManager {
    object Factory {
        fun create(): CallbackManager = object : CallbackManager {}
    }
}

class AccessToken(val token: String, val userId: String) {
    companion object {
        internal var current: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = current

        /** The install's own token: made once, then read from the app's preferences. */
        internal fun forInstall(context: Context): AccessToken {
            val prefs = context.getSharedPreferences("facebook_sign_in", Context.MODE_PRIVATE)
            val id = prefs.getString("id", null) ?: ByteArray(8).also { SecureRandom().nextBytes(it) }
                .joinToString("") { "%02x".format(it) }
                .also { prefs.edit().putString("id", it).apply() }
            return AccessToken("fb-$id", id)
        }
    }
}

class Profile(val id: String, val firstName: String?, val lastName: String?) {
    companion object {
        internal var current: Profile? = null

        @JvmStatic
        fun getCurrentProfile(): Profile? = current
    }
}

class GraphResponse(val jsonObject: JSONObject?)

class GraphRequest private constructor(
    private val accessToken: AccessToken,
    private val callback: (JSONObject?, GraphResponse?) -> Unit
) {
    var parameters: Bundle = Bundle()

    /** Answers the "me" request from the token, with the fields asked for (all when none are). */
    fun executeAsync() {
        val fields = parameters.getString("fields")?.split(',')?.map { it.trim() }
        val me = JSONObject().put("id", accessToken.userId)
        val all = mapOf("email" to "user${accessToken.userId}@example.com", "first_name" to "Social", "last_name" to "User")
        all.filterKeys { fields == null || it in fields }.forEach { (key, value) -> me.put(key, value) }
        Handler(Looper.getMainLooper()).post { callback(me, GraphResponse(me)) }
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken, callback: (JSONObject?, GraphResponse?) -> Unit) =
            GraphRequest(accessToken, callback)
    }
}
