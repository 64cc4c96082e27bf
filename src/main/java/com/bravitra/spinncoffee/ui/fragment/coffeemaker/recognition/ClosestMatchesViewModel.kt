package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.repos.ProductsRepository

class ClosestMatchesViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Loads the products of the screen's productIds one by one when first observed. Each product
     * found is emitted as it arrives; ids that fail to load are skipped. A final null tells the
     * screen that loading is done.
     */
    val products: LiveData<Product?> = liveData {
        ClosestMatchesFragmentArgs.fromSavedStateHandle(savedStateHandle).productIds.forEach { id ->
            ProductsRepository.getProductById(id).onSuccess { emit(it) }
        }
        emit(null)
    }

}
