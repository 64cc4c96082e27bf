/*
 * Bottom-sheet dialog that lets the user name the recipe passed in its navigation arguments and
 * then save it. The name field starts with the recipe's current name, and the save button is
 * enabled only while the field holds non-blank text. A click shows progress and calls
 * RecipesRepository.createRecipe in lifecycleScope. On success, the new recipe is added to the
 * repository and returned under the "RECIPE" key before the dialog closes. On failure, the button
 * is re-enabled, the error message is shown, and the exception is sent to Crashlytics.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentDeviceNameDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress
import kotlinx.coroutines.launch

class RecipeNameDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentDeviceNameDialogBinding>(
        FragmentDeviceNameDialogBinding::inflate
    ) {
    private val args: RecipeNameDialogFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Progress is hidden only when re-enabling, so disabling leaves the spinner that the click
        // handler shows in place.
        fun setButtonEnabled(enabled: Boolean) {
            if (enabled) {
                binding.btnContinueSetup.hideProgress()
            }
            binding.btnContinueSetup.isEnabled = enabled
        }

        binding.apply {
            // initial UI state
            btnContinueSetup.isEnabled = false // Disable initially
            // When sharing, the header names the recipe's parent; otherwise it shows the plain
            // save label.
            if (args.sharing) {
                tvStep.text = getString(R.string.shared_recipe, args.recipe.parentName)
            } else {
                tvStep.text = getString(R.string.save_recipe)
            }
            tvTitle.text = getString(R.string.name_your_drink)
            tvDescription.text = getString(R.string.choose_recipe_name)

            etDeviceName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Null, empty or whitespace-only text disables saving.
                    btnContinueSetup.isEnabled = !s.isNullOrBlank()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            etDeviceName.hint = getString(R.string.enter_recipe_name)
            // This runs after the watcher is attached, so a non-blank prefilled name enables the
            // button right away.
            etDeviceName.setText(args.recipe.name)
            etDeviceName.clearFocus()
            btnContinueSetup.text = getString(R.string.save_recipe)
            this@RecipeNameDialogFragment.bindProgressButton(btnContinueSetup)
            btnContinueSetup.setOnClickListener {
                setButtonEnabled(false)
                btnContinueSetup.showProgress()
                val name = etDeviceName.text?.toString()
                // A blank name falls back to "Custom recipe"; the argument recipe object itself is
                // changed, and the same fallback is passed to createRecipe.
                args.recipe.name = if (name.isNullOrBlank()) "Custom recipe" else name
                lifecycleScope.launch {
                    // Null strength or water level is sent as 0.0; the thing name is null when
                    // DeviceManager has no device.
                    RecipesRepository.createRecipe(
                        args.recipe._coffeeStrength ?: 0.0,
                        args.recipe.waterLevel ?: 0.0,
                        args.recipe.waterBalance,
                        DeviceManager.device?.thingName,
                        args.recipe.slug,
                        if (name.isNullOrBlank()) "Custom recipe" else name,
                        args.recipe.coffeeOrder
                    ).onSuccess {
                        RecipesRepository.addRecipe(it)
                        // withStarted suspends until the lifecycle is at least STARTED, so the
                        // result is set and the dialog closed only while the fragment is visible.
                        lifecycle.withStarted {
                            setResultAndClose(this@RecipeNameDialogFragment, "RECIPE", it)
                        }

                    }.onFailure {
                        lifecycle.withStarted {
                            setButtonEnabled(true)
                            Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                        }
                        // This runs after the withStarted block has finished.
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                }
            }

            // Closing dismisses without setting any result.
            ibClose.setOnClickListener {
                dismiss()
            }
        }
    }
}
