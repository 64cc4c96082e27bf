// Stand-in for Stripe's Android SDK (billing service): the account whose email the first commit's
// LinkEmailCollector passes on.
package com.stripe.android.link.model

data class LinkAccount(val email: String?)
