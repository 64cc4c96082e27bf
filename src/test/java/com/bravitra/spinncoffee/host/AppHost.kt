package com.bravitra.spinncoffee.host

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.net.Uri
import com.bravitra.repos.NotificationsRepository
import com.bravitra.spinncoffee.service.push.SpinnFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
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
import android.widget.AdapterView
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
import standin.machine.MachineScanner
import java.io.File
import java.time.Duration

/**
 * The app's host here: starts the app through the manifest's launcher intent under Robolectric and
 * performs the steps of the file named by -Dapp.steps, one a line:
 * tap:ID, tap:"Text", type:ID=text, back, idle[:ms], allow / deny (answers the app's permission
 * request as the user would; allow:PERMISSION grants one in the system's settings), shot:NAME (a PNG in
 * target/shots, and the texts on the screen), push:key=value;key=value (a message from Firebase Cloud
 * Messaging), notification (taps the latest notification), link:URL (opens a link with the app, as a tap on it or the camera's QR code reader does; as the first step it starts the app),
 * camera:FILE (the camera sees the picture in FILE from then on; or, when the app opened another app to take a
 * photo, FILE is taken), pick:FILE (FILE is picked in the app that was opened to choose a picture), network:off|on (the phone's network),
 * scroll:ID or scroll:"Text" (until it shows),
 * swipe:ID=up|down|left (a finger drawn up or down over the view: scrolls on, or pulls to refresh; or leftwards
 * across it), tap:ID or tap:"Text" scroll to what is further down a list first,
 * widget:PROVIDER (places a home-screen widget and runs its configuration), home:NAME (a shot of the
 * placed widget), widget-tap:ID (taps a view of it).
 * Activities that the app starts for itself are started here too, and their results are handed back
 * when they finish.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-mdpi", application = HostApplication::class, shadows = [MachineScanner::class, HostServices::class])
class AppHost {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<Pair<ActivityController<out Activity>, Int?>>()
    private val top get() = stack.last().first.get()
    private var permissionRequest: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
    private var outsideRequest: org.robolectric.shadows.ShadowActivity.IntentForResult? = null

    @Test
    fun run() {
        // The phone's Bluetooth is on and it has a barometer; the stand-in coffee makers are in range of its scans.
        HostPhone.setUp(app)
        // With no steps, the host shows the first screen and then the one the app settles on.
        var steps = System.getProperty("app.steps")?.let { File(it).readLines().filter { line -> line.isNotBlank() } }
            .orEmpty().ifEmpty { listOf("shot:start", "idle:3000", "shot:home") }
        // A link as the first step starts the app with it, as a tap on a link does when the app isn't running.
        if (steps.first().startsWith("link:")) {
            start(link(steps.first().removePrefix("link:")), null)
            steps = steps.drop(1)
        } else start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null)
        if (steps.firstOrNull() != "shot:start") idle(3000)
        try {
            steps.forEach { step ->
                println("> $step")
                val toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
                perform(step.trim())
                follow()
                // A toast that came up meanwhile is read out.
                if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            }
        } finally {
            (app as HostApplication).saveDevice()
        }
    }

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.packageName).let { link ->
        link.setComponent(app.packageManager.resolveActivity(link, 0)!!.activityInfo.let { ComponentName(it.packageName, it.name) })
    }

    private fun start(intent: Intent, requestCode: Int?) {
        // A new task that clears the old one replaces every activity; a single-task activity that
        // runs already gets the intent on top of its task.
        if (stack.isNotEmpty() && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).first.pause().stop().destroy()
        }
        val running = stack.indexOfFirst { it.first.get().javaClass.name == intent.component!!.className }
        if (running >= 0 && app.packageManager.getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            while (stack.size - 1 > running) stack.removeAt(stack.size - 1).first.pause().stop().destroy()
            // As on a device, the activity is paused for the new intent and resumes after it.
            stack[running].first.pause().newIntent(intent).resume()
            println("  new intent: ${intent.component!!.shortClassName} ${intent.action ?: ""} ${intent.data ?: ""}")
            return
        }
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
            } else if (intent.action == android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE) {
                // The system's request to switch Bluetooth on: it is on here, so the system answers at once.
                shadowOf(top).receiveResult(intent, Activity.RESULT_OK, Intent())
                println("  the system: Bluetooth is on")
                idle(1000)
            } else if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
                permissionRequest = forResult
                println("  the system asks to allow: " + intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.joinToString())
            } else {
                if (forResult.requestCode >= 0) outsideRequest = forResult
                // What the user shares (a link) is shown as the share sheet would show it.
                val shared = (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent).getStringExtra(Intent.EXTRA_TEXT)
                println("  (started outside the app: $intent ${intent.extras?.keySet()?.joinToString() ?: ""}${shared?.let { " text: $it" } ?: ""})")
            }
        }
    }

    private fun perform(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "tap" -> find(arg).let { view ->
                // A row of a plain list (a spinner's choices) is picked through its list; a finger on a
                // disabled view does nothing.
                val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AdapterView<*> }
                if (target != null && !target.isEnabled) println("  (not enabled)")
                else (target?.parent as? AdapterView<*>)?.takeIf { !target.isClickable }
                    ?.let { list -> list.getPositionForView(target).let { list.performItemClick(target, it, list.getItemIdAtPosition(it)) } }
                    ?: (target ?: view).performClick()
                idle(1500)
            }
            "type" -> (find(arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
                .also { idle(500) }
            "drag" -> drag(find(arg.substringBefore('=')), arg.substringAfter('=').toFloat())
            "back" -> windows().last().let { root ->
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                idle(1500)
            }
            "idle" -> idle(arg.toLongOrNull() ?: 2000)
            "allow" -> if (arg.isEmpty()) answerPermissions(true) else shadowOf(app).grantPermissions(arg)
            "deny" -> answerPermissions(false)
            "push" -> push(arg.split(';').associate { it.substringBefore('=') to it.substringAfter('=') })
            "notification" -> shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.maxBy { it.`when` }
                .contentIntent?.send().also { idle(1500) } ?: println("  (the notification opens nothing)")
            "widget" -> placeWidget(arg)
            // Until the app gives the widget its views, the home screen shows the initial layout.
            "home" -> (shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId)
                ?: View.inflate(app, widgetLayout, null)).let { view ->
                val density = app.resources.displayMetrics.density
                view.measure(View.MeasureSpec.makeMeasureSpec((320 * density).toInt(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((140 * density).toInt(), View.MeasureSpec.EXACTLY))
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                draw(arg, listOf(view))
            }
            "widget-tap" -> shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId)
                .findViewById<View>(app.resources.getIdentifier(arg, "id", app.packageName))!!.performClick().also { idle(1500) }
            "link" -> start(link(arg), null).also { idle(1500) }
            "camera" -> File(arg).also { require(it.isFile) { "No picture $arg" } }
                .let { if (outsideRequest != null) answerPicture(it, true) else HostCamera.picture = it }
            "pick" -> answerPicture(File(arg), false)
            "network" -> shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setDefaultNetworkActive(arg != "off")
            "swipe" -> find(arg.substringBefore('=')).let { view ->
                if (arg.endsWith("=left")) swipeLeft(view).also { idle(1500) } else swipe(view, arg.endsWith("=down"))
            }
            "shot" -> shot(arg)
            // The user scrolls until the view shows.
            "scroll" -> find(arg, onScreen = false).let { view ->
                view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
                idle(500)
            }
            else -> error("Unknown step: $step")
        }
    }

    // A phone never gives a widget id twice (the app keeps each widget's recipes under its id).
    private var widgetId = (System.currentTimeMillis() / 1000 % 1_000_000).toInt()
    private var widgetLayout = 0

    /** The home screen's part: places a widget of the provider and runs the configuration it names. */
    @Suppress("UNCHECKED_CAST")
    private fun placeWidget(provider: String) {
        val component = ComponentName(app, "com.bravitra.spinncoffee.ui.widget.app.$provider")
        val info = app.packageManager.getReceiverInfo(component, PackageManager.GET_META_DATA)
        val xml = app.resources.getXml(info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        val android = "http://schemas.android.com/apk/res/android"
        var layout = 0
        var configure: String? = null
        while (xml.next() != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
            if (xml.eventType == org.xmlpull.v1.XmlPullParser.START_TAG && xml.name == "appwidget-provider") {
                layout = xml.getAttributeResourceValue(android, "initialLayout", 0)
                configure = xml.getAttributeValue(android, "configure")
            }
        }
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(AppWidgetProviderInfo().also {
            it.provider = component
            it.initialLayout = layout
            it.configure = configure?.let { name -> ComponentName(app, name) }
        })
        widgetLayout = layout
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true)
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(++widgetId, component)
        idle(1500)
        configure?.let {
            start(Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app, it)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId), null)
            idle(1500)
        }
    }

    /** Firebase Cloud Messaging's part: a token for this install (once), then the message; prints what shows. */
    private fun push(data: Map<String, String>) {
        val service = Robolectric.buildService(SpinnFirebaseMessagingService::class.java).create().get()
        if (NotificationsRepository.androidDeviceToken == null) {
            service.onNewToken("host-" + java.util.UUID.randomUUID())
            idle(2000)
        }
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val before = manager.allNotifications.toSet()
        // Firebase hands messages over on a thread of its own.
        val delivery = Thread { service.onMessageReceived(RemoteMessage.Builder("host@fcm.example").setData(data).build()) }
        delivery.start()
        while (delivery.isAlive) idle(100)
        idle(1000)
        val shown = manager.allNotifications.filter { it !in before }
        shown.forEach {
            println("  notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
        if (shown.isEmpty()) println("  (no notification shows)")
    }

    /** A finger drawn over the middle of the view's part on the screen, from 80% of its height to 20% (or back when down). */
    private fun swipe(view: View, down: Boolean) {
        val shown = android.graphics.Rect().also { view.getGlobalVisibleRect(it) }
        val x = shown.exactCenterX()
        val (top, bottom) = shown.top + shown.height() * 0.2f to shown.top + shown.height() * 0.8f
        val start = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) = android.view.MotionEvent.obtain(start, start + step * 20L, action, x,
            if (down) top + (bottom - top) * step / 10 else bottom - (bottom - top) * step / 10, 0)
            .also { view.rootView.dispatchTouchEvent(it) }.recycle()
        send(android.view.MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) send(android.view.MotionEvent.ACTION_MOVE, step)
        send(android.view.MotionEvent.ACTION_UP, 10)
        // The views' own animations (a refresh spinner's, whose end starts the refresh) move on as the
        // screen is drawn, as on a device; Robolectric's stepping of them never tells the view they ended.
        val canvas = Canvas(Bitmap.createBitmap(view.rootView.width, view.rootView.height, Bitmap.Config.ARGB_8888))
        repeat(30) {
            windows().forEach { root ->
                val info = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(root)
                info.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }.setLong(info, android.os.SystemClock.uptimeMillis())
                root.draw(canvas)
            }
            idle(50)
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
     * Step drag:ID=dy or drag:"Text"=dy: a finger held on the view until the hold counts as long, moved dy
     * pixels (up when negative) and lifted, as a list's row is moved to another place.
     */
    private fun drag(view: View, dy: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val down = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, offset: Float) = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
            action, x, y + offset, 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
        send(android.view.MotionEvent.ACTION_DOWN, 0f)
        idle(android.view.ViewConfiguration.getLongPressTimeout() + 200L)
        for (step in 1..10) send(android.view.MotionEvent.ACTION_MOVE, dy * step / 10).also { idle(50) }
        send(android.view.MotionEvent.ACTION_UP, dy)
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
            HostPhone.tick(app)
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
    private fun views(root: View, onScreen: Boolean = true): Sequence<View> = sequence {
        if (!root.isShown || onScreen && !root.getGlobalVisibleRect(android.graphics.Rect())) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i), onScreen))
    }

    /** A view of the top window, on the screen or (onScreen false) scrolled out of it. */
    private fun find(what: String, onScreen: Boolean = true): View {
        val text = what.removeSurrounding("\"").takeIf { what.startsWith("\"") }
        // A dialog takes the taps: only the top window is searched.
        for (root in windows().takeLast(1)) {
            val found = if (text != null) {
                views(root, onScreen).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
                    ?: views(root, onScreen).filterIsInstance<TextView>().firstOrNull { it.text.contains(text, true) }
            } else {
                val id = app.resources.getIdentifier(what, "id", app.packageName)
                    .takeIf { it != 0 } ?: app.resources.getIdentifier(what, "id", "android")
                views(root, onScreen).firstOrNull { id != 0 && it.id == id }
            }
            if (found != null) return found
        }
        // What is further down a scrolling list is scrolled to first, as the user would.
        if (onScreen) return find(what, false).also { view ->
            view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
            idle(500)
        }
        error("Nothing on the screen matches $what")
    }

    private fun shot(name: String) = draw(name, windows())

    private fun draw(name: String, roots: List<View>) {
        // Where a camera preview is, the screen shows the camera's stream under the views above it.
        val previews = roots.flatMap { views(it).filterIsInstance<androidx.camera.view.PreviewView>().toList() }
            .filter { HostCamera.previewed }
        val backgrounds = previews.map { it.background }
        previews.forEach { it.background = android.graphics.drawable.BitmapDrawable(app.resources, HostCamera.view(it.width, it.height)) }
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
        previews.forEachIndexed { i, preview -> preview.background = backgrounds[i] }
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
