package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.model.marketplace.user.data.RecalculatedShipping
import com.bravitra.spinncoffee.R
import java.io.Serializable

/**
 * Only the companion factories below create instances, and each returns one of the private action
 * classes typed as NavDirections, pairing a fixed action id with its arguments.
 */
class OrderCoffeeFragmentDirections private constructor() {
  private data class ActionOrderCoffeeFragmentToEditOrderFragment(
    val selectedItems: Array<BeanlistItem>?,
  ) : NavDirections {
    /**
     * The action id is fixed per class, so all that varies between instances is the argument
     * payload.
     */
    override val actionId: Int = R.id.action_orderCoffeeFragment_to_editOrderFragment

    /**
     * A new Bundle is built on every read of this property, so later reads reflect the current
     * field values.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // A null selectedItems is stored as a null under the key rather than being left out. The
        // cast only passes at runtime if BeanlistItem is a subtype of Parcelable, because JVM
        // arrays are covariant.
        result.putParcelableArray("selectedItems", this.selectedItems as Array<Parcelable>?)
        return result
      }
  }

  private data class ActionOrderCoffeeFragmentToOrderCompleteFragment(
    val selectedItems: Array<BeanlistItem>,
  ) : NavDirections {
    override val actionId: Int = R.id.action_orderCoffeeFragment_to_orderCompleteFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Unlike the edit-order action, this one takes a non-null array, so the stored value is
        // never null.
        result.putParcelableArray("selectedItems", this.selectedItems as Array<Parcelable>)
        return result
      }
  }

  private data class ActionOrderCoffeeFragmentToSummaryDialogFragment(
    val recalculatedShipping: RecalculatedShipping,
  ) : NavDirections {
    override val actionId: Int = R.id.action_orderCoffeeFragment_to_summaryDialogFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The type check runs each time the arguments are read, not when the action is built.
        // Parcelable is tried first, then Serializable. If RecalculatedShipping is neither,
        // reading the arguments throws.
        if (Parcelable::class.java.isAssignableFrom(RecalculatedShipping::class.java)) {
          result.putParcelable("recalculatedShipping", this.recalculatedShipping as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RecalculatedShipping::class.java)) {
          result.putSerializable("recalculatedShipping", this.recalculatedShipping as
              Serializable)
        } else {
          throw UnsupportedOperationException("${RecalculatedShipping::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionOrderCoffeeFragmentToBillingInfoParentDialogFragment(
    val isAdding: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_orderCoffeeFragment_to_billingInfoParentDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A Boolean needs no type check. The receiving side must read it under the same key
        // string.
        result.putBoolean("isAdding", this.isAdding)
        return result
      }
  }

  private data class ActionOrderCoffeeFragmentToShippingInfoParentDialogFragment(
    val isAdding: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_orderCoffeeFragment_to_shippingInfoParentDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isAdding", this.isAdding)
        return result
      }
  }

  /**
   * Callers build directions only through these functions, for example
   * actionOrderCoffeeFragmentToBillingInfoParentDialogFragment(true), which yields a Bundle
   * holding isAdding = true.
   */
  companion object {
    public fun actionOrderCoffeeFragmentToEditOrderFragment(selectedItems: Array<BeanlistItem>?):
        NavDirections = ActionOrderCoffeeFragmentToEditOrderFragment(selectedItems)

    public fun actionOrderCoffeeFragmentToOrderCompleteFragment(selectedItems: Array<BeanlistItem>):
        NavDirections = ActionOrderCoffeeFragmentToOrderCompleteFragment(selectedItems)

    public fun actionOrderCoffeeFragmentToSummaryDialogFragment(recalculatedShipping:
        RecalculatedShipping): NavDirections = ActionOrderCoffeeFragmentToSummaryDialogFragment(recalculatedShipping)

    public fun
        actionOrderCoffeeFragmentToBillingInfoParentDialogFragment(isAdding: Boolean): NavDirections
        = ActionOrderCoffeeFragmentToBillingInfoParentDialogFragment(isAdding)

    /**
     * This mirrors the billing factory, with the same isAdding key but a different action id.
     */
    public fun
        actionOrderCoffeeFragmentToShippingInfoParentDialogFragment(isAdding: Boolean): NavDirections
        = ActionOrderCoffeeFragmentToShippingInfoParentDialogFragment(isAdding)
  }
}
