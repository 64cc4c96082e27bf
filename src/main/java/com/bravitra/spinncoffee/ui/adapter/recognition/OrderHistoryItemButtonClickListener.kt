/*
 * Callback fired when an order line's select button is tapped.
 */
package com.bravitra.spinncoffee.ui.adapter.recognition

import com.bravitra.model.marketplace.business.data.OrderItem

interface OrderHistoryItemButtonClickListener {

    fun onSelectClick(orderItem: OrderItem)

}
