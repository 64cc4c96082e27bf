/*
 * Runs a Facebook sign-in for fragments that extend this class. onCreate registers a callback on
 * the shared LoginManager through this fragment's CallbackManager, and onLoginWithFacebook starts
 * the login with profile and email permissions. On success, a Graph "me" request fetches the
 * email. A coroutine then tries the backend Facebook login and, if that fails, registers a new
 * user built from the Facebook profile. A successful result goes to the host's AuthHandler once
 * the lifecycle is at least STARTED, while a double failure shows a dialog that leads to the email
 * login screen.
 */
package com.bravitra.spinncoffee.ui.fragment.auth

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.bravitra.core.validation.validator.BackendValidator
import com.bravitra.model.ApiError
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import kotlinx.coroutines.launch
import org.json.JSONException

abstract class FacebookFragment<T : ViewBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
) : BaseFragment<T>(bindingInflater){
    companion object {
        const val EMAIL = "email"
        const val PASS = "password"
    }
    /**
     * Set in onAttach only when the host context implements AuthHandler and cleared in onDetach.
     * Callers use safe calls, so results arriving while it is null are dropped.
     */
    protected var listener: AuthHandler? = null
    /**
     * Arguments are read as RegistrationFragmentArgs, so the fragment must sit at a navigation
     * destination that declares those arguments.
     */
    private val args: RegistrationFragmentArgs by navArgs()
    /**
     * Lazy, so the arguments are read on first use rather than at construction, before the
     * fragment has its arguments bundle.
     */
    protected val mEmail by lazy {
        args.email
    }
    protected var emailBackValidator = BackendValidator()
    protected var passwordBackValidator = BackendValidator()

    /**
     * The same instance is passed to registerCallback and to logInWithReadPermissions, which is
     * how login results reach the callback registered in onCreate.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // A result that arrives after the fragment has detached is ignored, since the
                    // follow-up work needs a context and lifecycle.
                    if (attachedContext != null) {
                        loginWithFacebookId(loginResult)
                    }
                }

                override fun onCancel() {
                    Log.d(TAG, "FB login cancelled")
                }

                override fun onError(exception: FacebookException) {
                    if (attachedContext == null) return
                    // a stale session blocks authorization: log out and retry the login
                    if (exception is FacebookAuthorizationException) {
                        // The retry runs only while a token exists. logOut clears the current
                        // token, so if the retried login fails the same way, this branch is
                        // skipped and the retry does not loop.
                        if (AccessToken.getCurrentAccessToken() != null) {
                            try {
                                LoginManager.getInstance().let {
                                    it.logOut()
                                    onLoginWithFacebook()
                                }

                            } catch (e: Exception) {
                                Log.e(TAG, e.message, e)
                            }
                        }
                    }
                }
            })
    }


    private fun loginWithFacebookId(loginResult: LoginResult) {
        requestFacebookProfile(loginResult)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement AuthHandler leaves listener null instead
        // of throwing.
        listener = context as? AuthHandler
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    fun onLoginWithFacebook() {
        // The email permission is what lets the Graph request below return the email field.
        LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, listOf("public_profile", "email"))
    }

    // This covers users who sign up with facebook, but already have an account with email
    private fun requestFacebookProfile(loginResult: LoginResult) {
        val frag = this

        // The Graph callback moves its work into lifecycleScope, so the suspending repository
        // calls are cancelled if the fragment is destroyed.
        val request = GraphRequest.newMeRequest(loginResult.accessToken) { `object`, response ->
            lifecycleScope.launch {
                val profile = Profile.getCurrentProfile()
                // A null object or a missing email ends the flow with no login, no registration
                // and no dialog.
                val email: String = try {
                    `object`?.getString("email") ?: return@launch
                } catch (e: JSONException) {
                    e.printStackTrace()
                    return@launch
                }

                val token = loginResult.accessToken.token
                // log in with the Facebook access token
                var apiRes = UsersRepository.loginFacebook(token)
                if (apiRes.isFailure) {
                    apiRes.exceptionOrNull()?.let {
                        val apiError = it as ApiError
                        if (apiError.customErrors != null && apiError.retrofitError != null) {
                            Log.e(TAG, apiError.retrofitError?.message, apiError.retrofitError)
                        }
                    }
                    // login failed: treat it as a new user signing up
                    val profilePic =
                        String.format("http://graph.facebook.com/%s/picture?type=large", profile?.id)
                    // All constructor fields are empty, null or false except the email. Name,
                    // picture, Facebook id and needUpdate are filled in apply from the cached
                    // Profile and the access token, so the names may be null.
                    val body = User(
                        "",
                        null,
                        null,
                        null,
                        null,
                        email,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false
                    ).apply {
                        _firstName = profile?.firstName
                        _lastName = profile?.lastName
                        profileImage = profilePic
                        facebookId = loginResult.accessToken.userId
                        needUpdate = true
                    }

                    // try to register using facebook
                    apiRes = UsersRepository.register(body)
                }
                // At this point apiRes holds the login result, or the registration result if the
                // login failed. The dialog therefore appears only when both calls failed.
                if (apiRes.isSuccess) {
                    // withStateAtLeast suspends until the fragment is at least STARTED, so neither
                    // the listener call nor the dialog runs while it is stopped.
                    lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                        apiRes.getOrThrow().let {
                            frag.listener?.onLoginSuccess(it)
                        }
                    }
                } else {
                    lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                        // account with this email already registered. prompt to log in with email / password
                        val msg = getString(R.string.already_sign_up_with_email, email)
                        showMessageDialog(
                            "Log In / Sign Up",
                            msg,
                            getString(R.string.try_logging_in),
                            getString(R.string.cancel),
                            { _: DialogInterface?, _: Int ->
                                navigateSafe(RegistrationFragmentDirections.actionRegistrationFragmentToLoginFragment(null))
                            })
                    }
                }
            }
        }

        // Only the email field is requested, which is the only field the callback reads from the
        // JSON object.
        val parameters = bundleOf("fields" to "email")
        request.parameters = parameters
        // The request runs asynchronously, and the callback above handles the rest of the flow
        // when the response arrives.
        request.executeAsync()
    }
}
