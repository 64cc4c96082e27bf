package com.bravitra.spinncoffee.util

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun showLong(context: Context, text: CharSequence) = Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}
