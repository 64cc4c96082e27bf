/*
 * Shows a full-screen, slide-up dialog that hosts its own add-review navigation graph. It starts
 * that graph with the arguments it was opened with.
 */
package com.bravitra.spinncoffee.ui.fragment.market.reviews

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.navArgs

import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.ui.fragment.base.CustomToolbarEditableDialogFragment

class AddReviewParentDialogFragment : CustomToolbarEditableDialogFragment() {

  private val args: NewReviewFragmentArgs by navArgs()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle runs in onCreate so the style is already set when the dialog is created.
    setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUp)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // toBundle copies the received arguments into the start arguments of the nested graph.
    navController.setGraph(R.navigation.add_review_navigation, args.toBundle())
  }
}
