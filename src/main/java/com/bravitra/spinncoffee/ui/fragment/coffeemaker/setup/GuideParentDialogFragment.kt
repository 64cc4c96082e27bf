/*
 * Shows the guide as a full-screen dialog that hosts its own navigation graph, started with the
 * video chosen by the caller. The dialog's own args are passed on to the inner graph as
 * GuideFragmentArgs, and both close and skip leave through exit with the same result. Back presses
 * go to the activity's dispatcher when it has enabled callbacks; otherwise the dialog dismisses
 * itself.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentGuideParentDialogBinding
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.setResultAndClose

class GuideParentDialogFragment :
  DialogAnalyticsFragment<FragmentGuideParentDialogBinding>(FragmentGuideParentDialogBinding::inflate),
  GuideParent, CustomBackHandler {

  override val backHandler: () -> Unit = {
    if(requireActivity().onBackPressedDispatcher.hasEnabledCallbacks()) {
      requireActivity().onBackPressedDispatcher.onBackPressed()
    } else {
      this.dismiss()
    }
  }

  private val args by navArgs<GuideParentDialogFragmentArgs>()

  /**
   * Lazy because the child NavHostFragment exists only after the layout is inflated; its first use
   * is in onViewCreated.
   */
  private val navController: NavController by lazy {
    (this.childFragmentManager.findFragmentById(R.id.usageDialogNavHostFragment) as NavHostFragment).navController
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUp)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The inner graph's start destination receives the same video value through the start
    // arguments built here.
    navController.setGraph(R.navigation.guide_navigation, GuideFragmentArgs(args.video).toBundle())
    // Analytics
    if(args.video == VideoSubtitledEnum.SETUP_GUIDE) {
      Firebase.analytics.logEvent("setup_pairing_video", null)
    }
  }

  override fun closeClick() = exit()

  override fun skipClick() = exit()

  private fun exit() {
    // Close and skip are not told apart: both report "SKIP" under "ACTION".
    setResultAndClose(
      GuideParentDialogFragment@ this,
      "ACTION",
      "SKIP"
    )
  }
}
