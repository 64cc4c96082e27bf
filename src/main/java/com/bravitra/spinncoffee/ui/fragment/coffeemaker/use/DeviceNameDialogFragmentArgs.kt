/*
 * Holds the dialog's single required isSetup argument and converts it to and from a Bundle or
 * SavedStateHandle under the key "isSetup". Both readers throw IllegalArgumentException when the
 * key is absent, because the argument has no default. The SavedStateHandle reader also rejects a
 * key that is present but holds null. A value written by toBundle and read back by fromBundle
 * gives an equal instance, for example isSetup = true.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class DeviceNameDialogFragmentArgs(
    val isSetup: Boolean
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isSetup", this.isSetup)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isSetup", this.isSetup)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceNameDialogFragmentArgs {
            bundle.setClassLoader(DeviceNameDialogFragmentArgs::class.java.classLoader)
            val __isSetup : Boolean
            if (bundle.containsKey("isSetup")) {
                __isSetup = bundle.getBoolean("isSetup")
            } else {
                throw IllegalArgumentException("Required argument \"isSetup\" is missing and does not have an android:defaultValue")
            }
            return DeviceNameDialogFragmentArgs(__isSetup)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DeviceNameDialogFragmentArgs {
            val __isSetup : Boolean?
            if (savedStateHandle.contains("isSetup")) {
                // The value is read as nullable because a SavedStateHandle can hold null under a
                // key that is present.
                __isSetup = savedStateHandle["isSetup"]
                if (__isSetup == null) {
                    throw IllegalArgumentException("Argument \"isSetup\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isSetup\" is missing and does not have an android:defaultValue")
            }
            return DeviceNameDialogFragmentArgs(__isSetup)
        }
    }
}
