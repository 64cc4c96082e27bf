/*
 * Exposes the user LiveData held by UsersRepository to the account screen without transforming it.
 */
package com.bravitra.spinncoffee.ui.fragment.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.UsersRepository

class AccountViewModel : ViewModel() {
    var user: LiveData<User?> = UsersRepository.user
}
