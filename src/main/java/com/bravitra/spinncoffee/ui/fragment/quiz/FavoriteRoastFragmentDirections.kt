/*
 * Provides the navigation actions used from the roast step. One action has no arguments and leads
 * to tasting notes. The other is a global action to matches that carries a Quiz.
 */
package com.bravitra.spinncoffee.ui.fragment.quiz

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.model.quiz.Quiz
import com.bravitra.spinncoffee.QuizNavigationDirections
import com.bravitra.spinncoffee.R

class FavoriteRoastFragmentDirections private constructor() {
  companion object {
    public fun actionFavoriteRoastFragmentToFavoriteTastingNotesFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_favoriteRoastFragment_to_favoriteTastingNotesFragment)

    /**
     * Forwards to QuizNavigationDirections, so it returns the same graph-wide action with its Quiz
     * argument.
     */
    public fun actionGlobalMatchesFragment(quiz: Quiz):
            NavDirections = QuizNavigationDirections.actionGlobalMatchesFragment(quiz)
  }
}
