/*
 * Runs after a recovery attempt. It always clears the fragment's recovery error flag and shows a
 * timeout toast from attempt 3 on.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.widget.Toast

class RecoveryAttemptCallback(
    private val fragment: CoffeeMakerInitialFragment,
    private val currentAttempt: Int
) : () -> Unit {
    override fun invoke() {
        fragment.isRecoveryCommandError = false
        // For example, attempt 2 only clears the flag, while attempts 3 and 5 also show the toast.
        if (currentAttempt >= 3) {
            Toast.makeText(fragment.attachedContext, "Timeout while sending recovery command", Toast.LENGTH_SHORT).show()
        }
    }
}
