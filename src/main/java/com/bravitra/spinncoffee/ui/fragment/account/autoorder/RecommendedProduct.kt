/*
 * Pairs a Product with a mutable flag saying whether it's in the beanlist.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder

import com.bravitra.model.marketplace.business.data.Product

data class RecommendedProduct(
  val product: Product,
  var inBeanlist: Boolean
)
