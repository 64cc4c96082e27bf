/*
 * Supplies the fragment's arguments Bundle when invoked, and throws IllegalStateException instead
 * of returning null when none were set.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import androidx.fragment.app.Fragment

// Handle fragment arguments
class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
    }
}
