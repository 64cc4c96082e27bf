/*
 * Names which setup step the stop-setup dialog closes or skips.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

enum class CloseSetupStep {
  SKIP_FILTER_CHANGE,
  SKIP_FIRMWARE_UPDATE,
  CLOSE_SETUP
}
