package com.bravitra.core.util

/**
 * A dotted version such as 2.10.1, compared part by part as numbers. Throws on anything else.
 */
class Version(version: String) : Comparable<Version> {
    private val parts: List<Int> = version.trim().split('.').map { it.toInt() }

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 } - other.parts.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }

    operator fun compareTo(other: String): Int = compareTo(other.toVersion())

    override fun equals(other: Any?) = other is Version && compareTo(other) == 0

    override fun hashCode() = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString() = parts.joinToString(".")
}
