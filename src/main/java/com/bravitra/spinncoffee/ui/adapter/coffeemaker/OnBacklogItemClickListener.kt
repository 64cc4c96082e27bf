package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import com.bravitra.model.iot.consumer.BacklogItem

/**
 * Receives clicks from backlog item rows, including those nested inside order rows.
 */
interface OnBacklogItemClickListener {
  /**
   * Called when a backlog item is selected.
   *
   * @param item A backlog item associate with user click.
   */
  fun onSelectClick(item: BacklogItem)

  /**
   * Called when the additional actions of a backlog item are requested.
   *
   * @param item A backlog item associate with user click.
   * @param position The position of the item in its list.
   */
  fun onAdditionActionsClick(item: BacklogItem, position: Int)
}
