/*
 * Shows an indexed, scrollable list of the states of one country, marks the current state, and
 * sends the tapped state back to the previous screen. Once the view exists, a coroutine reads the
 * app settings. When the fragment is started, it checks that the settings are present, loads the
 * states for the country in the navigation arguments, and hands them with the current state id to
 * fillList. fillList sets up the list and the adapter, and this fragment receives the row taps and
 * closes the screen with the chosen state as its result.
 */
package com.bravitra.spinncoffee.ui.fragment.base.shipping

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.State
import com.bravitra.repos.AddressesRepository
import com.bravitra.repos.AppSettingsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentStateBinding
import com.bravitra.spinncoffee.ui.adapter.shipping.StateWithIndexListAdapter
import com.bravitra.spinncoffee.ui.fragment.account.shipping.StateFragmentArgs
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.setResultAndClose
import kotlinx.coroutines.launch

abstract class BaseStateFragment : MenuFragment<FragmentStateBinding>(FragmentStateBinding::inflate),
    StateWithIndexListAdapter.OnItemClickListener {

    /**
     * Navigation arguments: country.id decides which states are loaded, and stateId picks the row
     * that starts selected.
     */
    protected val args: StateFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // UI work waits in whenStarted, which suspends until the lifecycle is at least STARTED, so
        // the toast and the list are shown only while the fragment is started.
        lifecycleScope.launch {
            val appSettings = AppSettingsRepository.appSettings
            whenStarted {
                // A missing settings value stops the screen before any states are loaded, even
                // though the states themselves come from AddressesRepository.
                if (appSettings == null) {
                    Toast.makeText(
                        attachedContext,
                        R.string.response_conversion_error,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@whenStarted
                }

                // Only the states of the country passed in the arguments are requested; fillList
                // also accepts a null result.
                val states = AddressesRepository.statesByCountry(args.country.id)
                fillList(states, args.stateId)
            }
        }
    }

    override fun setupToolbar() {
        // no toolbar
    }

    /**
     * Returns the tapped state under the key STATE, which the receiving screen must use to read
     * it.
     */
    override fun onStateItemClick(state: State, position: Int) {
        setResultAndClose(this, "STATE", state)
    }

    internal fun fillList(states: List<State>?, stateId: String?) {
        binding.rvStates.layoutManager =
            LinearLayoutManager(binding.rvStates.context, RecyclerView.VERTICAL, false)

        val divider: DividerItemDecoration =
            DividerItemDecoration(binding.rvStates.context, RecyclerView.VERTICAL)
        val dividerDrawable: Drawable? =
            ResourcesCompat.getDrawable(resources, R.drawable.divider_default_shadow, null)
        if (dividerDrawable != null) {
            divider.setDrawable(dividerDrawable)
        }

        binding.rvStates.addItemDecoration(divider)

        // This stays -1 when the list is null or no state id equals stateId; otherwise it is the
        // first matching index, so a match at the fourth entry gives 3.
        var selectedPosition = -1
        if (states != null) {
            for ((index, state) in states.withIndex()) {
                if (state.id == stateId) {
                    selectedPosition = index
                    break
                }
            }
        }

        binding.rvStates.adapter = StateWithIndexListAdapter(selectedPosition).apply {
            // The fragment itself is the listener, so taps on this adapter's rows reach
            // onStateItemClick.
            setOnItemClickListener(this@BaseStateFragment)
            setDataSource(states)
        }
        binding.rvStates.setIndexBarVisibility(
            true
        )

        // Index 0 is already at the top and -1 means no match, so only a later match scrolls,
        // putting that row flush with the top edge.
        if (selectedPosition > 0) {
            (binding.rvStates.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                selectedPosition,
                0
            )
        }
    }
}
