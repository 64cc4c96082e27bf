package com.bravitra.spinncoffee.ui.fragment.base

import androidx.fragment.app.Fragment

// Returns this fragment or the nearest parent fragment that is a T, or null if there is none
inline fun <reified T> Fragment.findParent(): T? {
    // Starts at this fragment, so the fragment itself can match. The reified T makes the `is`
    // check possible.
    var parent: Fragment? = this
    while (parent != null) {
        if (parent is T) {
            return parent
        }
        parent = parent.parentFragment
    }
    return null
}
