/*
 * Call once before using Prefs: it opens preferences named after the app package.
 */
package com.bravitra.localstorage

import android.content.Context
import com.bravitra.localstorage.content.Prefs

object LocalStorage {
    fun init(context: Context) {
        Prefs.initPrefs(context)
    }
}
