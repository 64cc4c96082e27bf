package com.bravitra.core.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow

/** The view's clicks as a flow. */
fun View.clicks(): Flow<Unit> = callbackFlow {
    setOnClickListener { trySend(Unit) }
    awaitClose { setOnClickListener(null) }
}

/** Passes a value on, then drops what follows for windowMs. */
fun <T> Flow<T>.throttleFirst(windowMs: Long): Flow<T> = flow {
    var last = 0L
    collect {
        val now = System.currentTimeMillis()
        if (last == 0L || now - last >= windowMs) {
            last = now
            emit(it)
        }
    }
}

/** Whether the keyboard shows over this view's window; null when the insets are not known yet. */
fun View.isKeyboardVisible(): Boolean? =
    ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime())

fun <T> MutableList<T>.move(from: Int, to: Int) {
    add(to, removeAt(from))
}
