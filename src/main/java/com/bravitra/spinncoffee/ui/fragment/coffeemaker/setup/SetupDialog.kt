/*
 * Lets setup step screens drive their host dialog: size, step caption, close button, toolbar,
 * plain exit or success.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.view.View

interface SetupDialog {
    fun setLayoutParams(width: Int, height: Int, gravity: Int)
    fun setStepResource(stringResource: Int)
    fun setCloseHandler(onClickListener: View.OnClickListener)
    fun exit()
    fun setupSuccess()
    fun hideToolbar()
}
