/*
 * Builds the navigation requests for routes that start at the coffee maker's initial screen. A
 * caller gets a NavDirections from a companion factory and passes it to a navigation controller,
 * which reads actionId to choose the route and arguments to fill the destination's Bundle. Routes
 * without arguments use ActionOnlyNavDirections with only an action id. Routes with arguments use
 * a private data class whose arguments getter writes each value under a fixed key, and the
 * destination must read it back under that same key. The three global routes forward to
 * CoffeeMakerNavigationDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.devicesdk.model.DeviceNotificationType
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning.CleaningStateMachine.ProcessState
import java.io.Serializable

/**
 * The private constructor blocks instances, so the companion factories are the only entry points.
 */
class CoffeeMakerInitialFragmentDirections private constructor() {
  /**
   * Holds the notification type for the error guide dialog; as a data class, two instances with
   * equal notificationType compare equal.
   */
  private data class ActionCoffeeMakerInitialFragmentToErrorGuideDialogFragment(
    public val notificationType: DeviceNotificationType
  ) : NavDirections {
    /**
     * Each private class fixes one action id, so the class itself decides which route is taken.
     */
    public override val actionId: Int = R.id.action_coffeeMakerInitialFragment_to_errorGuideDialogFragment

    /**
     * The getter builds a new Bundle on every read, so a change to one returned Bundle does not
     * show up in later reads.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The test checks the declared class, not the runtime value, and it tries Parcelable
        // first, so a type that implements both interfaces is stored with putParcelable. An enum
        // class reaches the Serializable branch because java.lang.Enum implements Serializable. A
        // type that is neither throws when arguments is read, not when the direction is created.
        if (Parcelable::class.java.isAssignableFrom(DeviceNotificationType::class.java)) {
          result.putParcelable("notificationType", this.notificationType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceNotificationType::class.java)) {
          result.putSerializable("notificationType", this.notificationType as Serializable)
        } else {
          throw UnsupportedOperationException(DeviceNotificationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The flag is stored as a primitive boolean, so the destination must read the "isSetup" key as a
   * boolean.
   */
  private data class ActionCoffeeMakerInitialFragmentToDeviceNameDialogFragment(
    public val isSetup: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_coffeeMakerInitialFragment_to_deviceNameDialogFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("isSetup", this.isSetup)
        return result
      }
  }

  /**
   * The type and video arguments are checked one after the other. If the video's class fails after
   * the type was already put, the exception drops the partly filled Bundle.
   */
  private data class ActionCoffeeMakerInitialFragmentToCleaningStartPopUpDialogFragment(
    public val type: NotificationCategory,
    public val video: VideoSubtitledEnum
  ) : NavDirections {
    public override val actionId: Int = R.id.action_coffeeMakerInitialFragment_to_cleaningStartPopUpDialogFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(NotificationCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          result.putParcelable("video", this.video as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          result.putSerializable("video", this.video as Serializable)
        } else {
          throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Uses the same "type" and "video" keys and the same checks as the cleaning pop-up, plus a third
   * "state" key for the cleaning process state.
   */
  private data class ActionCoffeeMakerInitialFragmentToCleaningParentDialogFragment(
    public val type: NotificationCategory,
    public val video: VideoSubtitledEnum,
    public val state: ProcessState
  ) : NavDirections {
    public override val actionId: Int = R.id.action_coffeeMakerInitialFragment_to_cleaningParentDialogFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(NotificationCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          result.putParcelable("video", this.video as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          result.putSerializable("video", this.video as Serializable)
        } else {
          throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // ProcessState goes through the same Parcelable-then-Serializable choice as the other two
        // arguments.
        if (Parcelable::class.java.isAssignableFrom(ProcessState::class.java)) {
          result.putParcelable("state", this.state as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProcessState::class.java)) {
          result.putSerializable("state", this.state as Serializable)
        } else {
          throw UnsupportedOperationException(ProcessState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The version is non-null here, so the destination always finds a string under "version".
   */
  private data class ActionCoffeeMakerInitialFragmentToReleaseNotesDialogFragment(
    public val version: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_coffeeMakerInitialFragment_to_releaseNotesDialogFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("version", this.version)
        return result
      }
  }

  /**
   * Both arguments default to null. putString still writes each key when the value is null, so the
   * destination finds the key present with a null value.
   */
  private data class ActionCoffeeMakerInitialFragmentToCheckDeviceAvailabilityFragment(
    public val shareType: String? = null,
    public val thingName: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_coffeeMakerInitialFragment_to_checkDeviceAvailabilityFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("shareType", this.shareType)
        result.putString("thingName", this.thingName)
        return result
      }
  }

  /**
   * Has the same keys and defaults as the device availability route and differs only in its action
   * id.
   */
  private data class ActionCoffeeMakerInitialFragmentToNoDeviceFragment(
    public val shareType: String? = null,
    public val thingName: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_coffeeMakerInitialFragment_to_noDeviceFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("shareType", this.shareType)
        result.putString("thingName", this.thingName)
        return result
      }
  }

  /**
   * isGuest is required and thingName is optional, so this Bundle always holds a boolean and may
   * hold a null string.
   */
  private data class ActionCoffeeMakerInitialFragmentToSetupDialogFragment(
    public val isGuest: Boolean,
    public val thingName: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_coffeeMakerInitialFragment_to_setupDialogFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("isGuest", this.isGuest)
        result.putString("thingName", this.thingName)
        return result
      }
  }

  /**
   * A number can't be null, so reviewsCount and starsCount default to -1 and -1.0f. For example, a
   * call that gives only productId produces a Bundle with reviewsCount -1, starsCount -1.0f, and
   * null for imageUri and reviewId.
   */
  private data class ActionCoffeeMakerInitialFragmentToAddReviewParentDialogFragment(
    public val productId: String? = null,
    public val imageUri: String? = null,
    public val reviewsCount: Int = -1,
    public val reviewId: String? = null,
    public val starsCount: Float = -1.0f
  ) : NavDirections {
    public override val actionId: Int = R.id.action_coffeeMakerInitialFragment_to_addReviewParentDialogFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("productId", this.productId)
        result.putString("imageUri", this.imageUri)
        result.putInt("reviewsCount", this.reviewsCount)
        result.putString("reviewId", this.reviewId)
        // starsCount is stored as a float, so reading it as an int or a double under "starsCount"
        // won't find it.
        result.putFloat("starsCount", this.starsCount)
        return result
      }
  }

  /**
   * Factories return the NavDirections interface, so callers never see the private data classes.
   */
  public companion object {
    /**
     * The factory passes its argument straight through; the Parcelable or Serializable check waits
     * until arguments is read.
     */
    public fun actionCoffeeMakerInitialFragmentToErrorGuideDialogFragment(notificationType: DeviceNotificationType): NavDirections = ActionCoffeeMakerInitialFragmentToErrorGuideDialogFragment(notificationType)

    /**
     * ActionOnlyNavDirections carries only the action id and returns an empty Bundle as its
     * arguments.
     */
    public fun actionCoffeeMakerInitialFragmentToOrderQueueFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_coffeeMakerInitialFragment_to_orderQueueFragment)

    public fun actionCoffeeMakerInitialFragmentToDeviceActionsDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_coffeeMakerInitialFragment_to_deviceActionsDialogFragment)

    /**
     * Passes isSetup through to the data class, which writes it under the "isSetup" key.
     */
    public fun actionCoffeeMakerInitialFragmentToDeviceNameDialogFragment(isSetup: Boolean): NavDirections = ActionCoffeeMakerInitialFragmentToDeviceNameDialogFragment(isSetup)

    public fun actionCoffeeMakerInitialFragmentToAboutDeviceDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_coffeeMakerInitialFragment_to_aboutDeviceDialogFragment)

    public fun actionCoffeeMakerInitialFragmentToXlWaterTankDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_coffeeMakerInitialFragment_to_xlWaterTankDialogFragment)

    /**
     * Both arguments are required; the factory passes them in the order the data class declares
     * them.
     */
    public fun actionCoffeeMakerInitialFragmentToCleaningStartPopUpDialogFragment(type: NotificationCategory, video: VideoSubtitledEnum): NavDirections = ActionCoffeeMakerInitialFragmentToCleaningStartPopUpDialogFragment(type, video)

    /**
     * The argument order must match the data class constructor, because the values are passed by
     * position.
     */
    public fun actionCoffeeMakerInitialFragmentToCleaningParentDialogFragment(
      type: NotificationCategory,
      video: VideoSubtitledEnum,
      state: ProcessState
    ): NavDirections = ActionCoffeeMakerInitialFragmentToCleaningParentDialogFragment(type, video,
        state)

    /**
     * The version is passed through unchanged and written under the "version" key.
     */
    public fun actionCoffeeMakerInitialFragmentToReleaseNotesDialogFragment(version: String): NavDirections = ActionCoffeeMakerInitialFragmentToReleaseNotesDialogFragment(version)

    /**
     * These defaults match the data class defaults, so calling with no arguments sends both keys
     * with null values.
     */
    public fun actionCoffeeMakerInitialFragmentToCheckDeviceAvailabilityFragment(
      shareType: String? = null,
      thingName: String? = null
    ): NavDirections = ActionCoffeeMakerInitialFragmentToCheckDeviceAvailabilityFragment(shareType,
        thingName)

    /**
     * Same shape as the availability factory, so one pair of shareType and thingName values can go
     * to either route.
     */
    public fun actionCoffeeMakerInitialFragmentToNoDeviceFragment(shareType: String? = null,
        thingName: String? = null): NavDirections = ActionCoffeeMakerInitialFragmentToNoDeviceFragment(shareType,
        thingName)

    /**
     * Leaving out thingName sends a null under that key next to the required isGuest flag.
     */
    public fun actionCoffeeMakerInitialFragmentToSetupDialogFragment(isGuest: Boolean,
        thingName: String? = null): NavDirections = ActionCoffeeMakerInitialFragmentToSetupDialogFragment(isGuest,
        thingName)

    public fun actionCoffeeMakerInitialFragmentToRecoveryDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_coffeeMakerInitialFragment_to_recoveryDialogFragment)

    public fun actionCoffeeMakerInitialFragmentToAssignButtonsDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_coffeeMakerInitialFragment_to_assignButtonsDialogFragment)

    public fun actionCoffeeMakerInitialFragmentToGuestModeDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_coffeeMakerInitialFragment_to_guestModeDialogFragment)

    /**
     * The positional call passes the five values in the same order the data class declares them,
     * which keeps the -1 and -1.0f defaults lined up with the right fields.
     */
    public fun actionCoffeeMakerInitialFragmentToAddReviewParentDialogFragment(
      productId: String? = null,
      imageUri: String? = null,
      reviewsCount: Int = -1,
      reviewId: String? = null,
      starsCount: Float = -1.0f
    ): NavDirections = ActionCoffeeMakerInitialFragmentToAddReviewParentDialogFragment(productId,
        imageUri, reviewsCount, reviewId, starsCount)

    /**
     * Like the other action-only routes, this one sends no arguments.
     */
    public fun actionCoffeeMakerInitialFragmentToCleaningListDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_coffeeMakerInitialFragment_to_cleaningListDialogFragment)

    /**
     * The global routes are delegated, so their action ids and any arguments come from
     * CoffeeMakerNavigationDirections and not from this class.
     */
    public fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    public fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    public fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
