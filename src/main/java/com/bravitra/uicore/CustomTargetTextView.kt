/*
 * Glide target that shows the loaded drawable, and the placeholder while loading or cleared, as
 * one compound drawable of a TextView.
 */
package com.bravitra.uicore

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * width and height are dimension resource IDs, resolved to pixels to size the Glide request;
 * height defaults to the same resource as width.
 */
class CustomTargetTextView(
    private val textView: TextView,
    private val gravity: Int,
    private val width: Int,
    private val height: Int = width
) : CustomTarget<Drawable>(
    textView.context.resources.getDimensionPixelSize(width),
    textView.context.resources.getDimensionPixelSize(height)
) {
    override fun onLoadCleared(placeholder: Drawable?) {
        // Only the slot whose side equals gravity gets the drawable; any other value, such as
        // CENTER or START, leaves all four slots empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(
            placeholder.takeIf { gravity == Gravity.LEFT },
            placeholder.takeIf { gravity == Gravity.TOP },
            placeholder.takeIf { gravity == Gravity.RIGHT },
            placeholder.takeIf { gravity == Gravity.BOTTOM }
        )
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        textView.setCompoundDrawablesWithIntrinsicBounds(
            resource.takeIf { gravity == Gravity.LEFT },
            resource.takeIf { gravity == Gravity.TOP },
            resource.takeIf { gravity == Gravity.RIGHT },
            resource.takeIf { gravity == Gravity.BOTTOM }
        )
    }
}
