/*
 * Roaster sort orders paired with type strings, looked up again through a case-insensitive
 * getEnum.
 */
package com.bravitra.spinncoffee.model.enums

enum class RoasterSortTypeEnum(val type: String) {
    DISTANCE(""),
    NEWEST("date_created desc"),
    ALPHABETICAL("name asc");

    companion object {
        /**
         * Null or unmatched input throws IllegalArgumentException; "Name ASC" resolves to
         * ALPHABETICAL.
         */
        fun getEnum(value: String?): RoasterSortTypeEnum =
            entries.firstOrNull { it.type.equals(value, ignoreCase = true) }
                ?: throw IllegalArgumentException()
    }
}
