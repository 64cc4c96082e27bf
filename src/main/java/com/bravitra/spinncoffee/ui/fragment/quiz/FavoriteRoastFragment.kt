/*
 * Runs the roast-type step of the quiz: it shows roast types in a three-column grid and moves on
 * to the tasting-notes step. State lives in a QuizViewModel shared across the quiz navigation
 * graph. Item taps pass codes to that view model, and each uiState it emits rebuilds the grid and
 * toggles the two bottom buttons. The toolbar's back and skip actions both leave the quiz.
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
import com.bravitra.spinncoffee.databinding.FragmentFavoriteRoastBinding
import com.bravitra.spinncoffee.ui.adapter.quiz.QuizRoastTypeAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.quiz.viewmodel.QuizViewModel
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch

class FavoriteRoastFragment :
    MenuFragment<FragmentFavoriteRoastBinding>(FragmentFavoriteRoastBinding::inflate),
    QuizRoastTypeAdapter.OnRoastTypeItemClickListener {

    /**
     * Scoped to the quiz_navigation graph, so every quiz screen in that graph gets the same
     * instance.
     */
    private val viewModel by navGraphViewModels<QuizViewModel>(R.id.quiz_navigation)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            btnContinue.setOnClickListener { nextStep() }
            btnDontKnow.setOnClickListener {
                // clearRoastTypes runs before nextStep, so the view model is updated before the
                // next screen opens.
                viewModel.clearRoastTypes()
                nextStep()
            }

            with(binding.rvRoastType) {
                layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
                addItemDecoration(ItemOffsetDecoration(context, R.dimen.four))
            }
            // With no item animator, the grid shows no change animations when it is redrawn.
            binding.rvRoastType.itemAnimator = null
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    val hasRoastTypes = uiState.roastTypes.isNotEmpty()
                    // Both calls get the same flag, so the two buttons switch in opposite
                    // directions, for example when roastTypes goes from empty to one entry.
                    binding.btnContinue.showIf(hasRoastTypes)
                    binding.btnDontKnow.hideIf(hasRoastTypes)
                    // A new adapter is built on every emission, so the whole grid rebinds with
                    // each state change.
                    binding.rvRoastType.adapter =
                        QuizRoastTypeAdapter(uiState.roastTypes, this@FavoriteRoastFragment)
                }
            }
        }
    }

    override fun setupToolbar() {
        // With no listener attached, the toolbar is left untouched.
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.coffee_matches)
            setBackButtonVisible(true)
            // The back button and the Skip action behave the same: each logs skip_quiz and pops
            // the back stack.
            setBackButtonAction {
                Firebase.analytics.logEvent("skip_quiz", null)
                this@FavoriteRoastFragment.popBackStackSafe()
            }
            setToolbarAction(R.string.skip) {
                Firebase.analytics.logEvent("skip_quiz", null)
                this@FavoriteRoastFragment.popBackStackSafe()
            }
            setToolbarActionEnabled(true)
            setToolbarActionVisible(true)
        }
    }

    /**
     * The tap only updates the view model; the grid changes once the resulting uiState is
     * collected.
     */
    override fun onRoastTypeItemAddClick(codeName: String) = viewModel.addRoastType(codeName)

    override fun onRoastTypeItemRemoveClick(codeName: String) = viewModel.removeRoastType(codeName)

    private fun nextStep() {
        navigateSafe(
            FavoriteRoastFragmentDirections.actionFavoriteRoastFragmentToFavoriteTastingNotesFragment(),
        )
    }
}
