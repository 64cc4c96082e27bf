/*
 * Handles a drink-making timeout. It shows a toast only when the fragment is not already in error,
 * then resets the attempt counter shared through the IntRef to zero, clears the error flag and
 * re-enables the buttons.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.widget.Toast
import kotlin.jvm.internal.Ref

class RunMakingTimeoutHandler(
    private val fragment: DefaultRecipeFragment,
    private val currentAttempt: Ref.IntRef
) : () -> Unit {
    override fun invoke() {
        // Show a toast message
        if (!fragment.isError) {
            Toast.makeText(
                fragment.attachedContext,
                "Timeout while waiting for response",
                Toast.LENGTH_SHORT
            ).show()
        }

        // Reset attempt count and error state
        currentAttempt.element = 0
        // Clearing isError after the check above means the next timeout shows its toast again.
        fragment.isError = false

        // Re-enable the buttons
        fragment.setButtonsEnabled(true)
    }
}
