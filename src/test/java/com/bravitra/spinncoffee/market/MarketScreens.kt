package com.bravitra.spinncoffee.market

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.AppTestSupport.idle
import com.bravitra.spinncoffee.AppTestSupport.launch
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import org.junit.Assert.assertTrue
import java.util.UUID

/** The market's screens as a user meets them: started from the launcher, taps on what shows, text typed in. */
internal object MarketScreens {
    /** Starts the app (signed in with a new account when asked) and closes the first start's welcome. */
    fun start(signedIn: Boolean = false): MainActivity {
        if (signedIn) await {
            UsersRepository.register(User(id = "", email = "market-${UUID.randomUUID()}@example.com")
                .apply { password = "secret123"; _firstName = "Ann"; _lastName = "Lee" })
        }.getOrThrow()
        val activity = launch().get()
        idle(3000)
        (activity.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).childFragmentManager.fragments
            .firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("OnBoardingDialogFragment") as? DialogFragment }
            ?.dismiss()
        idle(500)
        return activity
    }

    val MainActivity.market get() = Navigation.findNavController(this, R.id.marketNavHostFragment)

    /** The fragment of the market tab's screen (or dialog) of type T. */
    inline fun <reified T : Fragment> MainActivity.screen(): T =
        FragmentManager.findFragment<Fragment>(findViewById<View>(R.id.marketNavHostFragment)!!).childFragmentManager
            .findFragmentById(R.id.marketNavHostFragment)!!.childFragmentManager.fragments.filterIsInstance<T>().single()

    /** The views of the windows on the screen, the top window first. */
    @Suppress("UNCHECKED_CAST")
    fun views(): Sequence<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        fun all(view: View): Sequence<View> = sequence {
            if (!view.isShown) return@sequence
            yield(view)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
        }
        return roots.reversed().asSequence().flatMap { all(it) }
    }

    /** The view with this id, one on the screen before one scrolled away. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> view(id: Int): T = views().filter { it.id == id }.toList()
        .let { found -> found.firstOrNull { it.getGlobalVisibleRect(Rect()) } ?: found.first() } as T

    fun text(id: Int) = view<TextView>(id).text.toString()

    fun texts(id: Int) = views().filter { it.id == id }.map { (it as TextView).text.toString() }.toList()

    fun tap(view: View) {
        val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
        assertTrue("$target is not enabled", target.isEnabled)
        target.performClick()
        idle(1500)
    }

    fun tap(id: Int) = tap(view<View>(id))

    fun tap(text: String) = tap(views().first { (it as? TextView)?.text?.toString() == text })

    fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
        idle(500)
    }
}
