package com.bravitra.spinncoffee.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.SearchView

/**
 * A search view that also submits an empty query: the keyboard's search action always reaches
 * the query listener's onQueryTextSubmit, with whatever text the field holds.
 */
class EmptySubmitSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.searchViewStyle
) : SearchView(context, attrs, defStyleAttr) {

    private var queryTextListener: OnQueryTextListener? = null

    init {
        findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
            ?.setOnEditorActionListener { _, _, _ ->
                queryTextListener?.onQueryTextSubmit(query.toString())
                true
            }
    }

    override fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        super.setOnQueryTextListener(listener)
        queryTextListener = listener
    }
}
