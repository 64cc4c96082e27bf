package com.bravitra.spinncoffee.repositories

import android.content.Intent

/**
 * Intent repository for class [android.content.Intent]
 */
object IntentRepository {
    /**
     * Holds one intent at a time; each assignment replaces the last, and it stays null until
     * something sets it.
     */
    var lastIntent: Intent? = null
}
