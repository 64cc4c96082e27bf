/*
 * Holds one compile-time string constant, which Kotlin inlines at each use site.
 */
package com.bravitra.devicesdk

object Config {
    const val VANILLA_SYRUP = "proper-syrup-vanilla-syrup"
}
