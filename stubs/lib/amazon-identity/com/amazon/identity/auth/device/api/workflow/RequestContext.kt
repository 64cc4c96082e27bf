// Stand-in for the sign-in library of com.amazon.identity.auth.device: ties sign-in requests to a
// screen and hands their results to its registered listener on the main thread.
package com.amazon.identity.auth.device.api.workflow

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import java.security.SecureRandom

class RequestContext private constructor(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: AuthorizeListener? = null
    private var pending: AuthorizeResult? = null

    fun registerListener(listener: AuthorizeListener) {
        this.listener = listener
    }

    // Hands on a result that came while no listener was registered.
    fun onResume() {
        deliver()
    }

    internal fun complete(result: AuthorizeResult) {
        pending = result
        handler.post { deliver() }
    }

    // The id behind the token: made once per install and kept in the app's shared preferences.
    internal fun installId(): String {
        val prefs = context.applicationContext.getSharedPreferences("identity_auth_device", Context.MODE_PRIVATE)
        prefs.getString("id", null)?.let { return it }
        val id = ByteArray(8).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        prefs.edit().putString("id", id).apply()
        return id
    }

    private fun deliver() {
        val listener = listener ?: return
        val result = pending ?: return
        pending = null
        listener.onSuccess(result)
    }

    companion object {
        fun create(context: Context): RequestContext = RequestContext(context)
    }
}
