/*
 * Builds the navigation actions available from the order-queue dialog. The one local action wraps
 * a QueueItemAction and puts it in its arguments under the key "action", which
 * QueueOrderItemDialogFragmentArgs.fromBundle reads back on the receiving screen. The other
 * factories forward to CoffeeMakerNavigationDirections, so the global actions are the same
 * wherever they are taken from.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.management

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.enums.QueueItemAction
import java.io.Serializable

class OrderQueueDialogFragmentDirections private constructor() {
    /**
     * Private, so callers reach it only through the companion factory; as a data class, two
     * instances with the same action compare equal.
     */
    private data class ActionOrderQueueFragmentToQueueOrderItemDialogFragment(
        val action: QueueItemAction
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_orderQueueFragment_to_queueOrderItemDialogFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The checks test the declared class rather than the value, so every call takes
                // the same branch. Parcelable wins if the type implements both.
                if (Parcelable::class.java.isAssignableFrom(QueueItemAction::class.java)) {
                    result.putParcelable("action", this.action as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(QueueItemAction::class.java)) {
                    result.putSerializable("action", this.action as Serializable)
                } else {
                    throw UnsupportedOperationException(QueueItemAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionOrderQueueFragmentToQueueOrderItemDialogFragment(action: QueueItemAction):
                NavDirections = ActionOrderQueueFragmentToQueueOrderItemDialogFragment(action)

        fun actionGlobalProductFragment(): NavDirections =
            CoffeeMakerNavigationDirections.actionGlobalProductFragment()

        fun actionGlobalRoasterFragment(): NavDirections =
            CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

        fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
            CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
    }
}
