/*
 * Hosts the cleaning flow as a full-screen dialog whose child NavHostFragment runs the cleaning
 * navigation graph. When the view is created, it reads the navigation arguments, initialises
 * CleaningStateMachine with them, and picks the graph's start destination from the requested
 * state. The type and video are passed on as that destination's arguments. Back presses go through
 * backHandler: enabled activity callbacks come first, then the inner back stack. Detaching exits
 * the state machine, and every dismissal reports a "SKIP" result.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCleaningParentDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultAndClose

class CleaningParentDialogFragment :
    DialogAnalyticsFragment<FragmentCleaningParentDialogBinding>(
        FragmentCleaningParentDialogBinding::inflate
    ), CustomBackHandler {
    private val args: CleaningParentDialogFragmentArgs by navArgs()

    /**
     * Resolved lazily because the child NavHostFragment under containerNavHostFragment only exists
     * once the layout is inflated; touching this before onViewCreated fails, because the lookup or
     * the cast has nothing to work with.
     */
    private val navController: NavController by lazy {
        (childFragmentManager.findFragmentById(R.id.containerNavHostFragment) as NavHostFragment).navController
    }

    /**
     * Order matters: any enabled activity callback (for example one registered by a child screen)
     * wins over the inner graph. With none enabled, being on cleaningFinishedDialogFragment closes
     * the whole dialog. Anywhere else, one inner destination is popped.
     */
    override val backHandler: () -> Unit = {
        if (requireActivity().onBackPressedDispatcher.hasEnabledCallbacks()) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else {
            if (navController.currentDestination?.id == R.id.cleaningFinishedDialogFragment) {
                dismiss()
            } else navController.popBackStackSafe()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment styles must be set before the dialog is built, which is why this sits in
        // onCreate rather than onViewCreated.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.cleaning_navigation)

        // Example: state COMMAND initialises the machine and marks the command as running before
        // setGraph. The flag is therefore set before cleaningProcessFragment, the start
        // destination, is created. VIDEO_GUIDE starts at cleaningGuideFragment instead, without
        // touching the running flag.
        when(args.state){
            CleaningStateMachine.ProcessState.VIDEO_GUIDE -> {
                CleaningStateMachine.init(args.type, args.video, args.state)
                graph.setStartDestination(R.id.cleaningGuideFragment)
                navController.setGraph(graph, CleaningGuideFragmentArgs(
                    type = args.type, video = args.video
                ).toBundle())
            }
            CleaningStateMachine.ProcessState.COMMAND -> {
                CleaningStateMachine.init(args.type, args.video, args.state)
                CleaningStateMachine.setCommandRunning(true)
                graph.setStartDestination(R.id.cleaningProcessFragment)
                navController.setGraph(graph, CleaningProcessFragmentArgs(
                    type = args.type , video = args.video
                ).toBundle())
            }

            else ->{

            }
        }

    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the init calls in onViewCreated so the state machine does not outlive this
        // dialog.
        CleaningStateMachine.exit()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the dismiss() in backHandler, so the caller always
        // receives "SKIP" with true when the dialog closes.
        setResultAndClose(this, "SKIP", true)
    }

}
