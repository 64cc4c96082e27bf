/*
 * Abstraction reporting network availability and the user agent string.
 */
package com.bravitra.model

interface Connectivity {
    val isNetworkAvailable: Boolean
    val userAgent: String
}
