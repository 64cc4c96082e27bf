/*
 * Runs the sign-up screen, which offers Facebook and Amazon sign-in, a form sign-up and a link to
 * the login screen. Clicking register hides the keyboard, logs an analytics event and validates
 * both fields. Only a passing validation starts checkFacebookRegistration. That check looks the
 * email up: a Facebook account switches to Facebook login, any other found account goes to
 * tryToLogin, and a failed lookup goes to registerUser. The progress button stays busy until that
 * work returns, and result-driven UI changes wait until the lifecycle is at least started.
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
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.core.util.SystemUtils
import com.bravitra.core.validation.ValidationManager
import com.bravitra.core.validation.handler.BackgroundValidationErrorHandler
import com.bravitra.core.validation.validator.EmailValidator
import com.bravitra.core.validation.validator.NotEmptyValidator
import com.bravitra.core.validation.validator.PasswordValidator
import com.bravitra.model.ApiError
import com.bravitra.model.marketplace.business.data.Message
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentRegistrationBinding
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.showErrorDialog
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress
import kotlinx.coroutines.launch

class RegistrationFragment : FacebookFragment<FragmentRegistrationBinding>(FragmentRegistrationBinding::inflate) {

    // On Fragment Loaded
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Validation setup
        val validationManager = ValidationManager(false, true)
        validationManager.addErrorHandler(BackgroundValidationErrorHandler())
        // Only success moves the flow on, because the failure callback is empty and this listener
        // adds nothing when a field fails.
        validationManager.validationListener = (object : ValidationManager.ValidationListener {
            override fun onValidationSucceeded() {
                checkFacebookRegistration()
            }

            override fun onValidationFailed() {}
        })
        // first: remove all previous validatables
        validationManager.removeAllValidatables()
        // Add EMAIL:
        //  - NonNull
        //  - Correct email format
        binding.etEmail.addValidator(NotEmptyValidator().apply {
            errorMessage = getString(R.string.email_error_required)
        })
        binding.etEmail.addValidator(EmailValidator().apply {
            errorMessage = getString(R.string.email_error_invalid)
        })
        binding.etEmail.addValidator(emailBackValidator)
        validationManager.addValidatable(binding.etEmail)
        // Add PASSWORD:
        //  - Must have specified length
        binding.etPassword.addValidator(PasswordValidator(length = 8).apply {
            // The message is formatted with the validator's own length, so it always shows the
            // same 8 that is enforced.
            errorMessage = getString(R.string.password_length_invalid, this.length)
        })
        binding.etPassword.addValidator(passwordBackValidator)
        validationManager.addValidatable(binding.etPassword)

        // Facebook btn callback
        binding.btnFacebook.setOnClickListener {
            // Firebase Analytics
            logEvent(AppConstants.SignMethod.FACEBOOK)
            onLoginWithFacebook()
        }
        // Goto Amazon login screen
        binding.btnAmazon.setOnClickListener {
            // The request context comes from the listener, so a null listener passes null to the
            // builder.
            AuthorizationManager.authorize(
                AuthorizeRequest.Builder(listener?.requestContext)
                    .addScopes(ProfileScope.profile())
                    .build()
            )
        }
        // Register btn callback
        binding.btnRegister.setOnClickListener {
            SystemUtils.hideSoftKeyboard(context, it)

            // Firebase Analytics
            logEvent(AppConstants.SignMethod.DEFAULT)

            // Validate fields; registration continues on success
            validationManager.validate()
        }
        // Goto Login Dialog
        binding.apply {
            btn2LogInAct.setOnClickListener {
                // Passes null as the navigation argument, whereas alreadySignUpError passes the
                // typed email to the same destination.
                navigateSafe(
                    RegistrationFragmentDirections.actionRegistrationFragmentToLoginFragment(
                        null
                    )
                )
            }
            // Close btn callback
            tvCancel.setOnClickListener {
                SystemUtils.hideSoftKeyboard(context, it)
                // Cancel finishes the whole host activity instead of navigating back within it.
                activity?.finish()
            }
        }
        // A non-null mEmail is copied into the email field each time the view is created.
        mEmail?.apply {
            binding.etEmail.setText(mEmail)
        }

        // Bind progress btns
        bindProgressButton(binding.btnRegister)
    }

    override fun onStart() {
        super.onStart()
        binding.apply {
            root.announceForAccessibility("Registration dialog")
        }
    }

    // Firebase Analytics
    private fun logEvent(method: AppConstants.SignMethod) {
        // The method is sent as its toString text under the sign_up_method key, so the two clicks
        // log FACEBOOK and DEFAULT through their enum text.
        Firebase.analytics.logEvent("sign_up", bundleOf("sign_up_method" to method.toString()))
    }

    // Control progress button state
    fun onProgressBarHide() {
        // Public and idempotent; re-enables the button so the user can submit again.
        binding.btnRegister.isEnabled = true
        binding.btnRegister.hideProgress()
    }

    private fun onProgressBarShow() {
        // Disabling the button blocks a second submit while a request is running.
        binding.btnRegister.isEnabled = false
        binding.btnRegister.showProgress()
    }

    private fun checkFacebookRegistration() {
        onProgressBarShow()
        // clear focus, errors of fields
        binding.etEmail.clearFocus()
        // Clears field errors left by an earlier server response, so only errors from this attempt
        // are shown.
        binding.tilEmail.error = null
        binding.etPassword.clearFocus()
        binding.tilPassword.error = null

        val email = binding.etEmail.text?.toString()
        val password = binding.etPassword.text?.toString()

        // lifecycleScope cancels this work when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            // Blank input skips every request, and the button is simply restored below.
            if (!email.isNullOrBlank() && !password.isNullOrBlank()) {

                val isRegisteredWithFacebook = UsersRepository.isFacebookUser(email)
                // Any successful lookup that is not a Facebook account is treated as an existing
                // account, so login is tried instead of registration.
                isRegisteredWithFacebook.onSuccess { res ->
                    if (res.isRegisteredViaFacebook) {
                        onLoginWithFacebook()
                    } else {
                        tryToLogin(email, password)
                    }
                }
                // Registration is reached only when the lookup itself fails.
                isRegisteredWithFacebook.onFailure {
                    registerUser(email, password)
                }
            }
            // Runs after whichever suspend call above has returned, so the spinner covers the
            // whole request; withStarted delays it until the screen is at least started.
            lifecycle.withStarted {
                onProgressBarHide()
            }
        }
    }

    suspend fun registerUser(email: String, userPassword: String) {

        // Builds the request body with an empty id and empty names, an individual buyer in the
        // buyers group, marked as needing an update.
        User(
            id = "",
            email = email
        ).apply {
            // user info
            password = userPassword  // set new password
            _firstName = ""
            _lastName = ""

            // customer info
            type = User.UserTypeEnum.INDIVIDUAL
            group = User.UserGroupEnum.BUYERS
            needUpdate = true
        }.also { requestBody ->

            UsersRepository.register(requestBody).apply {

                onSuccess { res ->
                    lifecycle.withStarted {
                        // The success result goes straight to the host listener, and nothing
                        // happens if the listener is null.
                        listener?.onLoginSuccess(res)
                    }
                }

                onFailure { err ->
                    lifecycle.withStarted {
                        val error = err as ApiError
                        val errorMessage = error.message
                        val customErrors = error.customErrors
                        // Check for errors...
                        if (customErrors.isNullOrEmpty().not()) {
                            for (it in customErrors!!) {
                                val key = it.key
                                val mcError = it.value
                                // Only the email and password keys are mapped onto input layouts;
                                // for example, an error map with a single username entry shows
                                // nothing.
                                when (key) {
                                    "email" -> {
                                        binding.tilEmail.error = mcError.message
                                    }
                                    "password" -> {
                                        binding.tilPassword.error = mcError.message
                                    }
                                }
                            }
                        } else errorMessage?.apply {
                            showErrorDialog(errorMessage)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached when the email is not a Facebook account, so the entered password is tried against
     * the existing account.
     */
    suspend fun tryToLogin(email: String, userPassword: String) {
        UsersRepository.login(email, userPassword).apply {
            onSuccess { res ->
                lifecycle.withStarted {
                    listener?.onLoginSuccess(res)
                }
            }
            onFailure { err ->
                lifecycle.withStarted {
                    val error = err as ApiError
                    val errorMessage = error.message
                    val cstError = error.customErrors
                    // Check for errors...
                    if (cstError.isNullOrEmpty().not()) {
                        // Any custom error map is passed on, but only a password entry leads to a
                        // visible dialog.
                        alreadySignUpError(cstError!!)
                    } else errorMessage?.apply {
                        showErrorDialog(errorMessage)
                    }
                }
            }
        }
    }

    /**
     * Looks for a password key among the server errors and asks the user to switch to login only
     * when one is found.
     */
    fun alreadySignUpError(cstError: Map<String, Message>) {
        var isPassword = false

        for (it in cstError) {
            val key = it.key
            when (key) {
                "password" -> {
                    isPassword = true
                }
            }
        }

        // For example, an error map holding password and email keys shows the dialog, while one
        // holding only email shows nothing.
        if (isPassword) {
            val title = getString(R.string.btn_signup)
            val message = getString(
                R.string.already_sign_up_with_email,
                binding.etEmail.text?.toString()
            )

            showMessageDialog(
                title,
                message,
                getString(R.string.try_logging_in),
                getString(R.string.cancel),
                { _, _ ->
                    lifecycleScope.launch {
                        // The dialog callback launches a coroutine so that navigation can wait
                        // until the lifecycle is at least started.
                        lifecycle.withStarted {
                            // Passes the current email text so the login screen receives the same
                            // address.
                            navigateSafe(RegistrationFragmentDirections.actionRegistrationFragmentToLoginFragment(binding.etEmail.text.toString()))
                        }
                    }
                }
            )
        }
    }
}
