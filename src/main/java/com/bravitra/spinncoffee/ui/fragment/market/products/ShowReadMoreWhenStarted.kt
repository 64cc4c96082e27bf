package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.lifecycle.withStarted
import com.bravitra.uicore.showIf

// The "read more" button is only offered when the curator notes run past five lines.
private suspend fun ProductFragment.showReadMoreWhenStarted() =
    lifecycle.withStarted {
        // Suspends until the lifecycle is at least STARTED, then toggles the button.
        binding.btnReadMoreNotes.showIf(binding.tvNotesFromCurator.lineCount > 5)
    }
