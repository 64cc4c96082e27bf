package com.bravitra.spinncoffee

import android.app.Activity
import android.os.Looper
import kotlinx.coroutines.async
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** Starting the app as its launcher does, and running it while the stand-ins answer. */
object AppTestSupport {
    /** Starts the stand-ins (stubs/start-services), once for the whole test run. */
    val services: Unit by lazy {
        val root = generateSequence(File("").absoluteFile) { it.parentFile }.first { File(it, "stubs/start-services").exists() }
        check(ProcessBuilder("bash", "stubs/start-services").directory(root).inheritIO().start().waitFor() == 0)
    }

    /** Starts the app from the launcher, or with the intent given (a link), as the system starts it when it isn't running. */
    fun launch(link: android.content.Intent? = null): ActivityController<MainActivity> {
        services
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher's activity is also the one that opens the app's links.
        val intent = link?.setComponent(launcher.component) ?: launcher
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<MainActivity>, intent).setup()
    }

    /** Lets the clock and the background threads move for ms. */
    fun idle(ms: Long = 2000) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((ms / 50).toInt()) {
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Runs a suspending call of the app's code to its end, the main looper going on meanwhile. */
    fun <T> await(block: suspend () -> T): T {
        val result = kotlinx.coroutines.GlobalScope.async(kotlinx.coroutines.Dispatchers.IO) { block() }
        while (!result.isCompleted) idle(100)
        idle(100)
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    fun Activity.findText(text: String) = window.decorView.let { root -> views(root).any { (it as? android.widget.TextView)?.text?.toString() == text } }

    private fun views(view: android.view.View): Sequence<android.view.View> = sequence {
        yield(view)
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
