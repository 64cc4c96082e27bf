package com.bravitra.spinncoffee.ui.fragment

import android.animation.Animator
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentLoadingBinding
import com.bravitra.spinncoffee.tasks.LoadAppTask
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.navigateSafe
import kotlinx.coroutines.launch

/**
 * LoadingFragment is a custom class that extends the [BaseFragment]
 * class with a [FragmentLoadingBinding]. It represents the loading screen
 * that is displayed when the app is starting up. It plays the logo animation
 * while [LoadAppTask] runs and then navigates to the main fragment.
 *
 */
class LoadingFragment :
    BaseFragment<FragmentLoadingBinding>(FragmentLoadingBinding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lavLogo.run {
            // Plays only the first 65% of the logo, which loaded() later extends to the full
            // animation.
            setMaxProgress(.65f)
            playAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // If the load task has already completed, this goes straight to the main fragment
            // without finishing the animation.
            if (Application.instance.task?.let { it.isCompleted && !it.isCancelled } == true) {
                withStarted {
                    navigateSafe(LoadingFragmentDirections.actionLoadingFragmentToMainFragment())
                }
            } else {
                // The task is kept on Application so that onStop can cancel it and a later resume
                // can see it completed.
                val task = LoadAppTask.launchLoadAppJobAsync(this)
                Application.instance.task = task
                task.join()
                // A load cancelled by onStop is started again by the next onResume.
                if (task.isCancelled) return@launch
                // withStarted runs the step only once the fragment is at least STARTED, so
                // navigation never happens in the background.
                withStarted {
                    loaded()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels a load still running when the screen is no longer visible.
        Application.instance.task?.cancel()
    }

    private fun loaded() {
        binding.lavLogo.run {
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Navigation waits for the remaining 35% of the animation to play out.
                override fun onAnimationEnd(animation: Animator) {
                    navigateSafe(LoadingFragmentDirections.actionLoadingFragmentToMainFragment())
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })
            setMaxProgress(1f)
            resumeAnimation()
        }
    }
}
