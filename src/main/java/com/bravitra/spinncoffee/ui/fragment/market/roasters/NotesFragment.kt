/*
 * Shows the notes text received through navigation arguments in a single TextView, under a toolbar
 * that has a title and a back button and no action.
 */
package com.bravitra.spinncoffee.ui.fragment.market.roasters

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentNotesBinding
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.popBackStackSafe

class NotesFragment : MenuFragment<FragmentNotesBinding>(FragmentNotesBinding::inflate) {
    private val args: NotesFragmentArgs by navArgs()

    /**
     * When listener is null, none of the toolbar calls run and Unit is returned, which matches the
     * function's return type.
     */
    override fun setupToolbar() = listener?.run {
        resetToolbar()
        setToolbarTitle(R.string.notes)
        setToolbarActionVisible(false)
        setBackButtonVisible(true)
        setBackButtonAction { popBackStackSafe(this@NotesFragment) }
    } ?: Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The args delegate is read lazily, so a missing or null "notes" argument only throws
        // here.
        binding.tvNotesFromCurator.text = args.notes
    }
}
