// Stand-in for Facebook Login (a sign-in service, not rebuilt here): see com.facebook.FacebookSdk.kt.
package com.facebook.login

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.Profile

class LoginResult(val accessToken: AccessToken, val recentlyGrantedPermissions: Set<String>)

class LoginManager private constructor() {
    private val callbacks = mutableMapOf<CallbackManager, FacebookCallback<LoginResult>>()

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        callbacks[callbackManager] = callback
    }

    /** Signs in at once with the install's token and hands the result to the callback of callbackManager. */
    fun logInWithReadPermissions(fragment: Fragment, callbackManager: CallbackManager, permissions: Collection<String>) {
        val token = AccessToken.forInstall(fragment.requireContext().applicationContext)
        AccessToken.current = token
        Profile.current = Profile(token.userId, "Social", "User")
        Handler(Looper.getMainLooper()).post {
            callbacks[callbackManager]?.onSuccess(LoginResult(token, permissions.toSet()))
        }
    }

    fun logOut() {
        AccessToken.current = null
        Profile.current = null
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
