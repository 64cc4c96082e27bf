/*
 * Keeps the signed-in user's address book in step with the server. Saving picks create or update
 * by whether the address already has an id, calls the user API, then writes the returned address
 * into the cached user held by UsersRepository. A primary address also makes CartsRepository move
 * cart shipping to that address. Deleting stores the whole user returned by the server instead of
 * patching the cached list. The extensions at the end look up country and state in
 * AppSettingsRepository to check and format an address.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.model.marketplace.business.data.Country
import com.bravitra.model.marketplace.business.data.State
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.AddressList

object AddressesRepository {

    suspend fun saveAddress(address: Address, primary: Boolean): Result<Address?> {
        val id = address.id
        // The caller's object is changed in place, so the flag goes out with the request and is
        // copied back onto the response afterwards.
        address.primary = primary
        return if (id != null) {
            updateAddress(id, address)
        } else {
            addAddress(address)
        }
    }

    private suspend fun addAddress(address: Address): Result<Address?> {
        address.apply {
            // Clears the id so the create request carries none.
            this.id = null
            this._name = address.name
        }
        val data = apiCall {
            RestClient.userFunctionsApi.addAddress(address)
        }.getOrElse {
            return Result.failure(it)
        }

        // The request's primary flag replaces whatever the response held, so later steps follow
        // what the caller asked for.
        data.primary = address.primary

        // With no cached user, the saved address is returned and no local state is touched.
        val user = UsersRepository.user.value ?: return Result.success(data)

        if (data.primary) {
            data.id?.let {
                // The stored cart is replaced only when the shipping update returns a cart.
                val cart = CartsRepository.updateCartShipping(it)
                if (null != cart) {
                    CartsRepository.setCart(cart)
                }
            }
            user.shipping = data
        }

        // Appends to a copy of the cached list, starting empty when the user has none, so the user
        // stored next is a new copy.
        val addresses = AddressList(user.addresses?.results ?: ArrayList()).apply {
            results = results.toMutableList().apply { add(data) }.toList()
        }

        UsersRepository.setUser(
            user.copy(addresses = addresses)
        )

        return Result.success(data)
    }

    private suspend fun updateAddress(
        addressId: String,
        address: Address
    ): Result<Address?> {
        val data = apiCall {
            RestClient.userFunctionsApi.updateAddress(
                addressId = addressId,
                address = address
            )
        }.getOrElse {
            return Result.failure(it)
        }

        data.primary = address.primary

        val user = UsersRepository.user.value ?: return Result.success(data)
        if (address.primary) {
            CartsRepository.updateCartShipping(addressId)?.let(CartsRepository::setCart)
            user.shipping = data
        }

        val addresses = AddressList(user.addresses?.results ?: ArrayList()).apply {
            results = results.toMutableList().apply {
                // If no cached entry has this id, the list stays unchanged and the updated address
                // is not added.
                val index = indexOfFirst { it.id == data.id }
                if (index != -1) set(index, data)
            }.toList()
        }

        UsersRepository.setUser(user.copy(addresses = addresses))

        return Result.success(data)
    }

    suspend fun deleteAddress(addressId: String): Result<User?> {
        val result = apiCall {
            RestClient.userFunctionsApi.deleteAddress(addressId = addressId)
        }

        // A failed call is returned as is, and the cached user is left untouched.
        if (result.isFailure) {
            return result
        }

        val user = result.getOrThrow()

        val shippingId = user.shipping?.id

        // Cart shipping is refreshed only when the returned user has both a shipping address id
        // and a cart. In every successful case that user replaces the cached one.
        if (shippingId == null || user.cartId == null) {
            UsersRepository.setUser(user)
            return result
        }

        CartsRepository.updateCartShipping(shippingId)?.let(CartsRepository::setCart)

        UsersRepository.setUser(user)

        return result
    }

    /**
     * Gives null when settings or states are missing, and an empty list when no state matches.
     */
    fun statesByCountry(countryId: String): List<State>? = with(AppSettingsRepository) {
        appSettings?.states?.filter { it.country == countryId }
    }

    /**
     * Falls back to a United States country when settings are missing or no country matches
     * countryId.
     */
    val Address.country: Country
        get() = with(AppSettingsRepository) {
            appSettings?.countries?.firstOrNull { it.id == this@country.countryId }
        } ?: Country(
            id = "US",
            name = "United States",
            stateLabel = "State",
        )

    val Address.state: State?
        get() = with(AppSettingsRepository) {
            appSettings?.states?.firstOrNull {
                it.id == this@state.stateId && it.country == this@state.countryId
            }
        }

    fun Address?.isValid(): Boolean {
        val address = this ?: return false
        if (address.firstName.isNullOrBlank()) return false
        if (address.lastName.isNullOrBlank()) return false
        if (address.countryId.isNullOrBlank()) return false
        // A state is required only when the country has a non-blank stateLabel. The fallback
        // country's label is "State", so an unmatched countryId still needs a stateId.
        if (!address.country.stateLabel.isNullOrBlank() && address.stateId.isNullOrBlank()) return false
        if (address.phone.isNullOrBlank()) return false
        if (address.address1.isNullOrBlank()) return false
        if (address.city.isNullOrBlank()) return false
        if (address.zip.isNullOrBlank()) return false
        return true
    }

    /**
     * For example, address1 "1 Main", no address2, city "Springfield", stateId "IL" and zip
     * "62701" give "1 Main, Springfield, IL 62701", a newline, then the country name.
     */
    fun Address?.toFormattedString(): String {
        val address = this ?: return ""
        return buildString {
            append(address.address1)

            if (!address.address2.isNullOrEmpty()) {
                append(" ")
                append(address.address2)
            }

            append(", ")

            append(address.city)

            append(",")

            if (!address.stateId.isNullOrEmpty()) {
                append(" ")
                append(address.stateId)
            }

            append(" ")
            append(address.zip)
            append("\n")
            append(address.country.name)
        }
    }
}
