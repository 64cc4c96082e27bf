/*
 * Builds the NavDirections for the global matches action, carrying an optional Quiz under the
 * "quiz" key. The companion factory is the only way to obtain one, and the arguments Bundle is
 * rebuilt on each read.
 */
package com.bravitra.spinncoffee

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.quiz.Quiz
import java.io.Serializable

@Suppress("NestedClasses")
class QuizNavigationDirections private constructor() {
    private data class ActionGlobalMatchesFragment(
        val quiz: Quiz?
    ) : NavDirections {
        override val actionId: Int get() {
            return R.id.action_global_matchesFragment
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            // Unlike the market directions, a Quiz type that is neither Parcelable nor
            // Serializable makes reading arguments throw UnsupportedOperationException instead of
            // dropping the key. A null quiz is still stored as null.
            if (Parcelable::class.java.isAssignableFrom(Quiz::class.java)) {
                result.putParcelable("quiz", this.quiz as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Quiz::class.java)) {
                result.putSerializable("quiz", this.quiz as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    Quiz::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    companion object {
        fun actionGlobalMatchesFragment(quiz: Quiz?): NavDirections {
            return ActionGlobalMatchesFragment(quiz)
        }
    }
}
