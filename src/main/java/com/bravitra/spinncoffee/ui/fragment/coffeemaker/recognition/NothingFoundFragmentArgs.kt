/*
 * Holds the three string navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "recognitionId", "imageUrl" and "source". Both readers require
 * every key to be present with a non-null value and throw IllegalArgumentException otherwise. So
 * an object written by toBundle and read back by fromBundle is equal to the original, and the same
 * holds for the SavedStateHandle pair.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Being a data class, two instances are equal when all three strings match.
 */
data class NothingFoundFragmentArgs(
    val recognitionId: String,
    val imageUrl: String,
    val source: String
) : NavArgs {
    /**
     * The keys written here must match the ones fromBundle reads; renaming one means changing both
     * places.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("recognitionId", this.recognitionId)
        result.putString("imageUrl", this.imageUrl)
        result.putString("source", this.source)
        return result
    }

    /**
     * This is the SavedStateHandle counterpart of toBundle and uses the same three keys, which
     * fromSavedStateHandle expects.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("recognitionId", this.recognitionId)
        result.set("imageUrl", this.imageUrl)
        result.set("source", this.source)
        return result
    }

    companion object {
        /**
         * JvmStatic exposes this as a static method for Java callers, so they do not need to go
         * through the Companion object.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): NothingFoundFragmentArgs {
            // Setting the class loader before any get call makes the bundle unparcel with this
            // app's loader.
            bundle.classLoader = NothingFoundFragmentArgs::class.java.classLoader
            // Each argument is read the same way: a missing key and a key present with null throw
            // different messages, so the message shows which case occurred.
            val __recognitionId : String?
            if (bundle.containsKey("recognitionId")) {
                __recognitionId = bundle.getString("recognitionId")
                if (__recognitionId == null) {
                    throw IllegalArgumentException("Argument \"recognitionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recognitionId\" is missing and does not have an android:defaultValue")
            }
            val __imageUrl : String?
            if (bundle.containsKey("imageUrl")) {
                __imageUrl = bundle.getString("imageUrl")
                if (__imageUrl == null) {
                    throw IllegalArgumentException("Argument \"imageUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue")
            }
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            // This is reached only when all three values were found non-null, so the String?
            // locals are smart-cast to String.
            return NothingFoundFragmentArgs(__recognitionId, __imageUrl, __source)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NothingFoundFragmentArgs {
            val __recognitionId : String?
            if (savedStateHandle.contains("recognitionId")) {
                // The value is cast to String? by the declared type of the local. A non-string
                // value stored under this key would fail that cast instead of taking the null
                // branch.
                __recognitionId = savedStateHandle["recognitionId"]
                if (__recognitionId == null) {
                    throw IllegalArgumentException("Argument \"recognitionId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recognitionId\" is missing and does not have an android:defaultValue")
            }
            val __imageUrl : String?
            if (savedStateHandle.contains("imageUrl")) {
                __imageUrl = savedStateHandle["imageUrl"]
                if (__imageUrl == null) {
                    throw IllegalArgumentException("Argument \"imageUrl\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue")
            }
            val __source : String?
            if (savedStateHandle.contains("source")) {
                __source = savedStateHandle["source"]
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            // As in fromBundle, all three values are non-null here, so the constructor gets plain
            // strings.
            return NothingFoundFragmentArgs(__recognitionId, __imageUrl, __source)
        }
    }
}
