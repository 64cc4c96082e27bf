/*
 * Carries the coffee-found screen's five arguments through navigation by writing them to, and
 * reading them from, a Bundle and a SavedStateHandle under the same string keys. A caller builds
 * the args and passes toBundle() to navigation. The destination rebuilds them with fromBundle, or
 * from its SavedStateHandle with fromSavedStateHandle. Both readers check the keys in declaration
 * order and throw IllegalArgumentException at the first one that is missing or null, so they never
 * return a partly filled instance. The two writers and two readers are separate copies of one key
 * list, so adding or renaming an argument means editing all four.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for CoffeeFoundFragment, which RecognitionParentDialogFragment also takes.
 * All five are required and non-null; productIds holds the alternative product ids.
 */
data class CoffeeFoundFragmentArgs(
    val recognitionId: String,
    val productId: String,
    val imageUrl: String,
    val source: String,
    val productIds: Array<String>
) : NavArgs {
    /**
     * Keys must match those read back in fromBundle and fromSavedStateHandle.
     */
    fun toBundle(): Bundle {
        // Each value goes under its property name. putStringArray stores productIds as a String
        // array, and fromBundle reads it back with getStringArray.
        val result = Bundle()
        result.putString("recognitionId", this.recognitionId)
        result.putString("productId", this.productId)
        result.putString("imageUrl", this.imageUrl)
        result.putString("source", this.source)
        result.putStringArray("productIds", this.productIds)
        return result
    }

    /**
     * Uses the same five keys as toBundle. Values are stored as they are, so productIds stays an
     * Array<String> rather than becoming a list.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("recognitionId", this.recognitionId)
        result.set("productId", this.productId)
        result.set("imageUrl", this.imageUrl)
        result.set("source", this.source)
        result.set("productIds", this.productIds)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CoffeeFoundFragmentArgs {
            // Gives the bundle this class's loader before any value is read, so that any parcelled
            // entries it holds can be resolved.
            bundle.classLoader = CoffeeFoundFragmentArgs::class.java.classLoader
            // An absent key and a key mapped to null both throw IllegalArgumentException, with
            // different messages.
            val __recognitionId : String?
            if (bundle.containsKey("recognitionId")) {
                // getString returns null both for a stored null and for a value of another type,
                // so a non-String under this key also ends in the null-value exception rather than
                // the missing-key one.
                __recognitionId = bundle.getString("recognitionId")
                if (__recognitionId == null) {
                    throw IllegalArgumentException("Argument \"recognitionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recognitionId\" is missing and does not have an android:defaultValue")
            }
            val __productId : String?
            if (bundle.containsKey("productId")) {
                __productId = bundle.getString("productId")
                if (__productId == null) {
                    throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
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
            val __productIds : Array<String>?
            if (bundle.containsKey("productIds")) {
                // getStringArray likewise returns null for an entry of another type, such as an
                // ArrayList<String>, which therefore throws below.
                __productIds = bundle.getStringArray("productIds")
                if (__productIds == null) {
                    throw IllegalArgumentException("Argument \"productIds\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productIds\" is missing and does not have an android:defaultValue")
            }
            // This line is reached only when all five checks have passed, so every local has been
            // smart-cast to its non-null type.
            return CoffeeFoundFragmentArgs(__recognitionId, __productId, __imageUrl, __source, __productIds)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CoffeeFoundFragmentArgs {
            val __recognitionId : String?
            if (savedStateHandle.contains("recognitionId")) {
                // contains is true for a key that was set to null, so that case reaches the null
                // check below instead of the missing-key branch.
                __recognitionId = savedStateHandle["recognitionId"]
                if (__recognitionId == null) {
                    throw IllegalArgumentException("Argument \"recognitionId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recognitionId\" is missing and does not have an android:defaultValue")
            }
            val __productId : String?
            if (savedStateHandle.contains("productId")) {
                __productId = savedStateHandle["productId"]
                if (__productId == null) {
                    throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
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
            val __productIds : Array<String>?
            if (savedStateHandle.contains("productIds")) {
                // productIds must be stored here as an Array<String>, as toSavedStateHandle does
                // it, for the assignment to this typed local to hold.
                __productIds = savedStateHandle["productIds"]
                if (__productIds == null) {
                    throw IllegalArgumentException("Argument \"productIds\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productIds\" is missing and does not have an android:defaultValue")
            }
            return CoffeeFoundFragmentArgs(__recognitionId, __productId, __imageUrl, __source, __productIds)
        }
    }
}
