/*
 * Maps product sort choices to sort expression strings, and getEnum finds the constant by both its
 * string and its position.
 */
package com.bravitra.model.enums

enum class ProductSortTypeEnum(val type: String) {
    RELEVANCE(""),
    NEWEST("date_created desc"),
    RECOMMENDED("review_rating desc"),
    PRICE_LOW_TO_HIGH("current_price asc"),
    PRICE_HIGH_TO_LOW("current_price desc");

    companion object {
        fun getEnum(value: String, position: Int): ProductSortTypeEnum {
            enumValues<ProductSortTypeEnum>().forEach {
                // Both checks must pass, and the string match ignores case: ("current_price asc",
                // 3) returns PRICE_LOW_TO_HIGH, but position 4 throws.
                if (it.type.equals(value, ignoreCase = true) && it.ordinal == position) return it
            }

            throw IllegalArgumentException()
        }
    }
}
