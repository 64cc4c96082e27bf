/*
 * Builds the one action from the address list into the nested shipping-address graph. The address
 * to edit goes under the key "address", which ShippingAddressFragmentArgs reads.
 */
package com.bravitra.spinncoffee.ui.fragment.account.shipping

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.spinncoffee.R
import java.io.Serializable

/**
 * The action from the address list into the nested shipping-address graph; a null address opens
 * the form for a new address.
 */
class ShippingInfoFragmentDirections private constructor() {
    private data class ActionShippingInfoFragmentToShippingAddressNavigation(
        val address: Address? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_shippingInfoFragment_to_shipping_address_navigation

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
                    // A null address is written as a key holding null, which that reader maps to a
                    // new address.
                    result.putParcelable("address", this.address as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
                    result.putSerializable("address", this.address as Serializable?)
                }
                // Unlike the state action's country, an Address of neither type writes nothing
                // here and does not throw.
                return result
            }
    }

    companion object {
        fun actionShippingInfoFragmentToShippingAddressNavigation(address: Address? = null): NavDirections =
            ActionShippingInfoFragmentToShippingAddressNavigation(address)
    }
}
