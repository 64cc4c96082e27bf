/*
 * Holds the app context weakly for the database layer. init must be called first, and reading
 * context throws if init never ran or the context was already collected.
 */
package com.bravitra.database

import android.content.Context
import java.lang.ref.WeakReference

object Db {
    private var weakContext: WeakReference<Context>? = null
    fun init(context: Context) {
        weakContext = WeakReference(context)
    }

    val context: Context
        get() = weakContext?.get() ?: throw UninitializedPropertyAccessException("Database is not initialized")
}
