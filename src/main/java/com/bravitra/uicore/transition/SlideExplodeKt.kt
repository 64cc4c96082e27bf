/*
 * Holds the map key under which SlideExplode stores each view's screen-bounds Rect.
 */
@file:JvmName("SlideExplodeKt")

package com.bravitra.uicore.transition

internal const val KEY_SCREEN_BOUNDS = "screenBounds"
