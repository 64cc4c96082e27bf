/*
 * Shows a full-screen dialog where the user types a code, accepts the terms, and applies the code.
 * The isCart navigation argument picks the mode: a promo code typed as free text, or a credit code
 * entered through a fixed mask. Text changes and checkbox changes call validate, which turns the
 * apply button on or off. applyCode sends the code to UsersRepository. On success it returns the
 * amount under "CREDIT_CODE_AMOUNT" and closes the dialog. On failure it shows an error dialog.
 */
package com.bravitra.spinncoffee.ui.fragment.account.credits

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs

import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.bravitra.core.util.SystemUtils
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentAddCreditCodeDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress

import kotlinx.coroutines.launch

class AddCreditCodeDialogFragment :
    DialogAnalyticsFragment<FragmentAddCreditCodeDialogBinding>(FragmentAddCreditCodeDialogBinding::inflate) {

    /**
     * Only the mask listener sets this flag. In cart mode it stays false, so validate depends on
     * the field's text instead.
     */
    private var isMaskFilled = false
    private val args: AddCreditCodeDialogFragmentArgs by navArgs()
    private val isCart: Boolean by lazy { args.isCart }
    /**
     * Starts as the navigation argument. After that, each text change overwrites it. In mask mode
     * it holds the extracted value, which leaves out the literal spaces in the mask.
     */
    private var creditCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is read here, before the user observer fires, so fillEditText can prefill the field
        // from it.
        creditCode = args.creditCode
        if (isCart) {
            binding.tvTitle.text = getString(R.string.promo_code)
        } else {
            binding.tvTitle.text = getString(R.string.credit_code)
        }
        binding.ibLeftIcon.setOnClickListener {
            SystemUtils.hideSoftKeyboard(context, view)
            dismiss()
        }
        binding.btnApply.setOnClickListener {
            lifecycleScope.launch {
                applyCode()
            }
        }
        bindProgressButton(binding.btnApply)
        // The terms row and the input are set up only once a non-null user arrives. A user who has
        // already accepted the terms gets a hidden row and a pre-checked box, so only the code
        // decides whether the button is enabled.
        UsersRepository.user.observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.tosAcceptance) {
                    fillRadioButton()
                } else {
                    binding.llTermsOfUse.hide()
                    binding.rbAcceptTerms.isChecked = true
                }
                fillEditText()
            }
        }
        // Sets the starting button state before any user data arrives.
        validate()
    }

    private fun fillRadioButton() {
        val acceptString = getString(R.string.accept_the)
        val acceptingTerms = SpannableString(acceptString)
        // The span covers all of the "accept" text, so tapping the label toggles the checkbox.
        acceptingTerms.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                binding.rbAcceptTerms.toggle()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ResourcesCompat.getColor(resources, R.color.silver, null)
                ds.isUnderlineText = false
            }
        }, 0, acceptingTerms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvTermsOfUse.text = acceptingTerms
        val termsStr = getString(R.string.terms_and_conditions)
        val terms = SpannableString(termsStr)
        // This span opens the terms page in whatever app handles ACTION_VIEW. If no app can, the
        // ActivityNotFoundException is caught and a toast is shown instead.
        terms.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ResourcesCompat.getColor(resources, R.color.coral, null)
            }

            override fun onClick(textView: View) {
                try {
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.coffee-app.example/credit-terms"))
                    startActivity(browserIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        attachedContext,
                        "No application can handle this request.", Toast.LENGTH_LONG
                    ).show()
                }
            }
        }, 0, terms.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Appending keeps the first span, and the two parts read as one sentence.
        // LinkMovementMethod is needed or the ClickableSpans never receive taps.
        binding.tvTermsOfUse.append(terms)
        binding.tvTermsOfUse.movementMethod = LinkMovementMethod.getInstance()
        // The checkbox listener is attached only in this branch. When the terms were already
        // accepted, the box is checked in code and never re-validates.
        binding.rbAcceptTerms.setOnCheckedChangeListener { _, _ ->
            validate()
        }
    }

    private fun fillEditText() {
        // AllCaps turns typed letters into uppercase before they reach the watchers.
        binding.etCode.filters = arrayOf(InputFilter.AllCaps())
        if (isCart) {
            binding.etCode.setHint(R.string.promo_code_hint)
            binding.etCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // In cart mode the raw text is stored as typed, including any spaces.
                    creditCode = s.toString()
                    validate()
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
        } else {
            // maskFilled becomes true only when every slot of MASK is filled. For example, 12 of
            // 13 characters leaves it false and the button disabled.
            val listener = MaskedTextChangedListener(
                MASK,
                binding.etCode,
                valueListener = object : MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(
                        maskFilled: Boolean,
                        extractedValue: String,
                        formattedValue: String
                    ) {
                        isMaskFilled = maskFilled
                        creditCode = extractedValue
                        validate()
                    }
                }
            )
            binding.etCode.addTextChangedListener(listener)
            // The same listener also handles focus changes, so the mask can react when the field
            // gains or loses focus.
            binding.etCode.onFocusChangeListener = listener
            binding.etCode.setHint(R.string.credit_code_hint)
            // setText runs through the mask listener, so isMaskFilled, creditCode and the button
            // state all update from the prefilled value.
            if (!creditCode.isNullOrBlank()) {
                binding.etCode.setText(creditCode)
            }
        }
    }

    private fun validate() {
        // && binds tighter than ||, so this reads ((isCart && text not blank) || isMaskFilled) &&
        // checked. For example, cart mode with "SAVE10" and the box checked gives true, and with
        // the box unchecked gives false.
        val isEnabled = (isCart && !binding.etCode.text.isNullOrBlank() || isMaskFilled) &&
            binding.rbAcceptTerms.isChecked

        setButtonEnabled(isEnabled)
    }

    private fun applyCode() {
        SystemUtils.hideSoftKeyboard(context, view)
        setButtonEnabled(false)
        binding.btnApply.showProgress()
        // Spaces are stripped, so "AB CD" is sent as "ABCD". A null code skips the request and
        // shows the default error.
        creditCode?.replace(" ", "")?.let {
            lifecycleScope.launch {
                val result =
                    UsersRepository.applyCreditCouponCode(
                        it,
                        binding.rbAcceptTerms.isChecked, isCart
                    )
                result
                    .onSuccess { amount ->
                        withStarted {
                            setResultAndClose(
                                this@AddCreditCodeDialogFragment,
                                "CREDIT_CODE_AMOUNT",
                                amount
                            )
                        }
                    }
                    .onFailure { error ->
                        withStarted {
                            showError(error.message)
                        }
                    }
            }
        } ?: showError()
    }

    /**
     * The button stays disabled until the next text or checkbox change calls validate again. A
     * server message takes priority over the default text.
     */
    private fun showError(error: String? = null) {
        setButtonEnabled(false)
        binding.vBottomDivider.setBackgroundResource(R.color.red)
        binding.vBottomDivider.layoutParams.height =
            resources.getDimensionPixelSize(R.dimen.two)
        binding.vBottomDivider.requestLayout()
        val title = getString(R.string.invalid_code)
        val message = error ?: getString(R.string.credit_code_invalid)
        showMessageDialog(title, message, getString(R.string.ok))
    }

    private fun setButtonEnabled(isEnable: Boolean) {
        // Every change to the enabled state also clears the spinner. That is why applyCode
        // disables the button before it calls showProgress.
        binding.btnApply.hideProgress()
        binding.btnApply.isEnabled = isEnable
    }

    companion object {
        /**
         * Three space-separated groups of 4, 5 and 4 slots, 13 characters in total.
         */
        private const val MASK = "[____] [_____] [____]"
    }

}
