package com.bravitra.uicore

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * Use as drop in replacement to ensure the touch event won't be consumed by the scroll view
 */
class DisabledScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {
    /**
     * None of these consume events. Children and the parent get every touch, so this view never
     * scrolls itself.
     */
    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        return false
    }
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
