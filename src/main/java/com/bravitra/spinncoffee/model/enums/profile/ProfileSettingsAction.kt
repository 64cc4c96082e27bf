/*
 * Names the two actions on the user picture in profile settings.
 */
package com.bravitra.spinncoffee.model.enums.profile

enum class ProfileSettingsAction {
    CHOOSE_USER_PIC,
    REMOVE_USER_PIC
}
