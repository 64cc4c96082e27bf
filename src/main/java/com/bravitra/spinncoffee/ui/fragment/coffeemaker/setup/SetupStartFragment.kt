/*
 * Runs the first setup step. It plays a bundled video, and when the video ends it leads the user
 * through a chain of system checks and prompts. The chain runs as follows: the Bluetooth adapter
 * must exist, the GPS provider must be on, then on Android 12+ the Bluetooth permissions are
 * asked, then the user is asked to enable Bluetooth, then the setup permissions are asked, and
 * finally the app navigates to the connect-device step. Each launcher's callback starts the next
 * link. A refusal either offers the app settings or exits through the listener. The one player in
 * mediaPlayer is created and released in lifecycle callbacks chosen by API level.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.SetupManager
import com.bravitra.devicesdk.util.PermissionUtils
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupStartBinding
import com.bravitra.spinncoffee.ui.fragment.base.SetupFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import kotlinx.coroutines.launch

class SetupStartFragment :
  SetupFragment<FragmentSetupStartBinding>(FragmentSetupStartBinding::inflate) {
  /**
   * Non-null only between initializePlayer and releasePlayer. onResume treats null as "rebuild the
   * player".
   */
  private var mediaPlayer: ExoPlayer? = null

  /**
   * These launchers are registered as property initializers, so registration happens before the
   * fragment starts, as the Activity Result API requires. If any permission is denied, the
   * settings dialog is shown. Otherwise the flow moves on to the Bluetooth enable prompt.
   */
  private val requestModernBluetoothPermissionsLauncher =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
      permissions.isNotEmpty().takeIf { true }?.run {
        permissions.forEach { (_, value) ->
          if (!value) {
            showUserActionRequiredDialog(getString(R.string.setup_bluetooth_permissions))
            // The labeled return leaves the whole callback, so a denial never reaches
            // requestBluetoothEnable.
            return@registerForActivityResult
          }
        }
      }

      // Reached when every entry is true, and also when the result map is empty.
      requestBluetoothEnable()
    }

  /**
   * Result of the system prompt to turn Bluetooth on. Any code other than RESULT_OK, such as the
   * user declining, exits setup.
   */
  private val bluetoothEnableResultLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      when {
        // The bluetooth was successfully enabled, let's continue with the location permissions
        result.resultCode == Activity.RESULT_OK -> {
          requestLocationPermissions()
        }
        else -> listener?.exit()
      }
    }

  /**
   * Last link of the chain. Any denial shows the location-permission dialog. Full approval
   * navigates to the connect-device step.
   */
  private val requestSetupPermissionsLauncher =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
      permissions.isNotEmpty().takeIf { true }?.run {
        permissions.forEach { (_, value) ->
          if (!value) {
            showUserActionRequiredDialog(getString(R.string.setup_geo_permission_message))
            return@registerForActivityResult
          }
        }
      }

      // If we reach this point all permissions are granted.
      navigateSafe(SetupStartFragmentDirections.actionSetupStartFragmentToConnectDeviceFragment())
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Analytics
    Firebase.analytics.logEvent("setup_start", null)
      // Make sure touch is intercepted early on in case user swipes the screen very fast!
    binding.clContainer.requestDisallowInterceptTouchEvent(true)

    // Overwrites any earlier value each time this view is created.
    DevicesRepository.setupHappiness = SetupManager.SetupHappiness.HAPPY
  }

  override fun onStart() {
    super.onStart()
    // On API 24+ the player lives from onStart to onStop. Below 24 it lives from onResume to
    // onPause.
    if (Util.SDK_INT >= 24) {
      initializePlayer()
    }
  }

  override fun onResume() {
    super.onResume()
    // Below API 24, onPause released the player, so it is rebuilt on every resume.
    if (Util.SDK_INT < 24 || mediaPlayer == null) {
      initializePlayer()
    } else {
      // A pause without a stop keeps the player; playback paused by onPause goes on here.
      mediaPlayer?.play()
    }
    // The step label, a close handler that exits, and a full-screen bottom layout are applied
    // again on every resume.
    listener?.run {
      setStepResource(R.string.setup_step_0)
      setCloseHandler { exit() }
      setLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
        Gravity.BOTTOM
      )
    }
  }

  override fun onPause() {
    super.onPause()
    mediaPlayer?.pause()
    if (Util.SDK_INT < 24) {
      releasePlayer()
    }
  }

  override fun onStop() {
    super.onStop()
    if (Util.SDK_INT >= 24) {
      releasePlayer()
    }
  }

  private fun initializePlayer() {
    // A new player is built on each call. The caller's lifecycle pairing makes sure the previous
    // one was released.
    val exoPlayer = ExoPlayer.Builder(binding.vVideo.context).build()

    binding.vVideo.player = exoPlayer
    exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
    // Points at the bundled raw video by its resource id under this app's package.
    val uri = Uri.parse("android.resource://${requireActivity().packageName}/${R.raw.bezzera_setup}")
    val mediaItem = MediaItem.fromUri(uri)

    exoPlayer.apply {
      setMediaItem(mediaItem)
      playWhenReady = true
      addListener(
        object : Player.Listener {
          override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            // Repeat is off, so STATE_ENDED arrives once per playback. This is the only place that
            // starts checkPermissions.
            if (state == Player.STATE_ENDED) {
              checkPermissions()
            }
          }
        }
      )
      prepare()
      play()
    }
    mediaPlayer = exoPlayer
  }

  private fun releasePlayer() {
    mediaPlayer?.release()
    // Clearing the field lets onResume or onStart know a new player is needed.
    mediaPlayer = null
  }

  /**
   * The order of checks matters. Example on API 31 with Bluetooth off: permissions are granted,
   * then the enable prompt returns OK, then the setup permissions are granted, then the app
   * navigates. On API 30 with Bluetooth already on, it goes straight to
   * requestLocationPermissions.
   */
  private fun checkPermissions() {
    // Without a context both managers are null. A null BluetoothManager leads to the no-Bluetooth
    // alert, and a null LocationManager leads to the GPS alert.
    val locationManager = context?.let { ContextCompat.getSystemService(it, LocationManager::class.java) }
    val bluetoothManager =
      context?.let { ContextCompat.getSystemService(it, BluetoothManager::class.java) }
    val bluetoothAdapter: BluetoothAdapter? = bluetoothManager?.adapter
    when {
      bluetoothAdapter == null -> alertMessageNoBluetooth()
      locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true -> alertMessageNoGps()
      bluetoothAdapter.isEnabled != true -> {
        // On Android 12+ the permissions are asked first. Their callback then issues the enable
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) requestBluetoothPermissions() else requestBluetoothEnable()
      }
      // When Bluetooth is already on with Android 12+, the flow still passes through the
      // permission callback, which also launches the enable prompt before the setup permissions.
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> requestBluetoothPermissions()
      else -> requestLocationPermissions()
    }
  }

  private fun alertMessageNoBluetooth() {
    MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogCenter)
      .setTitle("Bluetooth is not supported")
      .setMessage("Use another phone where Bluetooth is supported")
      .setPositiveButton("Exit") { dialog, _ ->
        dialog.dismiss()
        listener?.exit()
      }
      .setIcon(android.R.drawable.ic_dialog_alert)
      .show()
  }

  private fun alertMessageNoGps() {
    val builder = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogCenter)
    // The dialog is not cancelable, so the user must choose. On API 24+, opening settings stops
    // this fragment and releases the player. Coming back rebuilds the player, replays the video
    // and checks again when it ends.
    builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
      .setCancelable(false)
      .setPositiveButton("Yes") { dialog, which ->
        lifecycleScope.launch {
          startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
      }
      .setNegativeButton("No") { dialog, which ->
        lifecycleScope.launch {
          Toast.makeText(attachedContext, "We need GPS to locate your coffee maker", Toast.LENGTH_SHORT).show()
          // Answering "No" ends setup.
          listener?.exit()
        }
      }

    builder.create().show()
  }

  /**
   * Asks the user to grant the bluetooth permissions. If the user declines a permission
   * a dialog pops up with the rationale message, so the user can either accept and be
   * redirected to the app settings screen, or cancel and leave the setup. If the permissions
   * are granted, move on to enabling bluetooth.
   *
   */
  private fun requestBluetoothPermissions() {
    requestModernBluetoothPermissionsLauncher.launch(PermissionUtils.BLUETOOTH_REQUIRED_PERMISSIONS)
  }

  /**
   * A SecurityException from the launch is turned into the Bluetooth-permissions dialog instead of
   * propagating.
   */
  private fun requestBluetoothEnable() {
    try {

      bluetoothEnableResultLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    } catch (e: SecurityException) {
      showUserActionRequiredDialog(getString(R.string.setup_bluetooth_permissions))
    }
  }

  /**
   * Asks the user to grant all permissions needed for the setup, if they are granted,
   * continue with the next step.
   *
   */
  private fun requestLocationPermissions() {
    requestSetupPermissionsLauncher.launch(PermissionUtils.SETUP_REQUIRED_PERMISSIONS)
  }

  /**
   * Both permission denials use this dialog. "Allow" opens the app's settings. "Deny" shows the
   * same message as a toast and exits setup.
   */
  private fun showUserActionRequiredDialog(message: String) {
    showMessageDialog(
      message = message,
      positiveButtonText = getString(R.string.allow),
      negativeButtonText = getString(R.string.deny),
      positiveButtonClick = { _, _ -> openAppSettings() },
      negativeButtonClick = { _, _ ->
        Toast.makeText(attachedContext, message, Toast.LENGTH_LONG).show()
        listener?.exit()
      }
    )
  }
  private fun openAppSettings() {
    // Does nothing if the fragment has no activity.
    activity?.run {
      val intent = Intent()
      intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
      intent.addCategory(Intent.CATEGORY_DEFAULT)
      val uri: Uri = Uri.parse("package:${requireContext().packageName}")
      intent.data = uri
      // The settings screen opens in a separate task, is not kept in history after the user leaves
      // it, and is hidden from recents.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
      intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
      startActivity(intent)
    }
  }
}
