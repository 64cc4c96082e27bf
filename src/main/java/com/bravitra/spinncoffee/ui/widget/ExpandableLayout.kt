/*
 * Grows and shrinks a FrameLayout's measured height. expansion runs from 0 to 1, and onMeasure
 * turns it into a height between the collapsed size and the content's full height. setExpanded
 * either jumps straight to 0 or 1, or animates toward it with a ValueAnimator that requests a
 * layout on every frame. state follows the motion and settles once the target is reached.
 */
package com.bravitra.spinncoffee.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.DimenRes

/**
 * A vertical container that shows its content in full (expanded) or cut to a collapsed height
 * (0 unless [setInitialSize] gives another), animating between the two.
 * [state] is one of [COLLAPSED], [COLLAPSING], [EXPANDING], [EXPANDED].
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var state = COLLAPSED
        private set

    val isExpanded: Boolean
        get() = state == EXPANDING || state == EXPANDED

    /**
     * Fraction of the gap between collapsed and full height that is shown, from 0 to 1.
     */
    private var expansion = 0f
    private var collapsedSize = 0
    private var animator: ValueAnimator? = null

    /** Sets the height shown while collapsed. */
    fun setInitialSize(@DimenRes sizeRes: Int) {
        collapsedSize = resources.getDimensionPixelSize(sizeRes)
        requestLayout()
    }

    fun toggle(animate: Boolean = true) {
        if (isExpanded) collapse(animate) else expand(animate)
    }

    fun expand(animate: Boolean = true) = setExpanded(true, animate)

    fun collapse(animate: Boolean = true) = setExpanded(false, animate)

    private fun setExpanded(expand: Boolean, animate: Boolean) {
        // Asking for the direction already under way returns early, so calling expand during
        // EXPANDING does not restart the animation.
        if (expand == isExpanded) return
        val target = if (expand) 1f else 0f
        // A running animation is cancelled so that the new one starts from the current expansion,
        // not from an end point.
        animator?.cancel()
        if (!animate) {
            setExpansion(target)
            return
        }
        state = if (expand) EXPANDING else COLLAPSING
        animator = ValueAnimator.ofFloat(expansion, target).apply {
            duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { expansion = it.animatedValue as Float; requestLayout() }
            addListener(object : AnimatorListenerAdapter() {
                // A cancelled animator still calls onAnimationEnd after onAnimationCancel; this
                // flag keeps it from jumping to its old target after a reversal.
                private var canceled = false
                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled) setExpansion(target)
                }
            })
            start()
        }
    }

    private fun setExpansion(value: Float) {
        expansion = value
        state = if (value >= 1f) EXPANDED else COLLAPSED
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The content is measured with an unspecified height, so fullHeight is its natural height,
        // not the parent's limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val fullHeight = measuredHeight
        val collapsed = collapsedSize.coerceAtMost(fullHeight)
        // Example: full height 200, collapsed 50 and expansion 0.5 give 50 + round(150 × 0.5) =
        // 125. A collapsed size above the full height is capped, so the view then stays at full
        // height.
        val height = collapsed + Math.round((fullHeight - collapsed) * expansion)
        setMeasuredDimension(measuredWidth, height)
    }

    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
    }
}
