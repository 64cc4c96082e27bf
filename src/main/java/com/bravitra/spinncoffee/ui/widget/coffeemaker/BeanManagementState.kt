/*
 * States for the bean-management widget: loading, initial, error and three loaded outcomes. Every
 * state except loading and error carries the device shadow, which may be null.
 */
package com.bravitra.spinncoffee.ui.widget.coffeemaker

import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow
import com.bravitra.model.marketplace.business.data.ProductData

sealed class BeanManagementState {
    data class LoadingState(val recipesUpdatingCount: Int? = null) : BeanManagementState()
    data class Init(val shadow: DeviceShadow?) : BeanManagementState()
    data class ErrorState(val error: Throwable) : BeanManagementState()
    data class LoadedNoProductState(val shadow: DeviceShadow?) : BeanManagementState()
    data class LoadedNotAvailableProductState(val shadow: DeviceShadow?) : BeanManagementState()
    /**
     * Only this state carries product data alongside the shadow.
     */
    data class LoadedProductState(val product: ProductData, val shadow: DeviceShadow?) :
        BeanManagementState()
}
