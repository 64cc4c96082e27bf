/*
 * Kotlin extensions for Android views and text: a fixed SwipeRefreshLayout setup, visibility
 * helpers that show, hide, make invisible or toggle a view, and a builder that wraps appended text
 * in a TextAppearanceSpan. Top-level wrappers with JvmName expose three of these helpers to Java
 * under distinct names.
 */
package com.bravitra.uicore

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.annotation.StyleRes
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.R

const val START_OFFSET = 0
const val END_OFFSET = 200
/**
 * Passed to setDistanceToTriggerSync as is, with no density conversion.
 */
const val DISTANCE_FROM_TOP_TO_REFRESH_DP = 200

fun SwipeRefreshLayout.init(listener: SwipeRefreshLayout.OnRefreshListener) {
    isNestedScrollingEnabled = false
    setColorSchemeResources(R.color.coral)
    // The true argument makes the spinner scale as it moves from START_OFFSET to END_OFFSET.
    setProgressViewOffset(true, START_OFFSET, END_OFFSET)
    setDistanceToTriggerSync(DISTANCE_FROM_TOP_TO_REFRESH_DP)
    setOnRefreshListener(listener)
}

/**
 * Writes visibility only when it differs and returns the view so calls can be chained.
 */
fun View.show(): View {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
    return this
}

fun View.showIf(condition: () -> Boolean) {
    visibility = if (condition()) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

/**
 * A null condition counts as false, so the view becomes GONE.
 */
fun View.showIf(condition: Boolean?) {
    visibility = if (condition ?: false) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

fun View.hide(): View {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
    return this
}

fun View.hideIf(condition: () -> Boolean) {
    visibility = if (condition()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun View.hideIf(condition: Boolean?) {
    // A null condition counts as true, so null also hides the view here.
    visibility = if (condition ?: true) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun View.invisible(): View {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
    return this
}

fun View.invisibleIf(condition: () -> Boolean) {
    visibility = if (condition()) {
        View.INVISIBLE
    } else {
        View.VISIBLE
    }
}

fun View.invisibleIf(condition: Boolean?) {
    // A null condition leaves the view VISIBLE.
    visibility = if (condition ?: false) {
        View.INVISIBLE
    } else {
        View.VISIBLE
    }
}

inline fun SpannableStringBuilder.appearance(
    context: Context,
    @StyleRes styleRes: Int,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    val span = TextAppearanceSpan(context, styleRes)
    // The start position is taken before the builder appends, so the span covers exactly the
    // appended text. INCLUSIVE_EXCLUSIVE means text inserted at the start joins the span but text
    // at the end does not.
    val start = length
    builderAction(this)
    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * The newline sits between the two spans and gets no style. The result is copied into an immutable
 * SpannedString.
 */
fun styleAddress(context: Context, name: String, address: String): SpannedString {
    return SpannableStringBuilder().apply {
        appearance(context, R.style.Bold18_Black) {
            append(name)
        }
        append("\n")
        appearance(context, R.style.Regular16_Gray400) {
            append(address)
        }
    }.let(::SpannedString)
}

fun View.toggleVisibility() {
    visibility = when {
        // isVisible is true only for VISIBLE, so both INVISIBLE and GONE switch to VISIBLE.
        isVisible -> View.GONE
        else -> View.VISIBLE
    }
}

fun View.toggleInvisibility() {
    visibility = when {
        // GONE becomes INVISIBLE as well, since only INVISIBLE switches back.
        visibility == View.INVISIBLE -> View.VISIBLE
        else -> View.INVISIBLE
    }
}

/**
 * The extension show compiles to a static show(View), so the wrapper needs a different JVM name to
 * avoid a clash.
 */
@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

@JvmName("hideViewIf")
fun hideIf(view: View, condition: Boolean?) = view.hideIf(condition)
