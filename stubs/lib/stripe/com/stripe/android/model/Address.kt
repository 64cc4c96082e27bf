// Stand-in for Stripe's Android SDK (billing service): the billing address of a card.
package com.stripe.android.model

data class Address(val postalCode: String? = null)
