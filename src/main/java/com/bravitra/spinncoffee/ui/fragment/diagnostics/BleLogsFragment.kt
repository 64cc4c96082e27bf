/*
 * Shows the BLE connection log files in a vertical list and lets the user share any tapped file
 * through the system chooser. The file list is read on the IO dispatcher and handed to a
 * FilesAdapter once the lifecycle is at least created. Taps come back through the adapter's
 * OnItemClick callback, which this fragment implements, and each shared file is sent as a content
 * URI rather than a raw path.
 */
package com.bravitra.spinncoffee.ui.fragment.diagnostics

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitra.devicesdk.util.ConnectionLog
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentBleLogsBinding
import com.bravitra.spinncoffee.ui.adapter.diagnostics.FilesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class BleLogsFragment :
    MenuFragment<FragmentBleLogsBinding>(FragmentBleLogsBinding::inflate), FilesAdapter.OnItemClick {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvLogItems.layoutManager = LinearLayoutManager(binding.rvLogItems.context, LinearLayoutManager.VERTICAL, false)
        // With no item animator, list updates redraw in place without animations.
        binding.rvLogItems.itemAnimator = null
        lifecycleScope.launch(Dispatchers.IO) {
            // A null result leaves the list without an adapter, so nothing is shown.
            ConnectionLog.getBLELogs()?.let { files ->
                lifecycle.withCreated {
                    // withCreated runs this block on the main thread, where views may be touched.
                    binding.rvLogItems.adapter = FilesAdapter(files, this@BleLogsFragment)
                }
            }
        }
    }

    override fun onItemClick(item: File, position: Int) {
        // The authority read from file_prov must match a FileProvider declared for the app, or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            Application.appContext,
            Application.appContext.getString(R.string.file_prov),
            item
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
        // The wildcard MIME type lets any app that accepts a stream offer itself in the chooser.
        shareIntent.type = "*/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(shareIntent, "Share Logs"))
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.ble_logs)
            setToolbarActionVisible(false)
            setBackButtonVisible(true)
            setBackButtonAction {
                // Inside apply the receiver is the listener, so the qualified this is needed to
                // pop this fragment's back stack.
                this@BleLogsFragment.popBackStackSafe()
            }
        }
    }
}
