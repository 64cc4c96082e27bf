/*
 * Adds fixed spacing around each RecyclerView item. Four dimension resources are converted to
 * pixels once, at construction, and written into the offset rectangle on every layout pass. The
 * top, right and bottom offsets default to the left one. An optional flag drops the bottom offset
 * for the item at layout position 0.
 */
package com.bravitra.uicore.decorators

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

open class ItemOffsetDecoration(
    val context: Context,
    @DimenRes val leftItemOffsetId: Int,
    @DimenRes val topItemOffsetId: Int = leftItemOffsetId,
    @DimenRes val rightItemOffsetId: Int = leftItemOffsetId,
    @DimenRes val bottomItemOffsetId: Int = leftItemOffsetId,
    val exceptFirstItem: Boolean = false
) : RecyclerView.ItemDecoration() {
    /**
     * These are resolved once from the context given to the constructor, so a later change to the
     * resources does not reach an existing decoration.
     */
    private var leftItemOffset: Int = context.resources.getDimensionPixelSize(leftItemOffsetId)
    private var topItemOffset: Int = context.resources.getDimensionPixelSize(topItemOffsetId)
    private var rightItemOffset: Int = context.resources.getDimensionPixelSize(rightItemOffsetId)
    private var bottomItemOffset: Int = context.resources.getDimensionPixelSize(bottomItemOffsetId)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // With exceptFirstItem set and 8px offsets, the item at layout position 0 gets (8, 8, 8,
        // 0) and every other item gets (8, 8, 8, 8).
        if (exceptFirstItem && parent.getChildLayoutPosition(view) == 0) {
            outRect.set(leftItemOffset, topItemOffset, rightItemOffset, 0)
        } else {
            outRect.set(leftItemOffset, topItemOffset, rightItemOffset, bottomItemOffset)
        }
    }
}
