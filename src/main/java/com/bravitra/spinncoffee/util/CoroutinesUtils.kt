/*
 * Runs a suspending block tied to a fragment's view lifecycle, restarting it each time the view
 * reaches the given state.
 */
package com.bravitra.spinncoffee.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun Fragment.launchAndRepeatWithViewLifecycle(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) {
    // Uses the view lifecycle owner, which is only accessible while a view exists, so call it from
    // onViewCreated or later.
    viewLifecycleOwner.lifecycleScope.launch {
        // The block is cancelled when the lifecycle drops below minActiveState and launched afresh
        // when it returns.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            block()
        }
    }
}
