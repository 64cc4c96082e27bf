/*
 * Exposes the graph's global matches action under this fragment's name, delegating to
 * QuizNavigationDirections, with the class itself left uninstantiable.
 */
package com.bravitra.spinncoffee.ui.fragment.quiz

import androidx.navigation.NavDirections
import com.bravitra.model.quiz.Quiz
import com.bravitra.spinncoffee.QuizNavigationDirections

class HowMuchCoffeeFragmentDirections private constructor() {
  companion object {

    fun actionGlobalMatchesFragment(quiz: Quiz): NavDirections =
        QuizNavigationDirections.actionGlobalMatchesFragment(quiz)
  }
}
