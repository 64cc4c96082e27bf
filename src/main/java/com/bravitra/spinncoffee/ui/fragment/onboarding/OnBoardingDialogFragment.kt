/*
 * Shows a full-screen onboarding dialog whose pager slides are paired with tabs, and records
 * onboarding as shown once the view exists. Tab selection drives the action buttons, which slide
 * in from the bottom only while the tab at position 3 is selected. Both the continue button and
 * the adapter's next callback on the last slide close the dialog.
 */
package com.bravitra.spinncoffee.ui.fragment.onboarding

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bravitra.repos.AppSettingsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentOnboardingDialogBinding
import com.bravitra.spinncoffee.ui.adapter.onboarding.OnBoardingAdapter
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.uicore.showIf

class OnBoardingDialogFragment : DialogAnalyticsFragment<FragmentOnboardingDialogBinding>(FragmentOnboardingDialogBinding::inflate),TabLayout.OnTabSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set when the view is created, so the flag is stored even if the user leaves before the
        // last slide.
        AppSettingsRepository.isOnBoardingShown = true
        binding.btnContinue.setOnClickListener {
            dismiss()
        }
        // The callback moves ahead one slide with a smooth scroll, but at index 3 it dismisses
        // instead, which assumes slides 0 to 3.
        binding.vpOnBoarding.adapter = OnBoardingAdapter {
            //next slide
            if (binding.vpOnBoarding.currentItem == 3)
                dismiss()
            else
                binding.vpOnBoarding.setCurrentItem(binding.vpOnBoarding.currentItem + 1, true)
        }
        binding.tlOnBoarding.addOnTabSelectedListener(this)
        // The empty tab setup still makes one tab per page and keeps tab and page selection in
        // sync; tabs get no text.
        TabLayoutMediator(binding.tlOnBoarding, binding.vpOnBoarding, { _, _ -> }).attach()
        // The listener reports only selection changes, so the starting tab is run through
        // onTabSelected by hand to set the buttons' first visibility (hidden, as 0 is not 3).
        if (binding.vpOnBoarding.currentItem == 0)
            binding.tlOnBoarding.getTabAt(binding.vpOnBoarding.currentItem)?.let {
                onTabSelected(it)
            }
    }

    companion object {
        fun newInstance(): OnBoardingDialogFragment {
            return OnBoardingDialogFragment()
        }
    }

    private fun toggleButton(show: Boolean) {
        val transition: Transition = Slide(Gravity.BOTTOM).apply {
            duration = 400L
            addTarget(binding.llActionButtons)
        }
        // This must come before the visibility change so the 400 ms slide captures it.
        TransitionManager.beginDelayedTransition(
            binding.clContainer,
            transition
        )
        binding.llActionButtons.showIf(show)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab compares unequal to 3, so the buttons are hidden.
        toggleButton(tab?.position == 3)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
