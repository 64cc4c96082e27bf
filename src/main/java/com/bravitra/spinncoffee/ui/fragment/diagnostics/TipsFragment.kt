/*
 * Shows a list of tips read from a bundled JSON resource and gives the toolbar a title and a back
 * button. The view hooks up the list first, then a coroutine parses the resource off the main
 * thread and attaches the adapter only once the lifecycle permits.
 */
package com.bravitra.spinncoffee.ui.fragment.diagnostics

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravitra.model.iot.Tip
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentBleLogsBinding
import com.bravitra.spinncoffee.ui.adapter.diagnostics.TipsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TipsFragment : MenuFragment<FragmentBleLogsBinding>(
    FragmentBleLogsBinding::inflate
) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            rvLogItems.layoutManager = LinearLayoutManager(rvLogItems.context)
            // With no item animator, items appear without change animations when the adapter is
            // set.
            binding.rvLogItems.itemAnimator = null
            rvLogItems.addItemDecoration(
                ItemOffsetDecoration(
                    rvLogItems.context,
                    R.dimen.zero,
                    bottomItemOffsetId = R.dimen.twelve
                )
            )
        }

        // Runs on the IO dispatcher because opening and parsing the raw resource is blocking work.
        lifecycleScope.launch(Dispatchers.IO) {
            val tips = InputStreamReader(
                Application.appContext.resources.openRawResource(
                    R.raw.tips
                ),
                StandardCharsets.UTF_8
            ).use { reader ->
                Gson().fromJson<List<Tip>>(
                    reader,
                    object : TypeToken<List<Tip>>() {}.type
                )
            }
            // Gson returns null for an empty resource, so in that case no adapter is ever
            // attached.
            tips?.let {
                // Suspends until the lifecycle is at least CREATED, then runs the block on the
                // main thread, where the adapter can be set.
                lifecycle.withCreated {
                    binding.rvLogItems.adapter = TipsAdapter(it)
                }
            }
        }
    }

    override fun setupToolbar() {
        // Does nothing when no listener is attached.
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.tips)
            setToolbarActionVisible(false)
            setBackButtonVisible(true)
            setBackButtonAction {
                popBackStackSafe(this@TipsFragment)
            }
        }
    }
}
