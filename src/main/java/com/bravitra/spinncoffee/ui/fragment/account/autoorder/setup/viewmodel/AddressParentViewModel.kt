/*
 * Holds one Address as observable state; setAddress replaces it and collectors of address receive
 * the new value.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.viewmodel

import androidx.lifecycle.ViewModel

import com.bravitra.model.marketplace.user.data.Address

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AddressParentViewModel : ViewModel() {
  /**
   * Starts from an empty address so readers always get a value before setAddress runs.
   */
  private val innerState: MutableStateFlow<Address> = MutableStateFlow(Address.emptyAddress())

  val address: StateFlow<Address> = innerState

  fun setAddress(value: Address) {
    innerState.value = value
  }
}
