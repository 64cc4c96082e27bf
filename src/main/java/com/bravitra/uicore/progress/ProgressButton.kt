package com.bravitra.uicore.progress

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.R
import com.google.android.material.button.MaterialButton

/**
 * A material button; its progress state is shown with the TextView extensions of this package
 * (bindProgressButton, showProgress, hideProgress, isProgressActive).
 */
class ProgressButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr)
