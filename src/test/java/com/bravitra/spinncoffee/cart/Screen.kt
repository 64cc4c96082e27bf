package com.bravitra.spinncoffee.cart

import android.graphics.Rect
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.ProductsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.AppTestSupport.idle
import com.bravitra.spinncoffee.AppTestSupport.launch
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** What a user sees and does: the shown views of the windows, top window first, by id name or text. */
object Screen {
    private val app get() = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>)
            .filter { it.isShown }.reversed()
    }

    private fun tree(view: View): Sequence<View> = sequence {
        // What lies off the screen (another tab's page, a row scrolled away) is not seen.
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(tree(view.getChildAt(i)))
    }

    private fun top() = tree(windows().first())

    fun all(id: String): List<View> = app.resources.getIdentifier(id, "id", app.packageName).let { res -> top().filter { it.id == res }.toList() }

    fun view(id: String): View = all(id).firstOrNull() ?: error("no $id on the screen")

    fun text(id: String) = (view(id) as TextView).text.toString()

    /** True when a shown text of any window is, or else contains, text. */
    fun shows(text: String) = windows().any { root ->
        tree(root).any { (it as? TextView)?.text?.toString()?.contains(text) == true }
    }

    fun tap(view: View) {
        (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
        idle(1500)
    }

    fun tap(id: String) = tap(view(id))

    fun textView(text: String) = top().filterIsInstance<TextView>().let { views ->
        views.firstOrNull { it.text.toString() == text } ?: views.firstOrNull { it.text.contains(text) } ?: error("no \"$text\"")
    }

    fun tapText(text: String) = tap(textView(text))

    /** The back key, to the top window. */
    fun back() {
        val root = windows().first()
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle(1500)
    }

    /** A finger held on the view until the hold counts as long, moved dy pixels (up when negative) and lifted. */
    fun drag(view: View, dy: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, offset: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + offset, 0)
            .also { view.rootView.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, 0f)
        idle(ViewConfiguration.getLongPressTimeout() + 200L)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, dy * step / 10).also { idle(50) }
        send(MotionEvent.ACTION_UP, dy)
        idle(1500)
    }

    /** Starts the app from its launcher; a first start's onboarding is closed. */
    fun start() {
        launch()
        waitFor("the main screen") { windows().any { root -> tree(root).any { it.id == R.id.bottomTabs } } }
        idle(1000)
        if (windows().size > 1) back()
    }

    fun type(id: String, text: String) {
        (view(id) as EditText).setText(text)
        idle(300)
    }

    /** Lets the app run until what is expected shows (the cart's sync waits a second of real time). */
    fun waitFor(what: String = "", condition: () -> Boolean) {
        repeat(150) { if (condition()) return; idle(200) }
        assertTrue("waited for $what; the screen shows " + top().mapNotNull { (it as? TextView)?.text }.joinToString(" | "), condition())
    }

    /** A new account, signed in as through the registration form. */
    fun signIn(): User = await {
        UsersRepository.register(User(id = "", email = "u-${UUID.randomUUID()}@example.com").apply { password = "secret123" })
    }.getOrThrow().user.also { CartsRepository.setCart(null); BeanlistsRepository.setBeanlist(null) }

    /** Puts a product in the cart as its page's "Add to cart" does. */
    fun addToCart(slug: String) {
        val product = await { ProductsRepository.getProductBySlug(slug) }.getOrThrow()
        CartsRepository.addToCart(product, product.defaultVariant)
    }
}
