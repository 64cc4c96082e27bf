/*
 * Collects a star rating, title and comment for a review and sends each edit to
 * AddReviewViewModel, which holds the form state. The header shows a coffee maker drawable when no
 * productId was passed, or else an image loaded from imageUri. Submit calls sendReview, and the ui
 * state collector drives the rest: it enables the button, shows progress, shows errors, and
 * navigates to the thanks screen once the state reports finished. The toolbar back action and view
 * teardown both hide the keyboard first.
 */
package com.bravitra.spinncoffee.ui.fragment.market.reviews

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.bravitra.core.util.SystemUtils
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.DeviceColor
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentNewReviewBinding
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.load
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.showProgressIf
import kotlinx.coroutines.launch

class NewReviewFragment : MenuFragment<FragmentNewReviewBinding>(FragmentNewReviewBinding::inflate) {

    private val args: NewReviewFragmentArgs by navArgs()
    private val viewModel: AddReviewViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindProgressButton(binding.btnSubmit)

        if (args.productId == null) {
            // No product: the review is for the coffee maker itself, shown in the device's color
            val resId = if (DeviceManager.device?.color == DeviceColor.BLACK) {
                R.drawable.img_coffee_maker_black_medium
            } else {
                R.drawable.img_coffee_maker_silver_medium
            }
            binding.ivRoastImage.setImageResource(resId)
        } else {
            // The URL comes from ImageHelper, built from imageUri and the sixty_four dimension,
            // and the roast placeholder shows until the image arrives.
            binding.ivRoastImage.load(
                url = ImageHelper.withWidthHeight(args.imageUri, R.dimen.sixty_four),
                placeholder = R.drawable.ic_placeholder_roast,
            )
        }

        // The listener is registered before the starting rating is set below, so the view model
        // also gets that value if the bar reports changes made in code.
        binding.simpleRatingBar.setOnRatingChangeListener { ratingBar, rating, fromUser ->
            viewModel.setRating(rating)
        }

        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is passed on as a null title, not as an empty string.
                viewModel.setTitle(s?.toString())
            }
        })

        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.setComment(s?.toString())
            }
        })

        binding.btnSubmit.setOnClickListener {
            viewModel.sendReview()
        }

        // A starsCount above -1 means the caller chose a preset: -1 gives 5 stars, and 3 gives 3
        // stars.
        binding.simpleRatingBar.rating = if (args.starsCount > -1f) args.starsCount else 5f

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // latest state is applied to the view again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    binding.btnSubmit.isEnabled = uiState.isValid && !uiState.processing
                    if (uiState.processing) {
                        SystemUtils.hideSoftKeyboard(context, binding.etComment)
                    }
                    binding.btnSubmit.showProgressIf(uiState.processing)
                    uiState.error?.let {
                        Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                        // Clearing the error stops the same toast from showing again when the
                        // state re-emits or collection restarts.
                        viewModel.errorShown()
                    }
                    if (uiState.finished) {
                        // The flag is true only with no productId and a rating of exactly 5f. For
                        // example, a 4.5 rating on the coffee maker gives false.
                        goToThanksForReview(isCoffeeMakerFive = args.productId == null && uiState.rating == 5f)
                    }
                }
            }
        }
    }

    override fun setupToolbar() {
        listener?.let { listener ->
            listener.resetToolbar()
            listener.setToolbarTitle(R.string.new_review)
            listener.setToolbarActionVisible(false)
            listener.setBackButtonVisible(true)
            listener.setBackButtonAction {
                SystemUtils.hideSoftKeyboard(context, binding.etComment)
                // If there is nothing to pop, the host listener dismisses the screen instead.
                if (!popBackStackSafe()) {
                    listener.dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        // The keyboard is hidden before super tears down the view, while binding still refers to
        // the live field.
        SystemUtils.hideSoftKeyboard(context, binding.etComment)
        super.onDestroyView()
    }

    private fun goToThanksForReview(isCoffeeMakerFive: Boolean) {
        navigateSafe(
            NewReviewFragmentDirections.actionNewReviewFragmentToThanksForReviewFragment(
                isCoffeeMakerFive
            )
        )
    }
}
