/*
 * Exposes a fragment's arguments Bundle as a function value and throws IllegalStateException when
 * the fragment has no arguments.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(
    val fragment: Fragment
): () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
