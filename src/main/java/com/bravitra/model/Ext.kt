/*
 * Top-level string and ID helpers: word capitalization and a hex object ID built from time plus
 * random bytes.
 */
package com.bravitra.model

import java.util.Locale
import java.util.Random

/**
 * Splits on single spaces and keeps empty pieces, so "hELLO  wORLD" becomes "Hello  World" with
 * both spaces kept.
 */
fun String.capitalizeWords(): String {
    return split(" ").joinToString(" ") { word ->
        word.lowercase(Locale.getDefault()).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
    }
}

/**
 * The ID is the hex of epoch seconds (no leading zeros, currently 8 digits) followed by 16 hex
 * digits from 8 random bytes, giving 24 characters today.
 */
fun getObjectId(): String {
    val time: String = java.lang.Long.toHexString(System.currentTimeMillis() / 1000)
    val buff = ByteArray(8)
    Random().nextBytes(buff)
    return time + byteArrayToHexString(buff)
}

private fun byteArrayToHexString(hash: ByteArray): String {
    val hexString = StringBuilder()
    for (i in hash.indices) {
        // %02x on a Byte formats negatives as their unsigned value, so each byte is exactly two
        // digits, e.g. -1 gives "ff".
        hexString.append(String.format("%02x", hash[i]))
    }
    return hexString.toString()
}
