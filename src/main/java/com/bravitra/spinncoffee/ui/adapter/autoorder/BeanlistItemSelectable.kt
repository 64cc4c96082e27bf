/*
 * Pairs a beanlist item with a mutable selection flag.
 */
package com.bravitra.spinncoffee.ui.adapter.autoorder

import com.bravitra.model.marketplace.user.data.BeanlistItem

class BeanlistItemSelectable(val beanlistItem: BeanlistItem, var isSelected: Boolean)
