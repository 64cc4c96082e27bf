/*
 * Shows orders in one RecyclerView as two sections, active then archived. Each section starts with
 * a header row, and a section appears only when its list is non-empty. getItemViewType,
 * onBindViewHolder and getItemCount each repeat the same position arithmetic, so a change to one
 * must be matched in the others. Each order row nests its own list of backlog items, and clicks
 * there go to the listener given to the constructor. setDataSource replaces both lists and redraws
 * everything.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bravitra.model.iot.consumer.BacklogOrder
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemOrderQueueActiveHeaderBinding
import com.bravitra.spinncoffee.databinding.ListItemOrderQueueArchivedHeaderBinding
import com.bravitra.spinncoffee.databinding.ListItemOrderQueueOrderBinding
import java.text.SimpleDateFormat
import java.util.Locale

class OrderQueueAdapter(
  private val mOnBacklogItemClickListener: OnBacklogItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var mActiveItems: List<BacklogOrder>? = null
  private var mArchivedItems: List<BacklogOrder>? = null

  override fun getItemViewType(position: Int): Int {
    // activeSize counts the active header plus its orders. With 2 active orders, position 0 is the
    // active header, 1–2 are orders and 3 is the archived header. With no active orders, the
    // archived header sits at 0.
    val activeSize = if (!mActiveItems.isNullOrEmpty()) {
      (mActiveItems?.size ?: 0) + 1
    } else {
      0
    }
    if (activeSize > 0) {
      if (position == 0) {
        return ACTIVE_HEADER
      }
      if (position < activeSize) {
        return ACTIVE_ITEM
      }
    }
    return if (position == activeSize) ARCHIVED_HEADER else ARCHIVED_ITEM
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      ACTIVE_HEADER -> HeaderViewHolder(
        ListItemOrderQueueActiveHeaderBinding.inflate(inflater, parent, false)
      )
      ACTIVE_ITEM -> OrderViewHolder(
        ListItemOrderQueueOrderBinding.inflate(inflater, parent, false)
      )
      ARCHIVED_HEADER -> HeaderViewHolder(
        ListItemOrderQueueArchivedHeaderBinding.inflate(inflater, parent, false)
      )
      ARCHIVED_ITEM -> OrderViewHolder(
        ListItemOrderQueueOrderBinding.inflate(inflater, parent, false)
      )
      else -> OrderViewHolder(
        ListItemOrderQueueOrderBinding.inflate(inflater, parent, false)
      )
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = when (getItemViewType(position)) {
      // Subtracting 1 skips the active header.
      ACTIVE_ITEM -> mActiveItems?.getOrNull(position - 1)
      ARCHIVED_ITEM -> {
        val activeSize = if (!mActiveItems.isNullOrEmpty()) {
          (mActiveItems?.size ?: 0).inc()
        } else {
          0
        }
        // Skips the whole active section and the archived header. With 2 active orders, position 4
        // maps to archived index 0.
        mArchivedItems?.getOrNull(position - 1 - activeSize)
      }
      else -> null
    }

    // Header positions give null, and only holders implementing BacklogOrderBinder are bound, so
    // headers keep their inflated content.
    if (item != null) {
      (holder as? BacklogOrderBinder)?.bind(item)
    }
  }

  override fun getItemCount(): Int {
    // A null or empty list adds nothing, not even its header.
    val activeSize = if (!mActiveItems.isNullOrEmpty()) {
      (mActiveItems?.size ?: 0).inc()
    } else {
      0
    }
    val archivedSize = if (!mArchivedItems.isNullOrEmpty()) {
      (mArchivedItems?.size ?: 0).inc()
    } else {
      0
    }
    return activeSize + archivedSize
  }

  fun setDataSource(active: List<BacklogOrder>?, archive: List<BacklogOrder>?) {
    mActiveItems = active
    mArchivedItems = archive

    // Both lists may change in any way, so the whole list is redrawn rather than updated item by
    // item.
    notifyDataSetChanged()
  }

  class HeaderViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

  inner class OrderViewHolder(
    private val mBinding: ListItemOrderQueueOrderBinding
  ) : RecyclerView.ViewHolder(mBinding.root), BacklogOrderBinder {

    override fun bind(item: BacklogOrder) {
      // Clearing first stops a recycled row from keeping an earlier order's date when this order
      // has none.
      mBinding.tvDate.text = ""
      mBinding.tvMonth.text = ""
      item.orderDateCreated?.let { date ->
        mBinding.tvDate.text = SimpleDateFormat("dd", Locale.US).format(date)
        mBinding.tvMonth.text = SimpleDateFormat("MMM", Locale.US).format(date)
      }
      mBinding.tvOrderNumber.text = item.orderNumber
      // A null items list counts as zero when choosing the plural text.
      val quantity = item.items?.size ?: 0
      val description = itemView.context.resources.getQuantityString(
        R.plurals.items_count_in_order, quantity, quantity
      )
      mBinding.tvOrderDescription.text = description
      // Every bind builds a fresh layout manager and nested adapter over this order's items.
      mBinding.rvOrderLines.apply {
        layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
        adapter = BacklogItemsAdapter(item.items, false, mOnBacklogItemClickListener)
        itemAnimator = null
        setHasFixedSize(true)
        // Nested scrolling is off so that scroll gestures go to the outer list.
        isNestedScrollingEnabled = false
      }
    }
  }

  /**
   * Lets onBindViewHolder bind any order row without knowing its concrete holder class.
   */
  private interface BacklogOrderBinder {
    fun bind(item: BacklogOrder)
  }

  companion object {
    /**
     * View type codes returned by getItemViewType. An unknown code falls back to an order row in
     * onCreateViewHolder.
     */
    private const val ACTIVE_HEADER = 0
    private const val ACTIVE_ITEM = 1
    private const val ARCHIVED_HEADER = 2
    private const val ARCHIVED_ITEM = 3
  }
}
