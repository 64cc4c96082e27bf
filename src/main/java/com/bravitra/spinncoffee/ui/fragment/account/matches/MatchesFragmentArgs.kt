/*
 * Carries the optional Quiz argument for the matches screen and converts it to and from a Bundle
 * or a SavedStateHandle under the key "quiz". The two to-methods write the value, and the two
 * from-methods rebuild the args, falling back to a null quiz when the key is missing. The storage
 * form is chosen at run time by checking whether Quiz implements Parcelable, then Serializable.
 */
package com.bravitra.spinncoffee.ui.fragment.account.matches

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.quiz.Quiz
import java.io.Serializable

data class MatchesFragmentArgs(
    val quiz: Quiz? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a Quiz that implements both is stored as Parcelable. If
        // it implements neither, nothing is written, and fromBundle later reads a null quiz.
        if (Parcelable::class.java.isAssignableFrom(Quiz::class.java)) {
            // A null quiz is still written, so the key exists; reading it back takes the
            // containsKey branch and yields null.
            result.putParcelable("quiz", this.quiz as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Quiz::class.java)) {
            result.putSerializable("quiz", this.quiz as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Quiz::class.java)) {
            result.set("quiz", this.quiz as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Quiz::class.java)) {
            result.set("quiz", this.quiz as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MatchesFragmentArgs {
            // Sets the class loader the bundle uses when it unparcels the Quiz value.
            bundle.setClassLoader(MatchesFragmentArgs::class.java.classLoader)
            val __quiz : Quiz?
            if (bundle.containsKey("quiz")) {
                if (Parcelable::class.java.isAssignableFrom(Quiz::class.java) ||
                    Serializable::class.java.isAssignableFrom(Quiz::class.java)) {
                    // The cast throws ClassCastException if something other than a Quiz was stored
                    // under "quiz".
                    __quiz = bundle.get("quiz") as Quiz?
                } else {
                    // Reached only when the key is present but Quiz is neither Parcelable nor
                    // Serializable.
                    throw UnsupportedOperationException(Quiz::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __quiz = null
            }
            return MatchesFragmentArgs(__quiz)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MatchesFragmentArgs {
            val __quiz : Quiz?
            if (savedStateHandle.contains("quiz")) {
                if (Parcelable::class.java.isAssignableFrom(Quiz::class.java) ||
                    Serializable::class.java.isAssignableFrom(Quiz::class.java)) {
                    __quiz = savedStateHandle.get<Quiz?>("quiz")
                } else {
                    throw UnsupportedOperationException(Quiz::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __quiz = null
            }
            return MatchesFragmentArgs(__quiz)
        }
    }
}
