package com.bravitra.model.iot

/**
 * One item of a firmware release note (read from the app's raw release notes).
 */
data class Feature(val title: String, val body: String)
