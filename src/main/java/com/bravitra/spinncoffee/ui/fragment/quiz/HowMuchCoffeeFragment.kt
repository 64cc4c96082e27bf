/*
 * Runs the quiz step where the user picks how many cups of coffee a day they drink, from a
 * three-column grid. The fragment shares QuizViewModel with the other screens of the quiz graph.
 * It redraws the adapter from that model's state. A tap stores the choice, logs completion and
 * navigates to the matches screen with the assembled quiz.
 */
package com.bravitra.spinncoffee.ui.fragment.quiz

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.spinncoffee.QuizNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentHowMuchCoffeeBinding
import com.bravitra.spinncoffee.ui.adapter.quiz.QuizCupsADayAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.quiz.viewmodel.QuizViewModel
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import kotlinx.coroutines.launch

class HowMuchCoffeeFragment(
) : MenuFragment<FragmentHowMuchCoffeeBinding>(FragmentHowMuchCoffeeBinding::inflate),
    QuizCupsADayAdapter.OnCupsADayItemClickListener {

    /**
     * Scoping the model to the quiz_navigation graph gives every screen in that graph one shared
     * instance, so answers from earlier steps are kept here.
     */
    private val viewModel: QuizViewModel by navGraphViewModels(R.id.quiz_navigation)

    private val quizCupsADayAdapter = QuizCupsADayAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvCupsADay.apply {
            layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            addItemDecoration(ItemOffsetDecoration(context, R.dimen.four))
            adapter = quizCupsADayAdapter
            // With the animator off, re-setting the data on each state emission redraws items
            // without change animations.
            itemAnimator = null
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when the view
            // returns to STARTED, so the adapter catches up with the current state.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the first entry of cupsADay is passed as the selection, and an empty list
                // passes null.
                viewModel.uiState.collect { state ->
                    quizCupsADayAdapter.setDataSource(
                        userSelectedPosition = state.cupsADay.takeIf { it.isNotEmpty() }?.get(0),
                        context = binding.rvCupsADay.context
                    )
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
                // The inclusive flag pops favoriteRoastFragment as well as every screen above it.
                popBackStackSafe(R.id.favoriteRoastFragment, true)
            }
            setToolbarActionEnabled(true)
            setToolbarActionVisible(true)
            setBackButtonVisible(true)
            setBackButtonAction { popBackStackSafe() }
        }
    }

    override fun onCupsADayItemClick(cupsADayCodeName: String) {
        viewModel.setCupsADay(cupsADayCodeName)
        Firebase.analytics.logEvent("complete_quiz", null)
        // setCupsADay runs before getQuiz, so the quiz handed to the matches screen is read after
        // this answer is stored.
        navigateSafe(QuizNavigationDirections.actionGlobalMatchesFragment(viewModel.getQuiz()))
    }
}
