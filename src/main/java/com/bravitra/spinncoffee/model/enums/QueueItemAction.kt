/*
 * Lists the two actions available for a queue item, with no attached data.
 */
package com.bravitra.spinncoffee.model.enums

enum class QueueItemAction {
    ADD_TO_ARCHIVE,
    MOVE_TO_ACTIVE
}
