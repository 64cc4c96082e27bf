/*
 * Shows a quiz step where the user picks tasting notes from a three-column grid and stores the
 * picks in a QuizViewModel shared across the quiz navigation graph. Each uiState emission swaps
 * Continue for Don't know once any note exists and rebuilds the adapter from the current notes.
 * The adapter calls back into this fragment, which forwards adds and removals to the view model.
 * Both buttons lead to the same next step.
 */
package com.bravitra.spinncoffee.ui.fragment.quiz

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentFavoriteTastingNotesBinding
import com.bravitra.spinncoffee.ui.adapter.quiz.QuizTastingNotesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.quiz.viewmodel.QuizViewModel
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch

class FavoriteTastingNotesFragment :
    MenuFragment<FragmentFavoriteTastingNotesBinding>(FragmentFavoriteTastingNotesBinding::inflate),
    QuizTastingNotesAdapter.OnTastingNotesItemClickListener {

    /**
     * Scoped to quiz_navigation, so every fragment in that graph that gets it this way shares one
     * instance and its selections.
     */
    private val viewModel: QuizViewModel by navGraphViewModels(R.id.quiz_navigation)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnContinue.setOnClickListener {
            nextStep()
        }

        // Saves the don't-know code as a tasting note, then advances just as Continue does.
        binding.btnDontKnow.setOnClickListener {
            val code = getString(R.string.tasting_notes_type_dont_know_code)
            viewModel.addTastingNotes(code)
            nextStep()
        }

        binding.rvTastingNotes.run {
            layoutManager = GridLayoutManager(binding.rvTastingNotes.context, 3, RecyclerView.VERTICAL, false)
            addItemDecoration(ItemOffsetDecoration(binding.rvTastingNotes.context, R.dimen.four))
            // Item animations are off; the adapter is replaced wholesale on every emission below.
            itemAnimator = null
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it returns
            // there.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    // Any stored note, including the don't-know code, counts here and shows
                    // Continue.
                    val tastingNotesAdded = it.tastingNotes.isNotEmpty()

                    binding.run {
                        btnContinue.showIf(tastingNotesAdded)
                        btnDontKnow.hideIf(tastingNotesAdded)

                        // Built anew per emission, with this fragment as the click listener for
                        // add and remove.
                        rvTastingNotes.adapter = QuizTastingNotesAdapter(
                            rvTastingNotes.context,
                            it.tastingNotes,
                            this@FavoriteTastingNotesFragment
                        )
                    }
                }
            }
        }
    }

    override fun setupToolbar() {
        listener?.run {
            resetToolbar()
            setToolbarTitle(R.string.coffee_matches)

            setToolbarAction(R.string.skip) {
                Firebase.analytics.logEvent("skip_quiz", null)
                // Passing true also pops favoriteRoastFragment itself, not just the screens above
                // it.
                popBackStackSafe(R.id.favoriteRoastFragment, true)
            }
            setToolbarActionEnabled(true)
            setToolbarActionVisible(true)

            setBackButtonVisible(true)
            setBackButtonAction {
                popBackStackSafe()
            }
        }
    }

    override fun onTastingNotesItemAddClick(codeName: String) = viewModel.addTastingNotes(codeName)

    override fun onTastingNotesItemRemoveClick(codeName: String) = viewModel.removeTastingNote(codeName)

    private fun nextStep() {
        navigateSafe(FavoriteTastingNotesFragmentDirections.actionFavoriteTastingNotesFragmentToHowMuchCoffeeFragment())
    }
}
