/*
 * Shows the first setup step while the app scans for the coffee maker and connects to it. Four
 * wave images pulse outward from onResume until onPause cancels them. The toolbar shows the step 1
 * label, and its close button runs exitSetupDialog. Once the setup service is bound, its status
 * stream drives the flow: a fresh setup starts a scan for the thing name from the navigation
 * arguments, a found device triggers a connect, listed outcomes navigate onward, and any other
 * status is only logged to Crashlytics.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.SetupCommand
import com.bravitra.devicesdk.SetupStatus
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentSetupConnectDeviceBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.SetupFragment
import com.bravitra.spinncoffee.util.navigateSafe

class ConnectDeviceFragment : SetupFragment<FragmentSetupConnectDeviceBinding>(
    FragmentSetupConnectDeviceBinding::inflate
), SetupFragment.SetupServiceBind, CustomBackHandler {

    val args: ConnectDeviceFragmentArgs by navArgs()

    /**
     * Kept so that onPause, or a later call to animate, can cancel the running set; it is null
     * while no animation runs.
     */
    private var waveAnimatorSet: AnimatorSet? = null

    /**
     * The toolbar close button set in setupToolbar calls this same handler.
     */
    override val backHandler: () -> Unit = {
        exitSetupDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Firebase.analytics.logEvent("setup_ble_scan", null) //LOG ANALYTICS SCREEN
    }

    override fun onResume() {
        super.onResume()
        // Posted so the container has been laid out and its height is known. For example, a 440 px
        // container and a dimension of 220 px give scale 2, so each wave grows to twice its size.
        binding.flContainer.post {
            val scale = binding.flContainer.height
                .toFloat() / Application.appContext.resources.getDimensionPixelSize(R.dimen.two_hundred_twenty)
            animate(
                arrayOf<View>(
                    binding.ivSmallWave, binding.ivMediumWave,
                    binding.ivLargeWave, binding.ivSmallestWave
                ), scale
            )
        }
        setupToolbar()
    }

    override fun onPause() {
        super.onPause()
        // The animators repeat forever, so they must be stopped while the screen is hidden;
        // onResume builds a new set.
        waveAnimatorSet?.cancel()
        waveAnimatorSet = null
    }

    private fun animate(views: Array<View>, scale: Float) {
        val animList = ArrayList<ObjectAnimator>()
        var delay = 0
        views.forEach { view ->
            val alpha = ObjectAnimator.ofFloat(view, View.ALPHA.name, 1f, 0.1f)
            alpha.startDelay = delay.toLong()
            alpha.repeatCount = ObjectAnimator.INFINITE
            alpha.repeatMode = ObjectAnimator.RESTART
            animList.add(alpha)

            val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X.name, 1f, scale)
            scaleX.startDelay = delay.toLong()
            scaleX.repeatCount = ObjectAnimator.INFINITE
            scaleX.repeatMode = ObjectAnimator.RESTART
            animList.add(scaleX)

            val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y.name, 1f, scale)
            scaleY.startDelay = delay.toLong()
            scaleY.repeatCount = ObjectAnimator.INFINITE
            scaleY.repeatMode = ObjectAnimator.RESTART
            animList.add(scaleY)

            // The delays stagger the four waves to 0, 1500, 3000 and 4500 ms. Start delays apply
            // only before the first run, so the offsets persist across repeats.
            delay += 1500
        }

        //SET ANIMATORS.
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(*animList.toTypedArray())
        // The set's duration applies to every child, so each fade-and-grow takes 6000 ms before
        // restarting from its start values.
        animatorSet.duration = 6000
        animatorSet.interpolator = LinearInterpolator() //LINEAR ANIMATION.
        // Cancels any earlier set, in case onResume ran again without an onPause in between.
        waveAnimatorSet?.cancel()
        waveAnimatorSet = animatorSet
        animatorSet.start()
    }

    private fun setupToolbar() {
        listener?.apply {
            setStepResource(R.string.setup_step_1)
            setCloseHandler {
                backHandler()
            }

            setLayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                Gravity.BOTTOM
            )
        }
    }

    override fun onServiceConnected() {
        // Tied to the view lifecycle, so status changes stop reaching this fragment once its view
        // is destroyed.
        setupService?.setupStatus?.observe(viewLifecycleOwner) {
            when (it) {
                // Scanning and connecting happen as two status-driven steps;
                // DEVICE_BLUETOOTH_FOUND then triggers the connect.
                SetupStatus.NOT_STARTED -> startService(SetupCommand.START_SCAN_FOR_DEVICE, args.thingName)
                SetupStatus.DEVICE_BLUETOOTH_FOUND -> startService(SetupCommand.CONNECT_TO_DEVICE)
                SetupStatus.CONNECTED_TO_DEVICE -> navigateSafe(this,
                    ConnectDeviceFragmentDirections.actionConnectDeviceFragmentToDeviceFoundFragment()
                )
                // A link failure goes to the help screen with the thing name, not to the generic
                // error screen.
                SetupStatus.FAILED_LINK_COMMAND -> navigateSafe(this,
                    ConnectDeviceFragmentDirections.actionConnectDeviceFragmentToSetupHelpFragment(args.thingName)
                )
                // These four failures share the error screen, which receives the status itself and
                // the service's error message, possibly null.
                SetupStatus.FAILED_TO_FIND_DEVICE,
                SetupStatus.FAILED_AUTH_COMMAND,
                SetupStatus.FAILED_THING_NAME,
                SetupStatus.FAILED_TO_CONNECT_TO_DEVICE -> navigateSafe(this,
                    ConnectDeviceFragmentDirections.actionConnectDeviceFragmentToErrorFoundDeviceFragment(
                        it, setupService?.errorMessage
                    )
                )
                else -> {
                    //LOGGING UNHANDLED SETUP STATUS
                    FirebaseCrashlytics.getInstance().log(it.name)
                }
            }
        }
    }
}
