package com.bravitra.spinncoffee.host

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's host here: starts the app through the manifest's launcher intent under Robolectric and
 * performs the steps of the file named by -Dapp.steps, one a line:
 * tap:ID, tap:"Text", type:ID=text, back, idle[:ms], allow / deny (answers the app's permission
 * request as the user would), shot:NAME (a PNG in target/shots, and the texts on the screen), pick:FILE / camera:FILE
 * (the user picks FILE in the app that was opened to choose a picture, or takes it as a photo), swipe:ID or
 * swipe:"Text" (a finger drawn leftwards across it). Activities that the app
 * starts for itself are started here too, and their results are handed back when they finish.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-mdpi", application = HostApplication::class)
class AppHost {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<Pair<ActivityController<out Activity>, Int?>>()
    private val top get() = stack.last().first.get()
    private var permissionRequest: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
    private var outsideRequest: org.robolectric.shadows.ShadowActivity.IntentForResult? = null

    @Test
    fun run() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(launcher, null)
        // A crash is printed before the app's crash reporter ends the process.
        val reporter = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> error.printStackTrace(); reporter?.uncaughtException(thread, error) }
        // With no steps, the host shows the first screen and then the one the app settles on.
        val steps = System.getProperty("app.steps")?.let { File(it).readLines().filter { line -> line.isNotBlank() } }
            .orEmpty().ifEmpty { listOf("shot:start", "idle:3000", "shot:home") }
        if (steps.first() != "shot:start") idle(3000)
        try {
            steps.forEach { step ->
                println("> $step")
                perform(step.trim())
                follow()
            }
        } finally {
            (app as HostApplication).saveDevice()
        }
    }

    private fun start(intent: Intent, requestCode: Int?) {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(type, intent)
        // Each screen the app shows is named as it comes up.
        (controller.get() as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    if (f !is NavHostFragment && f.javaClass != Fragment::class.java) println("  screen: ${f.javaClass.simpleName}")
                }
            }, true)
        println("  screen: ${type.simpleName}")
        stack += controller.setup() to requestCode
    }

    /** Starts what the top activity started, and hands results back from finished activities. */
    private fun follow() {
        repeat(10) {
            val shadow = shadowOf(top)
            if (top.isFinishing && stack.size > 1) {
                val (finished, requestCode) = stack.removeAt(stack.size - 1)
                val done = shadowOf(finished.get())
                finished.pause().stop().destroy()
                if (requestCode != null) {
                    shadowOf(top).receiveResult(finished.intent, done.resultCode, done.resultIntent)
                }
                idle(1000)
                return@repeat
            }
            val forResult = shadow.nextStartedActivityForResult ?: return
            val intent = forResult.intent
            if (intent.component?.packageName == app.packageName || intent.`package` == app.packageName) {
                if (intent.component == null) intent.component = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.let {
                    android.content.ComponentName(it.packageName, it.name)
                }
                start(intent, forResult.requestCode.takeIf { it >= 0 })
                idle(1000)
            } else if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
                permissionRequest = forResult
                println("  the system asks to allow: " + intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.joinToString())
            } else {
                if (forResult.requestCode >= 0) outsideRequest = forResult
                println("  (started outside the app: $intent ${intent.extras?.keySet()?.joinToString() ?: ""})")
            }
        }
    }

    private fun perform(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "tap" -> find(arg).let { view ->
                generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
                    ?: view.performClick()
                idle(1500)
            }
            "type" -> (find(arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
                .also { idle(500) }
            "back" -> windows().last().let { root ->
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                idle(1500)
            }
            "idle" -> idle(arg.toLongOrNull() ?: 2000)
            "allow", "deny" -> answerPermissions(verb == "allow")
            "pick", "camera" -> answerPicture(File(arg), verb == "camera")
            "swipe" -> swipeLeft(find(arg)).also { idle(1500) }
            "shot" -> shot(arg)
            else -> error("Unknown step: $step")
        }
    }

    /** The system's part of a permission request: the user allows or denies what the app asked for. */
    private fun answerPermissions(allow: Boolean) {
        val request = permissionRequest ?: error("No permission was asked for")
        permissionRequest = null
        val names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        if (allow) shadowOf(app).grantPermissions(*names)
        val results = IntArray(names.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        shadowOf(top).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results))
        idle(1500)
    }

    /**
     * The other app's part of a request for a picture: FILE is picked (its copy handed back), or taken as a photo
     * (written where the app's camera request asked for it).
     */
    private fun answerPicture(file: File, camera: Boolean) {
        val request = outsideRequest ?: error("No app was opened to choose a picture")
        outsideRequest = null
        val asked = listOf(request.intent) + (request.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)
            ?.filterIsInstance<Intent>().orEmpty())
        val result = Intent()
        if (camera) {
            val output = asked.firstOrNull { it.action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE }
                ?.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT) ?: error("No camera was asked for")
            app.contentResolver.openOutputStream(output)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        } else {
            val copy = File(app.cacheDir, "picked-" + file.name).also { file.copyTo(it, overwrite = true) }
            result.data = android.net.Uri.fromFile(copy)
        }
        shadowOf(top).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle(1500)
    }

    /** A finger drawn leftwards across the view, from 90% to 10% of its width. */
    private fun swipeLeft(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val y = at[1] + view.height / 2f
        val from = at[0] + view.width * 0.9f
        val to = at[0] + view.width * 0.1f
        val start = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, time: Long) =
            android.view.MotionEvent.obtain(start, time, action, x, y, 0).also { view.rootView.dispatchTouchEvent(it); it.recycle() }
        send(android.view.MotionEvent.ACTION_DOWN, from, start)
        for (i in 1..10) send(android.view.MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, start + i * 16L)
        send(android.view.MotionEvent.ACTION_UP, to, start + 176)
    }

    /** Runs the main looper and lets the clock and the background threads move for ms. */
    private fun idle(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((ms / 50).toInt()) {
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        looper.idle()
    }

    /** The root views of the windows on the screen, bottom first. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val shown = views.filter { it.isShown }
        // A window that covers the whole screen hides the ones below it.
        val cover = shown.indexOfLast { it.width >= shown.first().width && it.height >= shown.first().height }
        return shown.drop(maxOf(cover, 0))
    }

    /** The views of a window that show on the screen, outer first. */
    private fun views(root: View, offScreen: Boolean = false): Sequence<View> = sequence {
        if (!root.isShown || !(offScreen || root.getGlobalVisibleRect(android.graphics.Rect()))) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i), offScreen))
    }

    private fun find(what: String, scrolled: Boolean = false): View {
        val text = what.removeSurrounding("\"").takeIf { what.startsWith("\"") }
        // A dialog takes the taps: only the top window is searched.
        for (root in windows().takeLast(1)) {
            // What is further down a scrolling list is scrolled to first, as the user would.
            val shown = if (scrolled) views(root, offScreen = true) else views(root)
            val found = if (text != null) {
                shown.filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
                    ?: shown.filterIsInstance<TextView>().firstOrNull { it.text.contains(text, true) }
            } else {
                val id = app.resources.getIdentifier(what, "id", app.packageName)
                    .takeIf { it != 0 } ?: app.resources.getIdentifier(what, "id", "android")
                shown.firstOrNull { id != 0 && it.id == id }
            }
            if (found != null && scrolled) {
                found.requestRectangleOnScreen(android.graphics.Rect(0, 0, found.width, found.height), true)
                idle(500)
            }
            if (found != null) return found
        }
        if (!scrolled) return find(what, true)
        error("Nothing on the screen matches $what")
    }

    private fun shot(name: String) {
        val roots = windows()
        val width = roots.first().width
        val height = roots.first().height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots.forEachIndexed { index, root ->
            val params = root.layoutParams as? WindowManager.LayoutParams
            if (index > 0 && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val gravity = params?.gravity ?: Gravity.TOP
            val x = if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL) (width - root.width) / 2f else 0f
            val y = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL -> (height - root.height) / 2f
                Gravity.BOTTOM -> (height - root.height).toFloat()
                else -> 0f
            }
            canvas.save()
            canvas.translate(x, y)
            root.draw(canvas)
            canvas.restore()
        }
        val file = File("target/shots/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  shot ${file.path} (${top.javaClass.simpleName})")
        roots.forEach { root ->
            views(root).forEach { view ->
                val id = if (view.id > 0) runCatching { app.resources.getResourceEntryName(view.id) }.getOrNull() else null
                val text = (view as? TextView)?.let { if (it is EditText && it.text.isEmpty()) it.hint else it.text }
                if (!text.isNullOrBlank()) println("  ${id?.let { "[$it] " } ?: ""}$text")
            }
        }
    }
}
