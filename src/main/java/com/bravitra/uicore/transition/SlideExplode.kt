/*
 * A Visibility transition that slides appearing and disappearing views vertically, relative to the
 * scene root and an optional epicenter. Both start and end captures record each view's on-screen
 * bounds under KEY_SCREEN_BOUNDS. onAppear animates translationY from an offset back to its
 * current value, and onDisappear animates from the current value out to that offset.
 * calculateDistance derives the offset and reuses the same location array as the capture step.
 */
package com.bravitra.uicore.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.transition.TransitionValues
import androidx.transition.Visibility

class SlideExplode : Visibility() {
    /**
     * Used for recording screen locations in captureValues and calculateDistance
     */
    private val mTempLoc = IntArray(2)

    private fun captureValues(transitionValues: TransitionValues) {
        val view: View = transitionValues.view
        view.getLocationOnScreen(mTempLoc)
        val left = mTempLoc[0]
        val top = mTempLoc[1]
        val right = left + view.width
        val bottom = top + view.height
        transitionValues.values[KEY_SCREEN_BOUNDS] = Rect(left, top, right, bottom)
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        super.captureStartValues(transitionValues)
        captureValues(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        super.captureEndValues(transitionValues)
        captureValues(transitionValues)
    }

    override fun onAppear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        if (endValues == null) return null
        // The cast relies on captureEndValues having stored a Rect for this view.
        val viewBounds = endValues.values[KEY_SCREEN_BOUNDS] as Rect
        val translationY: Float = view.translationY
        val start = translationY + calculateDistance(sceneRoot, viewBounds)
        return ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_Y,
            start,
            translationY
        )
    }

    override fun onDisappear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        if (startValues == null) return null
        // The cast relies on captureStartValues having stored a Rect for this view.
        val viewBounds = startValues.values[KEY_SCREEN_BOUNDS] as Rect
        val translationY: Float = view.translationY
        val end = translationY + calculateDistance(sceneRoot, viewBounds)
        return ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_Y,
            translationY,
            end
        )
    }

    /**
     * Without an epicenter, the offset is minus the root height, so the view travels upward by one
     * root height.
     */
    private fun calculateDistance(sceneRoot: View, viewBounds: Rect): Int {
        sceneRoot.getLocationOnScreen(mTempLoc)
        var top = mTempLoc[1]
        return if (epicenter == null) {
            -sceneRoot.height
        } else {
            val distance: Int
            // With the root at screen y 100 and height 1000, a view at or above an epicenter whose
            // top is 400 gets 100 − 400 = −300 and moves up. A view below an epicenter whose
            // bottom is 500 gets 100 + 1000 − 500 = 600 and moves down.
            if (viewBounds.top <= epicenter!!.top) {
                distance = epicenter!!.top
            } else {
                top += sceneRoot.height
                distance = epicenter!!.bottom
            }
            top - distance
        }
    }
}
