/*
 * Shows the coffee maker's slots from the cookbook in RecipesRepository as a full-screen dialog,
 * with system slots listed before user slots. Tapping a slot finds its recipe and opens recipe
 * selection with the recipe id, the list position and a slug. The right icon opens a reset dialog.
 * Its Int result comes back through setResultHandler into resetSlot, which refreshes slot status,
 * asks the repository to reset slots on the current device, then syncs the cookbook in the app
 * scope.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.assign

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.Slot
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentAssignButtonsBinding
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.SlotsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AssignButtonsDialogFragment :
    DialogAnalyticsFragment<FragmentAssignButtonsBinding>(FragmentAssignButtonsBinding::inflate),
    SlotsAdapter.OnItemClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ibLeftIcon.setOnClickListener {
            popBackStackSafe(this)
        }

        binding.ivRightIcon.setOnClickListener {
            navigateSafe(
                this,
                AssignButtonsDialogFragmentDirections.actionAssignButtonsDialogFragmentToResetSlotDialogFragment()
            )
        }

        binding.rvRecipes.layoutManager = LinearLayoutManager(
            binding.rvRecipes.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.rvRecipes.isNestedScrollingEnabled = false
        binding.rvRecipes.itemAnimator = null
        // The observer is tied to the view's lifecycle, and each non-null cookbook builds a new
        // adapter. A null cookbook leaves the current list as it is.
        RecipesRepository.cookbook.observe(viewLifecycleOwner) {
            it?.let { ckbk ->
                val userSlots = ckbk.getUserSlots()
                val sysSlots = ckbk.getSystemSlots()
                // Positions count system slots first. With two system slots, the first user slot
                // is at position 2, and that position is what gets passed on.
                binding.rvRecipes.adapter = SlotsAdapter(sysSlots + userSlots) { slot, position ->
                    val recipe = RecipesRepository.findById(slot.recipeId ?: "")
                    // If no recipe is found, a null id is passed and the slug falls back to
                    // "espresso".
                    val recipeSlug = recipe?.slug ?: "espresso"
                    navigateSafe(
                        this,
                        AssignButtonsDialogFragmentDirections.actionAssignButtonsDialogFragmentToSelectRecipeDialogFragment(
                            recipe?.id, position, recipeSlug
                        )
                    )
                }
            }
        }

        // Listens for the Int that the reset dialog stores under SLOT_NUMBER for this destination.
        setResultHandler<Int>(this, R.id.assignButtonsDialogFragment, ResetSlotDialogFragment.SLOT_NUMBER) { slotNumber ->
            resetSlot(slotNumber)
        }
    }

    /**
     * Does the same lookup and navigation as the click lambda given to SlotsAdapter.
     */
    override fun onItemClick(slot: Slot, position: Int) {
        val recipe = RecipesRepository.findById((slot.recipeId ?: ""))
        val recipeSlug = recipe?.slug ?: "espresso"
        navigateSafe(
            this,
            AssignButtonsDialogFragmentDirections.actionAssignButtonsDialogFragmentToSelectRecipeDialogFragment(
                recipe?.id, position, recipeSlug
            )
        )
    }

    /**
     * Resets the slot through the repository and sets the cookbook's state
     * with the response
     */
    private fun resetSlot(slotNumber: Int) = lifecycleScope.launch {
        // The slot status is updated and the current cookbook published again before the network
        // call.
        val oldCookbook = RecipesRepository.cookbook.value
        oldCookbook?.updateSlotsStatus()
        RecipesRepository.setCookbook(oldCookbook)

        // With no connected device, only that local status update happens.
        val thingName = DeviceManager.device?.thingName ?: return@launch

        // A negative slot number is passed on as null
        val updateSlot = if (slotNumber > ResetSlotDialogFragment.SLOT_ALL) slotNumber else null
        val result = RecipesRepository.resetSlots(thingName, updateSlot)
        val newCookbook = result.getOrNull()

        // The thingName check drops the result if a different device became current while the
        // reset was running.
        if (result.isSuccess && thingName == DeviceManager.device?.thingName) {
            RecipesRepository.setCookbook(newCookbook)
            // Synced in the app scope so it is not cancelled with the fragment's lifecycle
            Application.instance.appScope.launch(Dispatchers.IO) {
                // The sync runs on the IO dispatcher.
                RecipesRepository.syncCookbook(thingName)
            }
        }

        result.exceptionOrNull()?.apply {
            // withStarted waits until the lifecycle is started, so the toast and the crash report
            // are not made while the fragment is in the background.
            lifecycle.withStarted {
                Toast.makeText(
                    attachedContext,
                    this@apply.message,
                    Toast.LENGTH_SHORT,

                    ).show()
                FirebaseCrashlytics.getInstance().recordException(this@apply)
            }
        }
    }

}
