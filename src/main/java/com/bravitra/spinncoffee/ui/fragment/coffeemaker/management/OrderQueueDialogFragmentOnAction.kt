/*
 * Handles an action picked for a queued order. Archiving shows the overlay and progress bar and
 * deletes the current backlog item through DevicesRepository. Once the fragment is started, it
 * then reloads the backlog or hides those views, and on failure it also toasts the error message.
 * Moving to active hands the current item to onSelectClick.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.management

import android.widget.Toast
import androidx.lifecycle.whenStarted
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.model.enums.QueueItemAction
import com.bravitra.uicore.hide
import com.bravitra.uicore.show

internal suspend fun OrderQueueDialogFragment.onAction(action: QueueItemAction) {
    when (action) {
        QueueItemAction.ADD_TO_ARCHIVE -> {

            with(binding) {
                vOverlay.show()
                pbProgress.show()
            }

            val id = mBacklogItem?.id ?: return

            DevicesRepository.deleteCoffeeBacklogItem(id)
                .onSuccess { response ->
                    whenStarted {
                        // A null success flag is handled like false, so only an explicit true
                        // reloads the backlog.
                        if (response.success == true) {
                            loadBacklog()
                        } else {
                            with(binding) {
                                vOverlay.hide()
                                pbProgress.hide()
                            }
                        }
                    }
                }.onFailure { failure ->
                    whenStarted {
                        Toast.makeText(
                            attachedContext,
                            failure.message,
                            Toast.LENGTH_SHORT,
                        ).show()
                        with(binding) {
                            vOverlay.hide()
                            pbProgress.hide()
                        }
                    }
                }
        }
        QueueItemAction.MOVE_TO_ACTIVE -> mBacklogItem?.let(::onSelectClick)
        else -> Unit
    }
}
