package com.bravitra.core.validation

import android.view.ContextThemeWrapper
import com.bravitra.core.validation.validate.widget.ValidatableEditText
import com.bravitra.spinncoffee.R
import com.bravitra.core.validation.validator.EmailValidator
import com.bravitra.core.validation.validator.NotEmptyValidator
import com.bravitra.core.validation.validator.PasswordValidator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sign-in forms' rules: required, e-mail format, password length, first failure reported. */
@RunWith(RobolectricTestRunner::class)
class ValidationManagerTest {
    private val results = mutableListOf<Boolean>()
    private val manager = ValidationManager(true, true).apply {
        validationListener = object : ValidationManager.ValidationListener {
            override fun onValidationSucceeded() { results += true }
            override fun onValidationFailed() { results += false }
        }
    }
    private val email = field(NotEmptyValidator().apply { errorMessage = "required" },
        EmailValidator().apply { errorMessage = "invalid" })
    private val password = field(PasswordValidator(length = 8).apply { errorMessage = "short" })

    private fun field(vararg validators: com.bravitra.core.validation.validator.AbstractValidator<CharSequence?>) =
        ValidatableEditText(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).also { edit ->
            validators.forEach { edit.addValidator(it) }
            manager.addValidatable(edit)
        }

    private fun check(mail: String, pass: String): List<String?> {
        email.setText(mail)
        password.setText(pass)
        manager.validate()
        return listOf(email, password).map { if (it.validate()) null else it.getFailedValidator()?.errorMessage }
    }

    @Test
    fun eachFieldReportsItsFirstBrokenRule() {
        assertEquals(listOf("required", "short"), check("  ", "1234567"))
        assertEquals(listOf("invalid", null), check("name@", "12345678"))
        assertEquals(listOf(null, null), check("name@example.com", "12345678"))
        assertEquals(listOf(false, false, true), results)
    }
}
