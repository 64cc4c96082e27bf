/*
 * Exposes the Roaster navigation argument as LiveData, reading it from the SavedStateHandle
 * through RoasterInfoFragmentArgs.
 */
package com.bravitra.spinncoffee.ui.fragment.market.roasters

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.bravitra.model.marketplace.business.data.Roaster

class RoasterInfoViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The block runs when the LiveData first becomes active and emits once; a missing or null
     * argument throws there.
     */
    val roaster: LiveData<Roaster> = liveData {
        emit(RoasterInfoFragmentArgs.fromSavedStateHandle(savedStateHandle).roaster)
    }

}
