/*
 * Signs the user in with Login with Amazon and finishes with RESULT_OK once the backend session is
 * set up. The Amazon listener sends the returned access token to UsersRepository.loginAmazon. On
 * success, onLoginSuccess identifies the user to Intercom and Firebase, reconciles the cart,
 * subscribes to push and posts a sticky LoginEvent. UI steps wait for the lifecycle to reach
 * STARTED, so dialogs and finish never run while the activity is stopped.
 */
package com.bravitra.spinncoffee.ui.activities.auth

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.workflow.RequestContext
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.marketplace.user.AuthResponse
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.databinding.ActivityAuthBinding
import com.bravitra.spinncoffee.events.LoginEvent
import com.bravitra.spinncoffee.ui.activities.base.BaseActivity
import com.bravitra.spinncoffee.ui.fragment.auth.AuthHandler
import com.bravitra.spinncoffee.util.NotificationUtils
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.LazyThreadSafetyMode

class AuthActivity : BaseActivity(), AuthHandler {
    private val binding: ActivityAuthBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityAuthBinding.inflate(layoutInflater) }
    override val requestContext: RequestContext = RequestContext.create(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set first so that backing out, or cancelling the Amazon flow, reports cancellation to
        // the caller.
        setResult(RESULT_CANCELED)
        setContentView(binding.root)

        requestContext.registerListener(object : AuthorizeListener() {
            override fun onSuccess(result: AuthorizeResult) {
                lifecycleScope.launch {
                    // A failure whose message is null shows no dialog, and the user stays on this
                    // screen.
                    UsersRepository.loginAmazon(result.accessToken)
                        .onSuccess { lifecycle.withStarted { onLoginSuccess(it) } }
                        .onFailure { lifecycle.withStarted { it.message?.let(::showErrorDialog) } }
                }
            }

            override fun onError(ae: AuthError) {
                // Falls back to toString because AuthError may carry no message.
                lifecycleScope.launch { lifecycle.withStarted { showErrorDialog(ae.message ?: ae.toString()) } }
            }
            // Does nothing on purpose: the result stays RESULT_CANCELED and the activity stays
            // open.
            override fun onCancel(cancellation: AuthCancellation) {}
        })
    }

    override fun onResume() {
        super.onResume()
        // The Login with Amazon SDK delivers a pending authorization result to the listener only
        // through this call.
        requestContext.onResume()
    }

    override fun onLoginSuccess(data: AuthResponse) {
        lifecycleScope.launch {
            // Read before any other work so the local cart can be kept across login.
            val activeCart = CartsRepository.cart.value
            val userId = data.user.id
            val cartId = data.user.cartId
            // With a blank id, Intercom and Firebase identification are skipped, but cart and push
            // setup still run.
            if (userId.isNotBlank()) {
                val reg = Registration.create().withUserId(userId)
                if (!data.user.email.isNullOrBlank()) {
                    val userAttr = UserAttributes.Builder()
                        .withUserId(data.user.id)
                        .withName(data.user.fullName)
                        .withEmail(data.user.email)
                        .build()
                    reg.withUserAttributes(userAttr)
                }
                // The hash is set before loginIdentifiedUser so the identity is sent with it.
                if (!data.user.intercomHash.isNullOrBlank()) Intercom.client().setUserHash(data.user.intercomHash!!)
                Intercom.client().loginIdentifiedUser(reg)
                Firebase.analytics.setUserId(userId)
            }
            // A local cart with an id replaces the account's cart. One without an id is flagged
            // for update. Only with no local cart is the server cart loaded.
            if (activeCart != null && !activeCart.id.isNullOrBlank()) {
                data.user.cartId = activeCart.id
                UsersRepository.updateCartId(activeCart.id)
            } else if (activeCart != null) {
                activeCart.isNeedUpdate = true
                CartsRepository.setCart(activeCart)
            } else if (!cartId.isNullOrEmpty()) {
                // If the load fails, getOrNull stores a null cart.
                val cart = CartsRepository.getCart(cartId).getOrNull()
                CartsRepository.setCart(cart)
            }
            NotificationUtils.subscribePush()
            lifecycle.withStarted {
                EventBus.getDefault().postSticky(LoginEvent())
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
