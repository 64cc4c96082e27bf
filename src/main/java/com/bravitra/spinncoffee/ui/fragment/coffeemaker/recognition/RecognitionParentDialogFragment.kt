/*
 * Hosts a nested navigation graph inside a full-height bottom-sheet dialog and picks the graph's
 * first screen from the arguments it was started with. The arguments arrive as a
 * CoffeeFoundFragmentArgs bundle, either from navigation or from newInstance. onViewCreated
 * inflates the recognition graph and starts it at the found screen or the nothing-found screen,
 * depending on productId, passing on the matching arguments. Child screens change the header
 * through setTitle, and dismissal is forwarded to the host context when that context listens for
 * it.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentRecognitionParentDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment

class RecognitionParentDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentRecognitionParentDialogBinding>(
        FragmentRecognitionParentDialogBinding::inflate
    ),
    RecognitionParent {

    /**
     * Reads this fragment's own arguments bundle, which both navigation and newInstance supply in
     * CoffeeFoundFragmentArgs form.
     */
    private val args: CoffeeFoundFragmentArgs by navArgs()

    /**
     * Lazy, so the child NavHostFragment is looked up only after the layout holding it exists. The
     * cast fails if no NavHostFragment is found under that id.
     */
    private val navController: NavController by lazy {
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.recognitionDialogNavHostFragment) as NavHostFragment
        navHostFragment.navController
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The bottom-sheet view exists only once the dialog is shown, so sizing and behaviour
            // are set in the show listener.
            setOnShowListener { d ->
                val dialog = d as? BottomSheetDialog
                val bottomSheet =
                    dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)

                bottomSheet?.let { sheet ->
                    sheet.setBackgroundResource(R.drawable.inset_top_white_35)
                    // The params are assigned back to the sheet so the full-screen size takes
                    // effect. If they are not CoordinatorLayout params, the size is left
                    // unchanged.
                    val layoutParams = sheet.layoutParams as? CoordinatorLayout.LayoutParams
                    layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams?.let { sheet.layoutParams = it }

                    // The sheet opens fully expanded, and with skipCollapsed set, dragging it down
                    // hides it instead of stopping at a peek height.
                    BottomSheetBehavior.from(sheet).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        isHideable = true
                        skipCollapsed = true
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navGraph = navController.navInflater.inflate(R.navigation.recognition_navigation)

        // A blank or whitespace-only productId leads to nothingFoundFragment. Any other value
        // starts at coffeeFoundFragment with all five arguments copied over.
        if (args.productId.isNotBlank()) {
            navGraph.setStartDestination(R.id.coffeeFoundFragment)
            navController.setGraph(
                navGraph,
                CoffeeFoundFragmentArgs(
                    recognitionId = args.recognitionId,
                    productId = args.productId,
                    imageUrl = args.imageUrl,
                    source = args.source,
                    productIds = args.productIds
                ).toBundle()
            )
        } else {
            // The nothing-found screen gets only the recognition id, the image URL and the source.
            // productId and productIds are not passed on.
            navGraph.setStartDestination(R.id.nothingFoundFragment)
            navController.setGraph(
                navGraph,
                NothingFoundFragmentArgs(args.recognitionId, args.imageUrl, args.source).toBundle()
            )
        }
    }

    override fun setTitle(stringResource: Int) {
        binding.tvTitle.setText(stringResource)
    }

    /**
     * After normal dismissal, notifies the hosting context if it implements OnDismissListener, so
     * it can react when the sheet closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        (context as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }

    companion object {
        /**
         * Builds the dialog with the same argument bundle that navArgs reads, so it can be shown
         * without a navigation action.
         */
        fun newInstance(
            recognitionId: String,
            productId: String,
            imageUrl: String,
            source: String,
            productIds: Array<String>,
        ): RecognitionParentDialogFragment {
            return RecognitionParentDialogFragment().apply {
                arguments = CoffeeFoundFragmentArgs(
                    recognitionId,
                    productId,
                    imageUrl,
                    source,
                    productIds
                ).toBundle()
            }
        }
    }
}
