/*
 * Builds the two navigation actions that leave the add-address screen. One goes to the state
 * screen with a Country and an optional state id; the other goes to the country screen with a
 * country id. Callers get plain NavDirections from the companion factories. The private data
 * classes pair each action id from R with a Bundle rebuilt on every read of arguments.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.marketplace.business.data.Country
import com.bravitra.spinncoffee.R
import java.io.Serializable

/**
 * The private constructor leaves the class usable only through its companion factories.
 */
class AutoOrderSettingsAddAddressFragmentDirections private constructor() {
    private data class ActionAutoOrderSettingsAddAddressFragmentToAutoOrderSettingsStateFragment(
        val country: Country,
        val stateId: String?
    ) : NavDirections {
        override val actionId = R.id.action_autoOrderSettingsAddAddressFragment_to_autoOrderSettingsStateFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Country is stored as Parcelable first, else Serializable. Otherwise the
                // exception is thrown when arguments is read, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(Country::class.java)) {
                    result.putParcelable("country", this.country as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Country::class.java)) {
                    result.putSerializable("country", this.country  as Serializable)
                } else {
                    throw UnsupportedOperationException(Country::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null stateId is stored as a null string, so the "stateId" key is always
                // present in the bundle.
                result.putString("stateId", this.stateId)
                return result
            }
    }

    private data class ActionAutoOrderSettingsAddAddressFragmentToAutoOrderSettingsCountryFragment(
        val countryId: String
    ) : NavDirections {
        override val actionId = R.id.action_autoOrderSettingsAddAddressFragment_to_autoOrderSettingsCountryFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("countryId", this.countryId)
                return result
            }
    }

    companion object {
        /**
         * Returns the private data class typed as NavDirections, so callers see only actionId and
         * arguments.
         */
        fun actionAutoOrderSettingsAddAddressFragmentToAutoOrderSettingsStateFragment(country: Country,
                stateId: String?): NavDirections = ActionAutoOrderSettingsAddAddressFragmentToAutoOrderSettingsStateFragment(
                country, stateId)

        fun actionAutoOrderSettingsAddAddressFragmentToAutoOrderSettingsCountryFragment(
                countryId: String): NavDirections = ActionAutoOrderSettingsAddAddressFragmentToAutoOrderSettingsCountryFragment(countryId)
    }
}
