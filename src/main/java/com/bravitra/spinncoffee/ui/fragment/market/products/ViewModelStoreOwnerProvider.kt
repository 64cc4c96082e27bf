/*
 * Calls the owner producer and casts the result, so a null or non-ViewModelStoreOwner result
 * throws when invoked.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
