package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import androidx.lifecycle.withStarted
import com.bravitra.model.iot.Device
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.util.navigateSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the firmware release notes for the [device] and its [currentHostVersion]
 * from [DevicesRepository.getFirmwareReleaseNotes]. If there are any, the release
 * notes dialog is opened with the release note's version once the fragment is started.
 */
internal suspend fun checkHostVersion(
    device: Device,
    currentHostVersion: String,
    fragment: CoffeeMakerInitialFragment
) {
    // A null result means there are no notes for this version, so nothing is opened and no
    // thread switch happens.
    val note = DevicesRepository.getFirmwareReleaseNotes(
        device.thingName,
        currentHostVersion
    ) ?: return
    // Only the navigation moves to the main dispatcher; the repository call above stays on the
    // caller's context.
    withContext(Dispatchers.Main) {
        fragment.withStarted {
            fragment.navigateSafe(
                CoffeeMakerInitialFragmentDirections
                    .actionCoffeeMakerInitialFragmentToReleaseNotesDialogFragment(
                        note.version
                    )
            )
        }
    }
}
