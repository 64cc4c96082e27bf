/*
 * Holds the notes string that NotesFragment requires and moves it in and out of a Bundle or a
 * SavedStateHandle under the key "notes". Both read paths throw IllegalArgumentException when the
 * key is missing or when it holds null. Because of that, every instance built by them has a
 * non-null notes value.
 */
package com.bravitra.spinncoffee.ui.fragment.market.roasters

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NotesFragmentArgs(
    val notes: String
):NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Stored as a plain String, so no Parcelable or Serializable check is needed, unlike the
        // Roaster argument.
        result.putString("notes", this.notes)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("notes", this.notes)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotesFragmentArgs {
            bundle.classLoader = NotesFragmentArgs::class.java.classLoader
            // Declared nullable because getString can return null. After the null check, smart
            // casting lets it reach the non-null constructor parameter.
            val __notes : String?
            if (bundle.containsKey("notes")) {
                __notes = bundle.getString("notes")
                if (__notes == null) {
                    throw IllegalArgumentException("Argument \"notes\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default value is declared, so an absent key is an error and not a fallback.
                throw IllegalArgumentException("Required argument \"notes\" is missing and does not have an android:defaultValue")
            }
            return NotesFragmentArgs(__notes)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NotesFragmentArgs {
            val __notes : String?
            if (savedStateHandle.contains("notes")) {
                // A key that is present but holds null reaches the check below and is rejected.
                __notes = savedStateHandle["notes"]
                if (__notes == null) {
                    throw IllegalArgumentException("Argument \"notes\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"notes\" is missing and does not have an android:defaultValue")
            }
            return NotesFragmentArgs(__notes)
        }
    }
}
