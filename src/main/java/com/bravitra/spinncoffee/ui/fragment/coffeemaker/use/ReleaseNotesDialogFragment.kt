/*
 * Shows one release's feature list in a bottom sheet that fills the screen. When the view is
 * created it reads a bundled JSON array of release notes and picks the entry whose version matches
 * the navigation argument. It passes that entry's features to a vertical RecyclerView adapter. The
 * fragment is also the adapter's button listener, so a button in the list closes the dialog.
 * onStart resizes the window, which happens only once the dialog exists.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravitra.model.iot.ReleaseNote
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentReleaseNotesDialogBinding
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.ReleaseNoteFeaturesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

class ReleaseNotesDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentReleaseNotesDialogBinding>(
        FragmentReleaseNotesDialogBinding::inflate
    ), ReleaseNoteFeaturesAdapter.OnButtonClickListener {

    private val args: ReleaseNotesDialogFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The resource is parsed again on every view creation. The TypeToken keeps the
        // List<ReleaseNote> element type that erasure would otherwise lose, and use closes the
        // reader even when parsing throws.
        val rawReleaseNotes =
            InputStreamReader(
                resources.openRawResource(R.raw.release_notes),
                StandardCharsets.UTF_8
            ).use { reader ->
                Gson().fromJson<List<ReleaseNote>>(
                    reader,
                    object : TypeToken<List<ReleaseNote>>() {}.type
                )
            }
        binding.rvReleaseNotes.apply {
            // first throws NoSuchElementException if no note carries args.version, so every
            // version sent here must exist in the raw JSON.
            adapter = ReleaseNoteFeaturesAdapter(
                rawReleaseNotes.first { it.version == args.version }.features,
                this@ReleaseNotesDialogFragment
            )

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            itemAnimator = null

            addItemDecoration(
                ItemOffsetDecoration(
                    context, R.dimen.zero,
                    R.dimen.eight,
                    R.dimen.zero,
                    R.dimen.eight
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when no dialog has been created, and then the layout step is skipped.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * The adapter calls this for its button, which closes the sheet.
     */
    override fun onButtonClick() {
        dismiss()
    }
}
