/*
 * Adapts an array of bag counts for a spinner, showing each count as a quantity plural and
 * optionally using the array's last entry as a hint slot. The closed spinner uses the spinner
 * layout and the dropdown rows use the item layout, and both are filled by the same text routine.
 * When a hint is set, the dropdown count drops by one, so the last entry is never offered as a
 * choice but still renders the hint text at that index. Both layouts must have a TextView as their
 * root view.
 */
package com.bravitra.spinncoffee.ui.adapter.autoorder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bravitra.spinncoffee.R

class BagsCountSpinnerArrayAdapter(
    context: Context,
    @LayoutRes private val mSpinnerLayout: Int,
    @LayoutRes private val mItemLayout: Int,
    objects: Array<Int>,
    private var mHint: String?
) : ArrayAdapter<Int>(context, mSpinnerLayout, objects) {

    private val mInflater = LayoutInflater.from(context)
    private val mItems: Array<Int> = objects

    /**
     * With objects [1, 2, 3, 0] and a hint, the count is 3, so the dropdown lists only 1, 2 and 3
     * bags, and index 3 is kept for the hint.
     */
    override fun getCount(): Int {
        // Если задан хинт, последний пункт массива в списке не показывается
        return if (mHint != null) super.getCount() - 1 else super.getCount()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createSpinnerView(position, convertView, parent)
    }

    /**
     * Recycles convertView when one is given and inflates the spinner layout only when it is null.
     */
    private fun createSpinnerView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = mInflater.inflate(mSpinnerLayout, parent, false)
        }
        fillItem(convertView!!, position)
        return convertView
    }

    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = convertView
        if (view == null) {
            view = mInflater.inflate(mItemLayout, parent, false)
        }
        fillItem(view!!, position)
        return view
    }

    /**
     * The cast assumes the inflated root is a TextView, and any other root throws
     * ClassCastException.
     */
    private fun fillItem(view: View, position: Int) {
        (view as TextView).apply {
            // This matches the array's last index, not getCount, so the hint shows whenever the
            // last index is bound. The count only keeps that index out of the dropdown.
            if (mHint != null && position == mItems.size - 1) {
                text = mHint
                return@apply
            }
            mItems[position].let {
                // The count is both the plural selector and the format argument, so 1 gives the
                // singular form and 3 gives the plural form with "3" filled in.
                text = resources.getQuantityString(R.plurals.bags_count, it, it)
            }
        }
    }
}
