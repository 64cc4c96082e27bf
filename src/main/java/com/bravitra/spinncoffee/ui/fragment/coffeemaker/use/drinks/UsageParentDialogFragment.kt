/*
 * Hosts a full-screen bottom sheet whose child NavHostFragment runs one of several drink flows.
 * Through UsageParent, screens inside it can show snackbars or dismiss it; the inherited dismiss
 * satisfies that interface. onCreateDialog styles the sheet when it appears, onViewCreated picks
 * the navigation graph from the navigation arguments, and onStart stretches the window. The
 * navController is resolved lazily, so its first use must come after the view holding the host
 * exists.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentUsageParentDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment

class UsageParentDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentUsageParentDialogBinding>(
        FragmentUsageParentDialogBinding::inflate
    ), UsageParent {
    private val args by navArgs<UsageParentDialogFragmentArgs>()
    /**
     * Looked up on first use, which is in onViewCreated, after the layout containing
     * usageDialogNavHostFragment has been inflated.
     */
    private val navController: NavController by lazy {
        val host = childFragmentManager
            .findFragmentById(R.id.usageDialogNavHostFragment) as NavHostFragment
        host.navController
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs once the dialog is shown, when the sheet container can be found among the dialog's
        // views.
        dialog.setOnShowListener {
            val d = it as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val layoutParams = sheet.layoutParams as CoordinatorLayout.LayoutParams
                layoutParams.height = CoordinatorLayout.LayoutParams.MATCH_PARENT
                layoutParams.width = CoordinatorLayout.LayoutParams.MATCH_PARENT
                sheet.layoutParams = layoutParams
                sheet.setBackgroundResource(R.drawable.inset_top_white_35)
                val behaviour = BottomSheetBehavior.from(sheet)
                // Starting expanded with skipCollapsed set means a downward drag hides the sheet
                // rather than stopping at a peek height.
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                behaviour.isHideable = true
                behaviour.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order of checks matters. A seasonal type takes the seasonal flow only when
        // isTechnical is true. Otherwise a type matching a milk recipe slug gets the milk flow,
        // and anything else gets the default graph. For example, a seasonal type with isTechnical
        // false and no matching milk slug ends up in the default flow.
        if (RecipesRepository.availableSeasonalDrinkTypes.contains(args.coffeeType) &&
            args.isTechnical
        ) {
            // Seasonal drinks flow
            navController.setGraph(
                R.navigation.seasonal_drink_flow_navigation,
                SeasonalRecipesFragmentArgs(args.coffeeType).toBundle()
            )
        } else if (RecipesRepository.milkRecipes.any { it.slug == args.coffeeType }) {
            // Milk drinks flow
            navController.setGraph(
                R.navigation.milk_drink_flow_navigation,
                SeasonalRecipesFragmentArgs(args.coffeeType).toBundle()
            )
        } else {
            // Default coffee usage flow
            if (args.coffeeType != "unknown") {
                navController.setGraph(
                    R.navigation.coffee_maker_usage_navigation,
                    DefaultRecipeFragmentArgs(args.coffeeType, args.recipeId).toBundle()
                )
            } else {
                val navGraph = navController.navInflater
                    .inflate(R.navigation.coffee_maker_usage_navigation)
                // The start destination has to be changed before setGraph, because the graph is
                // installed as it stands at that call.
                navGraph.setStartDestination(R.id.makingDrinkFragment)
                navController.setGraph(
                    navGraph,
                    PreparingDrinkFragmentArgs(args.closeOnComplete).toBundle()
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists, so the window itself also fills the
        // screen along with the sheet sized on show.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun showSnackbar(text: String) {
        // The snackbar has no timeout and stays until the user taps OK; the empty action works
        // only because a Snackbar closes on any action click.
        val snackbar = Snackbar.make(
            binding.clContainer,
            text,
            Snackbar.LENGTH_INDEFINITE
        ).setAction(R.string.ok) { }
        snackbar.show()
    }
}
