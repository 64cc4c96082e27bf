/*
 * Returns the first value of the product's first WEIGHT option whose id this variant lists, or
 * null when ids or options are missing.
 */
package com.bravitra.model.marketplace.business.data

fun Variant.getWeightOption(product: Product?) : OptionValue? {
    return this.option_value_ids?.let { variants ->
        product?.options?.let { options ->
            options.filterNotNull()
                    .firstOrNull { it.type == ProductOptions.Type.WEIGHT }
                    ?.values
                    ?.firstOrNull { variants.contains(it.id) }
        }
    }
}
