/*
 * Extends the AppCompat seek bar so that it reports progress in coarser units and snaps to evenly
 * spaced steps. It registers itself as its own change listener and forwards events to an
 * OnProgressChangedListener. The internal maximum is the range multiplied by mSmoothFactor. mDelta
 * is one step, and each change past a step boundary raises onStepChanged with a fraction of the
 * maximum. On release, an ObjectAnimator slides the thumb onto the nearest step before the stop
 * event is sent. Drawing adds a row of repeated tick marks and then draws the thumb again on top
 * of them.
 */
package com.bravitra.uicore

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.R
import kotlin.math.roundToInt

class SpinnSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    /**
     * Stays null until setOnSpinnSeekBarChangeListener is called, and while it is null no step
     * tracking happens.
     */
    private var mOnSpinnSeekBarChangeListener: OnProgressChangedListener? = null
    private var mSmoothFactor = 1
    private var mStepsCount = 6
    /**
     * Index of the last step reported, computed as the rounded progress divided by mDelta.
     */
    private var mCurrentStep = 0
    /**
     * Step size in internal progress units. It is an integer quotient, so a max of 100 with 6
     * steps gives 16, and the top step does not land exactly on max.
     */
    private var mDelta = 0
    private var mProgressBarAnimation: ObjectAnimator? = null

    interface OnProgressChangedListener {
        fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean)

        fun onStartTrackingTouch(seekBar: SeekBar)

        fun onStopTrackingTouch(seekBar: SeekBar, progress: Int)

        fun onStepChanged(value: Double)
    }

    private var mTickMark: Drawable? = null
    /**
     * Gap in pixels between two tick marks, added to the tick's intrinsic width to get the drawing
     * stride.
     */
    private val mTickMarkSpace: Int

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.SpinnSeekBar, defStyleAttr, 0
        )

        setTickMark(typedArray.getDrawable(R.styleable.SpinnSeekBar_customTickMark))
        mTickMarkSpace = typedArray.getDimensionPixelSize(R.styleable.SpinnSeekBar_tickMarkSpace, 0)
        mSmoothFactor = typedArray.getInteger(R.styleable.SpinnSeekBar_smoothFactor, mSmoothFactor)
        mStepsCount = typedArray.getInteger(R.styleable.SpinnSeekBar_stepsCount, mStepsCount)
        // At this point max still holds the value the base class already set, so it is rescaled by
        // mSmoothFactor and mDelta is derived from it.
        setRange(0, max)
        typedArray.recycle()

        // Uses super, so the bar's own callbacks receive every change and then pass it on to the
        // listener.
        super.setOnSeekBarChangeListener(this)
    }

    /**
     * Reads the current mSmoothFactor and mStepsCount, so those setters only take effect on max
     * and mDelta when this runs after them. For example, a range of 0..10 with a factor of 10
     * gives max 100 and, with 6 steps, mDelta 16.
     */
    @Synchronized
    fun setRange(minValue: Int, maxValue: Int) {
        super.setMax((maxValue - minValue) * mSmoothFactor)
        mDelta = super.getMax() / mStepsCount
    }

    /**
     * Returns a fraction from 0 to 1 of the internal maximum. For example, progress 50 of 100
     * gives 0.5.
     */
    fun getCurrentProgress(): Double {
        return progress.toDouble() / max
    }

    @Synchronized
    fun setCurrentProgress(progress: Double) {
        super.setProgress((progress * getMax()).roundToInt())
    }

    /**
     * Unhooks the old drawable's callback so it no longer invalidates this view, then hooks up the
     * new one with the view's layout direction and drawable state.
     */
    override fun setTickMark(tickMark: Drawable?) {
        if (mTickMark != null) {
            mTickMark!!.callback = null
        }
        mTickMark = tickMark

        if (tickMark != null) {
            tickMark.callback = this
            DrawableCompat.setLayoutDirection(tickMark, ViewCompat.getLayoutDirection(this))
            if (tickMark.isStateful) {
                tickMark.state = drawableState
            }
        }
        invalidate()
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        if (mTickMark != null) {
            mTickMark!!.jumpToCurrentState()
        }
    }

    /**
     * Keeps a stateful tick mark in step with pressed or focused states and redraws only when its
     * appearance actually changed.
     */
    public override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (mTickMark != null && mTickMark!!.isStateful) {
            val state = drawableState
            if (mTickMark!!.setState(state)) {
                invalidateDrawable(mTickMark!!)
            }
        }
    }

    @Synchronized
    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        drawTickMarks_2(c)

        // Draws the thumb a second time after the tick marks so that it sits above them. The save
        // and restore keep the translation from leaking into later drawing.
        if (thumb != null) {
            val count = c.save()
            c.translate((paddingLeft - thumbOffset).toFloat(), paddingTop.toFloat())
            thumb!!.draw(c)
            c.restoreToCount(count)
        }
    }

    private fun drawTickMarks_2(canvas: Canvas) {
        if (mTickMark != null) {
            val intrinsicWidth = mTickMark!!.intrinsicWidth
            val intrinsicHeight = mTickMark!!.intrinsicHeight
            // Half sizes of the tick mark, falling back to 1 when it has no intrinsic size
            val w = if (intrinsicWidth >= 0) intrinsicWidth / 2 else 1
            val h = if (intrinsicHeight >= 0) intrinsicHeight / 2 else 1
            mTickMark!!.setBounds(-w, -h, w, h)
            val drawWidth = (width - paddingLeft - paddingRight).toFloat()
            val separatorWidth = (mTickMarkSpace + intrinsicWidth).toFloat()
            val count = canvas.save()
            canvas.translate(paddingLeft.toFloat(), height / 2.0f)
            var i: Float = 0f
            // A stride that is not positive would never advance, so the loop is skipped. With a
            // space of 10, a width of 4 and a drawWidth of 100, ticks land at 0, 14, and so on up
            // to 98, which makes 8 ticks.
            while (separatorWidth > 0f && i <= drawWidth) {
                mTickMark!!.draw(canvas)
                canvas.translate(separatorWidth, 0f)
                i += separatorWidth
            }
            canvas.restoreToCount(count)
        }
    }


    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (mOnSpinnSeekBarChangeListener != null) {
            // Integer division, so with a factor of 10 a progress of 57 is reported as 5.
            mOnSpinnSeekBarChangeListener?.onProgressChanged(seekBar, progress / mSmoothFactor, fromUser)

            // For example, with mDelta 16 and max 100, progress 25 rounds to 32, which is step 2,
            // and the listener receives 0.32.
            val roundedVal = round(progress.toDouble(), mDelta)
            if (roundedVal / mDelta != mCurrentStep) {
                mCurrentStep = (roundedVal / mDelta)
                mOnSpinnSeekBarChangeListener?.onStepChanged(roundedVal.toDouble() / max)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        if (mOnSpinnSeekBarChangeListener != null) {
            mOnSpinnSeekBarChangeListener!!.onStartTrackingTouch(seekBar)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Progress that already lies on a step needs no animation and reports the stop event at
        // once.
        if (progress % mDelta != 0) {
            val roundedVal = round(progress.toDouble(), mDelta)
            val from = progress
            val to = Integer.valueOf(roundedVal)
            if (mProgressBarAnimation != null) {
                mProgressBarAnimation!!.cancel()
            }
            // Animates the public progress property. Each frame goes through setProgress, so
            // onProgressChanged fires with fromUser false during the slide.
            mProgressBarAnimation = ObjectAnimator.ofInt(this, "progress", from, to)
            mProgressBarAnimation!!.setInterpolator(LinearInterpolator())
            mProgressBarAnimation!!.setDuration(200L)
            mProgressBarAnimation!!.addListener(object : AnimatorListenerAdapter() {
                // Also runs when the animator is cancelled, including by a later release, so the
                // stop event still reaches the listener.
                override fun onAnimationEnd(animation: Animator) {
                    if (mOnSpinnSeekBarChangeListener != null) {
                        mOnSpinnSeekBarChangeListener!!.onStopTrackingTouch(seekBar, progress / mSmoothFactor)
                    }
                }
            })
            mProgressBarAnimation!!.start()
        } else {
            if (mOnSpinnSeekBarChangeListener != null) {
                mOnSpinnSeekBarChangeListener!!.onStopTrackingTouch(seekBar, progress / mSmoothFactor)
            }
        }
    }

    /**
     * Rounds to the nearest multiple, with halves going up. For example, 24 with a multiple of 16
     * gives 1.5, which rounds to 2 and returns 32.
     */
    fun round(numberToRound: Double, multipleOf: Int): Int {
        val diff = numberToRound / multipleOf
        return diff.roundToInt() * multipleOf
    }

    fun clear() {
        if (mProgressBarAnimation != null) {
            // Listeners are removed first, so that cancelling does not trigger onAnimationEnd and
            // send a stop event.
            mProgressBarAnimation!!.removeAllListeners()
        }
        if (mProgressBarAnimation != null) {
            mProgressBarAnimation!!.cancel()
        }
        mProgressBarAnimation = null
    }

    fun setOnSpinnSeekBarChangeListener(mOnSpinnSeekBarChangeListener: OnProgressChangedListener?) {
        this.mOnSpinnSeekBarChangeListener = mOnSpinnSeekBarChangeListener
    }

    /**
     * Stores the value only, and max and mDelta change on the next setRange call.
     */
    fun setSmoothFactor(smoothFactor: Int) {
        mSmoothFactor = smoothFactor
    }

    fun setStepsCount(stepsCount: Int) {
        mStepsCount = stepsCount
    }
}
