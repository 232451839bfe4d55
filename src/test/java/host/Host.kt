package host

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.io.FileOutputStream

/** The host's part under Robolectric: start what the program asks to start, let time pass, look at the screen. */
object Host {
    private val controllers = HashMap<Activity, ActivityController<*>>()

    /** Starts the activity that [intent] names, as Android does for startActivity, and returns it resumed. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): T {
        val cls = Class.forName(intent.component!!.className) as Class<T>
        // earlier tests' screens: a fresh app holds none of them, so they close and drop what they subscribed to (the test
        // runner has already reset their windows and receivers, so what fails in that part of their teardown is let go,
        // with what their teardown queued, delayed posts too: a wine page's pager resize half a second on)
        if (controllers.entries.removeAll { (page, c) -> (page.application !== RuntimeEnvironment.getApplication()).also { if (it) runCatching { c.close() } } }) {
            for (i in 1..10) if (runCatching { shadowOf(Looper.getMainLooper()).runToEndOfTasks() }.isSuccess) break
        }
        // a single-task screen that is open gets the intent (onNewIntent) instead of a second instance
        val pm = RuntimeEnvironment.getApplication().packageManager
        if (runCatching { pm.getActivityInfo(intent.component!!, 0).launchMode }.getOrNull() == ActivityInfo.LAUNCH_SINGLE_TASK) {
            controllers.entries.firstOrNull { it.key.javaClass == cls && !it.key.isFinishing }?.let { (page, c) -> c.newIntent(intent); return page as T }
        }
        // FileProvider keeps each authority's roots in a static map, which would hold an earlier test's app directories
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        return Robolectric.buildActivity(cls, intent).setup().also { controllers[it.get()] = it }.get()
    }

    /** The screen above [activity] closed: Android brings [activity] back (stopped meanwhile, then restarted and resumed). */
    fun returnTo(activity: Activity) {
        controllers.getValue(activity).pause().stop().restart().resume()
        ShadowLooper.idleMainLooper()
    }

    /** The person leaves the program: Android destroys each of its screens. */
    fun closeAll() {
        controllers.values.forEach { it.close() }
        controllers.clear()
        ShadowLooper.idleMainLooper()
    }

    /** The launcher's start of [cls]. */
    fun <T : Activity> launch(cls: Class<T>): T = start(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), cls.name)
    )

    /** The next activity the program asked to start, or null. */
    fun nextIntent(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Starts the next activity the program asked for. */
    fun <T : Activity> follow(): T = start(nextIntent() ?: error("the program started no activity"))

    fun idle(millis: Long) = ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)

    /** Runs the main looper until [done] or [maxMillis] pass, letting background requests finish. */
    fun idleUntil(maxMillis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + maxMillis
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return true
    }

    /** As [idleUntil], but the main looper runs one task at a time and [done] is asked after each: it sees every state the
     *  screen passes through, such as two answers that came in together, each handled in turn. */
    fun stepUntil(maxMillis: Long = 10_000, done: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + maxMillis
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            if (looper.isIdle) {
                Thread.sleep(20)
                ShadowSystemClock.advanceBy(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            } else {
                looper.runOneTask()
            }
        }
        return true
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** The shown dialog that holds a shown view passing [test], the last made if several. The latest dialog may be another:
     *  a screen under the top one (a tab whose answer came late) may show one of its own after the one a tap opened. */
    fun dialog(test: (View) -> Boolean): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && find(d.window!!.decorView) { it.isShown && test(it) } != null }

    /** The shown dialog that shows [text], as [dialog]. */
    fun dialog(text: String): Dialog? = dialog { it is TextView && it.text.toString() == text }

    /** Taps [view] as a finger does: scrolls it into sight as a person would, then touches the middle of its drawn part of the
     *  screen; whatever is drawn there gets the touch. A control the page shows once its answer comes is waited for (5 s), as a
     *  person would; fails when the view is still hidden or without size then, or lies off the screen. */
    fun tap(view: View) {
        ShadowLooper.idleMainLooper()
        val drawn = { view.isShown && view.width > 0 && view.height > 0 }
        check(idleUntil(5_000, drawn)) { "$view is not drawn (shown ${view.isShown}, ${view.width}x${view.height})" }
        val seen = Rect() // in the window's coordinates, then the screen's
        val window = IntArray(2)
        val screen = view.resources.displayMetrics
        // a late answer may lay the page out again while it scrolls: scroll once more then, as a person would
        check((1..3).any {
            if (it > 1) idle(200)
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            ShadowLooper.idleMainLooper()
            view.rootView.getLocationOnScreen(window)
            view.getGlobalVisibleRect(seen) && seen.apply { offset(window[0], window[1]) }.intersect(0, 0, screen.widthPixels, screen.heightPixels)
        }) { "$view is off the screen" }
        val root = view.rootView
        val x = seen.exactCenterX() - window[0]
        val y = seen.exactCenterY() - window[1]
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time + if (action == MotionEvent.ACTION_UP) 60 else 0, action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        ShadowLooper.idleMainLooper()
    }

    /** A finger drags [view] from [from] to [to] pixels below its top, centred, in 20 moves 16 ms apart. */
    fun drag(view: View, from: Float, to: Float) {
        val time = SystemClock.uptimeMillis()
        for (step in 0..21) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 21 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(time, time + step * 16L, action, x(view) + view.width / 2f, y(view) + from + (to - from) * minOf(step, 20) / 20, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
            idle(16)
        }
    }

    /** True when all of [view] shows, none of it cut off or covered by its parents' bounds. */
    fun whole(view: View): Boolean = Rect().let { view.getGlobalVisibleRect(it) && it.width() == view.width && it.height() == view.height }

    /** Where [view]'s left edge stands in its window. */
    fun x(view: View): Int = IntArray(2).also { view.getLocationInWindow(it) }[0]

    /** Where [view]'s top edge stands in its window. */
    fun y(view: View): Int = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /** What [view] draws of itself, drawn once. */
    fun drawn(view: View): Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /** The colour [view] draws at ([x], [y]) of itself: what a text there is drawn on. */
    fun pixel(view: View, x: Int, y: Int): Int = drawn(view).getPixel(x, y)

    /** Whether [view] draws a word: an opaque ink 4.5:1 or more against the colour it draws most (its ground). */
    fun showsWord(view: View): Boolean {
        val inks = drawn(view).let { b -> (0 until b.width).flatMap { x -> (0 until b.height).map { b.getPixel(x, it) } } }.filter { Color.alpha(it) == 255 }
        val ground = inks.groupingBy { it }.eachCount().maxByOrNull { it.value }?.key ?: return false
        return inks.any { ColorUtils.calculateContrast(it, ground) >= 4.5 }
    }

    /** The colour [view] draws at its middle: what a mark or picture without words shows. */
    fun pixel(view: View): Int = pixel(view, view.width / 2, view.height / 2)

    /** How [view]'s words read on what it draws at its top middle, [y] px down (the text's ground): their contrast ratio. */
    fun textContrast(view: TextView, y: Int): Double = ColorUtils.calculateContrast(view.currentTextColor, pixel(view, view.width / 2, y))

    /** How [field]'s words read on what its window draws behind them, at its free right end (a search field's typed words on
     *  the bar's ground): their contrast ratio. */
    fun groundContrast(field: TextView): Double =
        ColorUtils.calculateContrast(field.currentTextColor, pixel(field.rootView, x(field) + field.width - 8, y(field) + field.height / 2))

    /** Taps the first shown view under [root] whose text is [text], as a finger does, once it shows (5 s at most). */
    fun tap(root: View, text: String) {
        val word = { find(root) { it is TextView && it.text.toString() == text && it.isShown } }
        idleUntil(5_000) { word() != null }
        tap(word() ?: error("no \"$text\" on screen"))
    }

    fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** All shown texts under [root], in order. */
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Draws [activity]'s window into a PNG (Robolectric's native graphics). */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
