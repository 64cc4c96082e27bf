package com.bravitra.model.iot

/**
 * A tip of the day shown while a drink is made (read from the app's raw tips).
 */
data class Tip(val title: String, val body: String)
