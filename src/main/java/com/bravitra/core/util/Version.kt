/*
 * Builds a Version from a nullable string, falling back to "0.0" on null or any thrown exception.
 */
package com.bravitra.core.util

fun String?.toVersion(): Version = try {
    Version(this ?: "0.0")
} catch (e: Exception) {
    Version("0.0")
}
