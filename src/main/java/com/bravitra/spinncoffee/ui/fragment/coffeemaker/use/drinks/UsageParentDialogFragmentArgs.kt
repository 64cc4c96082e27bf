/*
 * Holds the four navigation arguments for the usage dialog and converts them to and from a Bundle
 * or a SavedStateHandle under the same four string keys. The two writers store every key, recipeId
 * included even when it is null. The two readers throw IllegalArgumentException when coffeeType,
 * isTechnical or closeOnComplete is absent, or when coffeeType is null, while a missing recipeId
 * becomes null. Writers and readers must use identical keys, or a value written on one side is
 * reported missing on the other.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * recipeId is the only optional argument; its constructor default lets callers leave it out.
 */
data class UsageParentDialogFragmentArgs(
  val coffeeType: String,
  val isTechnical: Boolean,
  val closeOnComplete: Boolean,
  val recipeId: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("coffeeType", this.coffeeType)
    result.putBoolean("isTechnical", this.isTechnical)
    result.putBoolean("closeOnComplete", this.closeOnComplete)
    // A null recipeId is still stored under its key, so on reading containsKey is true and
    // getString yields null, the same result as an absent key.
    result.putString("recipeId", this.recipeId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["coffeeType"] = this.coffeeType
    result["isTechnical"] = this.isTechnical
    result["closeOnComplete"] = this.closeOnComplete
    result["recipeId"] = this.recipeId
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UsageParentDialogFragmentArgs {
      // Setting the loader before any read lets values unparcelled from the bundle resolve their
      // classes through this class's loader.
      bundle.setClassLoader(UsageParentDialogFragmentArgs::class.java.classLoader)
      val __coffeeType : String?
      if (bundle.containsKey("coffeeType")) {
        __coffeeType = bundle.getString("coffeeType")
        if (__coffeeType == null) {
          throw IllegalArgumentException("Argument \"coffeeType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"coffeeType\" is missing and does not have an android:defaultValue")
      }
      val __isTechnical : Boolean
      if (bundle.containsKey("isTechnical")) {
        // getBoolean cannot report null, so unlike fromSavedStateHandle there is no null check
        // here.
        __isTechnical = bundle.getBoolean("isTechnical")
      } else {
        throw IllegalArgumentException("Required argument \"isTechnical\" is missing and does not have an android:defaultValue")
      }
      val __closeOnComplete : Boolean
      if (bundle.containsKey("closeOnComplete")) {
        __closeOnComplete = bundle.getBoolean("closeOnComplete")
      } else {
        throw IllegalArgumentException("Required argument \"closeOnComplete\" is missing and does not have an android:defaultValue")
      }
      val __recipeId : String?
      if (bundle.containsKey("recipeId")) {
        __recipeId = bundle.getString("recipeId")
      } else {
        // An absent recipeId is allowed and becomes null instead of throwing.
        __recipeId = null
      }
      return UsageParentDialogFragmentArgs(__coffeeType, __isTechnical, __closeOnComplete, __recipeId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UsageParentDialogFragmentArgs {
      val __coffeeType : String?
      if (savedStateHandle.contains("coffeeType")) {
        __coffeeType = savedStateHandle["coffeeType"]
        if (__coffeeType == null) {
          throw IllegalArgumentException("Argument \"coffeeType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"coffeeType\" is missing and does not have an android:defaultValue")
      }
      val __isTechnical : Boolean?
      if (savedStateHandle.contains("isTechnical")) {
        // The handle returns a nullable boxed Boolean, so a key that is present but holds null is
        // rejected explicitly, which the Bundle path cannot detect.
        __isTechnical = savedStateHandle["isTechnical"]
        if (__isTechnical == null) {
          throw IllegalArgumentException("Argument \"isTechnical\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isTechnical\" is missing and does not have an android:defaultValue")
      }
      val __closeOnComplete : Boolean?
      if (savedStateHandle.contains("closeOnComplete")) {
        __closeOnComplete = savedStateHandle["closeOnComplete"]
        if (__closeOnComplete == null) {
          throw IllegalArgumentException("Argument \"closeOnComplete\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"closeOnComplete\" is missing and does not have an android:defaultValue")
      }
      val __recipeId : String?
      if (savedStateHandle.contains("recipeId")) {
        // As in fromBundle, recipeId is the one key whose absence or null value is accepted.
        __recipeId = savedStateHandle["recipeId"]
      } else {
        __recipeId = null
      }
      return UsageParentDialogFragmentArgs(__coffeeType, __isTechnical, __closeOnComplete, __recipeId)
    }
  }
}
