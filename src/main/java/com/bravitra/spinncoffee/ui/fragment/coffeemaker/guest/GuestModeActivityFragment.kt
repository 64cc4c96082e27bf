/*
 * Loads the guest activity list for the current device's thing name and shows it in a vertical
 * list, or an empty-state text when nothing is returned. A load runs once the view is created and
 * again on each swipe-to-refresh. Each load runs in the fragment's lifecycleScope: it shows the
 * refresh spinner, fetches through the repository, updates the views and then clears the spinner.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.guest

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentGuestModeActivityBinding
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.GuestActivitiesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hide
import com.bravitra.uicore.init
import com.bravitra.uicore.show
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GuestModeActivityFragment :
    BaseFragment<FragmentGuestModeActivityBinding>(FragmentGuestModeActivityBinding::inflate),
    SwipeRefreshLayout.OnRefreshListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself is passed as the refresh listener, so a pull-to-refresh gesture
        // reaches onRefresh.
        binding.srlPull.init(this)
        fillList()
        loadData()
    }

    private fun fillList() {
        binding.rvGuestActivity.layoutManager =
            LinearLayoutManager(binding.rvGuestActivity.context, RecyclerView.VERTICAL, false)
        binding.rvGuestActivity.addItemDecoration(
            ItemOffsetDecoration(
                binding.rvGuestActivity.context,
                R.dimen.zero,
                bottomItemOffsetId = R.dimen.one
            )
        )
    }

    override fun onRefresh() {
        loadData()
    }

    /**
     * Each call launches a separate coroutine, and neither caller uses the returned Job.
     */
    private fun loadData(): Job = lifecycleScope.launch {
        // withStarted suspends until the lifecycle is at least STARTED, so the binding is only
        // changed while the fragment is started.
        lifecycle.withStarted {
            binding.srlPull.isRefreshing = true
        }
        // Without a paired device or thing name there is nothing to load
        DeviceManager.device?.thingName?.let { thingName ->
            DevicesRepository.getGuestActivity(thingName).onSuccess { guestActivities ->
                lifecycle.withStarted {
                    if (guestActivities.isNotEmpty()) {
                        binding.tvEmpty.hide()
                        binding.rvGuestActivity.show()
                        // Each successful load builds a new adapter, which replaces the previous
                        // list.
                        binding.rvGuestActivity.adapter = GuestActivitiesAdapter(guestActivities)
                    } else {
                        binding.tvEmpty.show()
                        binding.rvGuestActivity.hide()
                    }

                }
            }.onFailure {
                lifecycle.withStarted {
                    // The toast shows the failure's message, which may be null.
                    Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // This step runs after a success, after a failure and when there is no thing name, so the
        // spinner is cleared in all three cases.
        lifecycle.withStarted {
            binding.srlPull.isRefreshing = false
        }
    }

}
