/*
 * Drives a login screen where email and password fields are checked by a validation manager, and a
 * network login starts only when every validator passes. onValid disables the button and launches
 * a coroutine that calls UsersRepository.login. Success is passed to listener.onLoginSuccess. A
 * failure is read as an ApiError: per-field server messages go into emailBackValidator,
 * passwordBackValidator and the input layouts, and any other message is shown in a dialog. Other
 * buttons start Facebook or Amazon sign-in, navigate to registration or password reset, or finish
 * the host activity.
 */
package com.bravitra.spinncoffee.ui.fragment.auth

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest
import com.amazon.identity.auth.device.api.authorization.ProfileScope
import com.amazon.identity.auth.device.api.authorization.Scope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.core.util.SystemUtils
import com.bravitra.core.validation.ValidationManager
import com.bravitra.core.validation.handler.BackgroundValidationErrorHandler
import com.bravitra.core.validation.handler.SingleViewShakeValidationErrorHandler
import com.bravitra.core.validation.validate.Validatable
import com.bravitra.core.validation.validator.EmailValidator
import com.bravitra.core.validation.validator.NotEmptyValidator
import com.bravitra.model.ApiError
import com.bravitra.model.marketplace.business.data.Message
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentLoginBinding
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.showErrorDialog
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress
import kotlinx.coroutines.launch

class LoginFragment : FacebookFragment<FragmentLoginBinding>(FragmentLoginBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new manager is built each time the view is created, so the validators below are bound
        // to this view's fields.
        val validationManager =
            ValidationManager(false, true)
        validationManager.addErrorHandler(BackgroundValidationErrorHandler())

        // Only success needs code here, because visible feedback on failure comes from the error
        // handlers added to the manager.
        validationManager.validationListener = object : ValidationManager.ValidationListener {
            override fun onValidationSucceeded() {
                onValid()
            }

            override fun onValidationFailed() {
            }
        }

        // Validate data on UI
        validationManager.removeAllValidatables()

        // Email validators run in this order: not empty, email format, then the server-side
        // validator whose message accountNotExist fills after a rejected login.
        binding.etEmail.addValidator(
            NotEmptyValidator().apply {
                errorMessage = getString(R.string.email_error_required)
            })
        binding.etEmail.addValidator(
            EmailValidator().apply {
                errorMessage = getString(R.string.email_error_invalid)
            })

        binding.etEmail.addValidator(emailBackValidator)

        validationManager.addValidatable(binding.etEmail as Validatable<*>)


        binding.etPassword.addValidator(
            NotEmptyValidator().apply {
                errorMessage = getString(R.string.password_error_required)
            })
        binding.etPassword.addValidator(passwordBackValidator)

        validationManager.addValidatable(binding.etPassword as Validatable<*>)

        binding.btnFacebook.setOnClickListener {
            logEvent(AppConstants.SignMethod.FACEBOOK)
            onLoginWithFacebook()
        }

        binding.btnAmazon.setOnClickListener {
            // Only the profile scope is requested, and the request is built from the listener's
            // request context.
            val scopes: Array<Scope> = arrayOf(ProfileScope.profile())
            AuthorizationManager.authorize(
                AuthorizeRequest.Builder(listener?.requestContext)
                    .addScopes(*scopes)
                    .build()
            )
        }

        binding.btnLogin.setOnClickListener { view ->
            SystemUtils.hideSoftKeyboard(context, view)
            logEvent(AppConstants.SignMethod.DEFAULT)

            // Server messages from an earlier attempt are cleared first, so this run checks only
            // the current input.
            emailBackValidator.errorMessage = null
            passwordBackValidator.errorMessage = null

            // Shake the button only for this validation run
            val handler = SingleViewShakeValidationErrorHandler(binding.btnLogin)
            validationManager.addErrorHandler(handler)
            validationManager.validate()
            // The shake handler is removed after each run, so repeated clicks do not pile up
            // handlers on the manager.
            validationManager.removeErrorHandler(handler)
        }

        binding.btn2SignupAct.setOnClickListener {
            navigateSafe(
                this, LoginFragmentDirections.actionLoginFragmentToRegistrationFragment(null)
            )
        }
        binding.btnForgotPassword.setOnClickListener {
            // The email typed so far is passed on, and an empty string is used when the field has
            // no text.
            navigateSafe(
                this,
                LoginFragmentDirections.actionLoginFragmentToForgotPasswordFragment(
                    binding.etEmail.text?.toString() ?: ""
                )
            )
        }
        binding.tvCancel.setOnClickListener { view ->
            SystemUtils.hideSoftKeyboard(context, view)
            activity?.finish()
        }

        // Prefills the email field when mEmail was supplied, for example by the screen that opened
        // this one.
        if (mEmail != null) {
            binding.etEmail.setText(mEmail)
        }

        // LOADING ====================================================
        bindProgressButton(binding.btnLogin)
    }

    override fun onStart() {
        super.onStart()
        binding.root.announceForAccessibility("Login dialog")
    }


    // LOADING ====================================================
    fun onProgressBarHide() {
        // Undoes onProgressBarShow so the user can submit again after a request finishes.
        binding.btnLogin.isEnabled = true
        binding.btnLogin.hideProgress()
    }

    // LOADING ====================================================
    private fun onProgressBarShow() {
        binding.btnLogin.isEnabled = false
        binding.btnLogin.showProgress()
    }



    private fun onValid() {
        // Disabling the button while the request runs stops a second tap from sending a duplicate
        // login.
        onProgressBarShow()

        binding.etEmail.clearFocus()
        binding.tilEmail.error = null
        binding.etPassword.clearFocus()
        binding.tilPassword.error = null

        val email = binding.etEmail.text?.toString()
        val password = binding.etPassword.text?.toString()

        // The coroutine is tied to the fragment lifecycle. If either field is blank, no request is
        // sent but the progress state is still reset below.
        lifecycleScope.launch {
            if (!email.isNullOrBlank() && !password.isNullOrBlank()) {
                requestUser(email, password)
            }

            // withStarted suspends until the lifecycle is at least STARTED. Since requestUser
            // suspends until login completes, the button is restored only after the outcome is
            // handled.
            lifecycle.withStarted {
                onProgressBarHide()
            }
        }
    }

    suspend fun requestUser(email: String, password: String) {
        // login returns a result whose success and failure branches are handled separately, each
        // waiting for STARTED before touching the UI.
        UsersRepository.login(email, password)
            .onSuccess { user ->
                lifecycle.withStarted {
                    listener?.onLoginSuccess(user)
                }
            }
            .onFailure { error ->
                lifecycle.withStarted {
                    // The failure is cast to ApiError so that its message and customErrors can be
                    // read.
                    error as ApiError
                    val excp = error.message
                    val cstError = error.customErrors

                    // Field errors take priority over the general message. If neither is present,
                    // nothing is shown.
                    if (!cstError.isNullOrEmpty())
                        accountNotExist(cstError)
                    else if (excp != null)
                        showErrorDialog(excp)
                }
            }
    }

    fun accountNotExist(cstError: Map<String, Message>) {
        // Only the "email" and "password" keys are acted on, and any other key in the map is
        // ignored.
        for (error in cstError) {
            if (error.key == "email") {
                // The dialog's positive action opens registration prefilled with the email the
                // user typed.
                showMessageDialog(
                    "Log In",
                    "We couldn't find an account with your email ${binding.etEmail.text}",
                    "Create an account here",
                    getString(R.string.cancel),
                    { _, _ ->
                        navigateSafe(
                            this,
                            LoginFragmentDirections.actionLoginFragmentToRegistrationFragment(
                                binding.etEmail.text.toString()
                            )
                        )
                    }
                )

                // The server message is stored in the back validator and also shown on the input
                // layout.
                emailBackValidator.errorMessage = error.value.message
                binding.tilEmail.error = error.value.message
            } else if (error.key == "password") {
                passwordBackValidator.errorMessage = error.value.message
                binding.tilPassword.error = error.value.message
            }
        }
    }

    private fun logEvent(method: AppConstants.SignMethod) {
        // Logs the standard LOGIN event, with the sign-in method's string form as its method
        // parameter.
        Firebase.analytics.logEvent(
            FirebaseAnalytics.Event.LOGIN,
            bundleOf(FirebaseAnalytics.Param.METHOD to method.toString())
        )
    }

}
