package com.bravitra.core.util

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * LiveData that always holds a value, so callers read value without null checks.
 */
open class NotNullLiveData<T : Any>(initial: T) : LiveData<T>(initial) {
    override fun getValue(): T = super.getValue()!!
}

class NotNullMutableLiveData<T : Any>(initial: T) : NotNullLiveData<T>(initial) {
    public override fun setValue(value: T) = super.setValue(value)
    public override fun postValue(value: T) = super.postValue(value)
}

/**
 * Sets the value at once on the main thread, and posts it from any other thread.
 */
fun <T> MutableLiveData<T>.putValue(newValue: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) value = newValue else postValue(newValue)
}

@JvmName("putValueOf")
fun <T> putValue(liveData: MutableLiveData<T>, newValue: T) = liveData.putValue(newValue)

/**
 * A LiveData of f over the latest values of both sources, updated when either changes.
 */
fun <A, B, R> combineWith(a: LiveData<A>, b: LiveData<B>, f: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(a) { value = f(it, b.value) }
        addSource(b) { value = f(a.value, it) }
    }

fun <A, B, C, R> combineWith(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>, f: (A?, B?, C?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(a) { value = f(it, b.value, c.value) }
        addSource(b) { value = f(a.value, it, c.value) }
        addSource(c) { value = f(a.value, b.value, it) }
    }

@JvmName("combineWithOther")
fun <A, B, R> LiveData<A>.combineWith(b: LiveData<B>, f: (A?, B?) -> R): LiveData<R> = combineWith(this, b, f)

fun <T : Any> NotNullMutableLiveData<T>.putValue(newValue: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) value = newValue else postValue(newValue)
}
