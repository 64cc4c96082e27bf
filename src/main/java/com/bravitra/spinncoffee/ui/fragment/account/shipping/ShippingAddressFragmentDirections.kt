/*
 * Builds the two navigation actions that leave the shipping-address form, each pairing an action
 * id with the argument bundle its target expects. The data classes are private, so callers get
 * these actions only as NavDirections from the companion factories. The keys written here,
 * "countryId", "country" and "stateId", are the ones that CountryFragmentArgs and
 * StateFragmentArgs read back.
 */
package com.bravitra.spinncoffee.ui.fragment.account.shipping

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.marketplace.business.data.Country
import com.bravitra.spinncoffee.R
import java.io.Serializable

/**
 * The actions from the shipping-address form to its country and state pickers.
 */
class ShippingAddressFragmentDirections private constructor() {
    private data class ActionShippingAddressFragmentToCountryFragment(
        val countryId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_shippingAddressFragment_to_countryFragment

        override val arguments: Bundle
            get() {
                // A new bundle is built on every read of arguments.
                val result = Bundle()
                result.putString("countryId", this.countryId)
                return result
            }
    }

    private data class ActionShippingAddressFragmentToStateFragment(
        val country: Country,
        val stateId: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_shippingAddressFragment_to_stateFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Country::class.java)) {
                    result.putParcelable("country", this.country as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Country::class.java)) {
                    result.putSerializable("country", this.country as Serializable)
                } else {
                    // This throws when arguments is first read, not when the action is created.
                    throw UnsupportedOperationException(Country::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null stateId is still stored, so the key exists; StateFragmentArgs requires
                // the key but accepts null.
                result.putString("stateId", this.stateId)
                return result
            }
    }

    companion object {
        fun actionShippingAddressFragmentToCountryFragment(countryId: String): NavDirections =
            ActionShippingAddressFragmentToCountryFragment(countryId)

        fun actionShippingAddressFragmentToStateFragment(country: Country, stateId: String?): NavDirections =
            ActionShippingAddressFragmentToStateFragment(country, stateId)
    }
}
