package com.bravitra.spinncoffee.ui.fragment.market.roasters

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The divider between the rows of the roasters' sort options; its drawable is set by the list.
 */
class FillSortDivider(context: Context) : DividerItemDecoration(context, VERTICAL)
