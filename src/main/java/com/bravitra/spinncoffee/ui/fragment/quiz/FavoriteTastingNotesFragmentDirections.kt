/*
 * Builds the NavDirections for leaving this screen: a plain action to the how-much-coffee step,
 * and a global matches action carrying a Quiz, delegated to QuizNavigationDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.quiz

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.model.quiz.Quiz
import com.bravitra.spinncoffee.QuizNavigationDirections
import com.bravitra.spinncoffee.R

class FavoriteTastingNotesFragmentDirections private constructor() {
  companion object {
    fun actionFavoriteTastingNotesFragmentToHowMuchCoffeeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_favoriteTastingNotesFragment_to_howMuchCoffeeFragment)

    fun actionGlobalMatchesFragment(quiz: Quiz): NavDirections =
        QuizNavigationDirections.actionGlobalMatchesFragment(quiz)
  }
}
