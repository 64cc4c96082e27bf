/*
 * Answers from the repository on every read, so nothing is cached here.
 */
package com.bravitra.spinncoffee.app

import com.bravitra.repos.UsersRepository

object UserPreferences {
    val isAuthenticated: Boolean
        get() = UsersRepository.isAuthorized()
}
