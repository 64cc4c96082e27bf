/*
 * Keeps the user's favorite product variants in a LiveData that is seeded from SharedPrefs and
 * mirrored back to it. Every change goes through setFavorites, which writes both stores together.
 * Adding and removing change the local set first, then upload the whole new set to the server, and
 * the upload result is not used here. Loading replaces the set with the server's items on success.
 */
package com.bravitra.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.core.util.putValue
import com.bravitra.localstorage.shared.SharedPrefs
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.user.data.Favorites

object FavoritesRepository {
    private val _favorites = MutableLiveData<Set<ProductVariantItem>?>(SharedPrefs.favorites)
    val favorites: LiveData<Set<ProductVariantItem>?> get() = _favorites

    private fun setFavorites(value: Set<ProductVariantItem>?) {
        _favorites.putValue(value)
        SharedPrefs.setFavorites(value)
    }

    suspend fun loadFavorites() = apiCall { RestClient.userFunctionsApi.getFavorites() }.also {
        if (it.isSuccess) setFavorites(it.getOrThrow().items.toSet())
        // On failure the current value is passed unchanged back through setFavorites.
        if (it.exceptionOrNull() != null) setFavorites(favorites.value)
    }

    suspend fun addFavorite(newItem: ProductVariantItem) {
        // A null current value counts as empty, and adding an item already in the set leaves it
        // unchanged.
        val newFavorites = favorites.value.orEmpty() + newItem
        setFavorites(newFavorites)
        apiCall {
            // Each item is rebuilt with only productId and variantId before the full set is sent.
            RestClient.userFunctionsApi.updateFavorites(Favorites(newFavorites.map {
                ProductVariantItem(
                    productId = it.productId,
                    variantId = it.variantId,
                )
            }))
        }
    }

    suspend fun removeFavorite(oldItem: ProductVariantItem) {
        val newFavorites = favorites.value.orEmpty() - oldItem
        setFavorites(newFavorites)
        apiCall {
            RestClient.userFunctionsApi.updateFavorites(Favorites(newFavorites.map {
                ProductVariantItem(
                    productId = it.productId,
                    variantId = it.variantId,
                )
            }))
        }
    }

    fun clearFavorites() {
        // Stores null rather than an empty set.
        setFavorites(null)
    }
}
