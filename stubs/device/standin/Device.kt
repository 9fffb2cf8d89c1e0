// Device stand-in (the host's part, not the app): boots MainActivity under Robolectric against the stand-in server,
// plays user steps from a steps file and writes a screenshot (target/screens/NN-step.png) and the texts on screen after each.
package standin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavController
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.landeto.execinsights.android.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.UUID

class Device(private val compose: ComposeTestRule) {
    val server = StandInServer().start()
    private lateinit var controller: ActivityController<MainActivity>
    private val activity: ComponentActivity get() = controller.get()
    private var step = 0
    private var email = ""

    /** Boots the app as a fresh install on an unrooted phone, or a rooted one. */
    fun boot(rooted: Boolean = false): Device {
        ShadowBuild.setTags(if (rooted) "test-keys" else "release-keys")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return this
    }

    /** Closes the app (so nothing it still runs keeps the test waiting) and stops the server. */
    fun shutdown() {
        if (::controller.isInitialized) {
            // Robolectric leaves a destroyed activity's views attached; detach them so its composition ends.
            activity.findViewById<android.view.ViewGroup>(android.R.id.content).removeAllViews()
            controller.pause().stop().destroy()
        }
        server.stop()
    }

    fun play(stepsFile: String) = steps(stepsFile).forEach { run(it) }

    /** Sets the Remote Config values of the file's `config KEY = VALUE` lines before the app starts, as the config console does. */
    fun configure(stepsFile: String): Device {
        steps(stepsFile).filter { it.startsWith("config ") }.map { it.substringAfter(' ').split(" = ", limit = 2) }
            .forEach { (key, value) -> Firebase.remoteConfig.setDefaultsAsync(mapOf(key to value)) }
        return this
    }

    private fun steps(stepsFile: String) = File(stepsFile).readLines().map { it.trim() }
        .filter { it.isNotEmpty() && !it.startsWith("#") }

    fun run(line: String) {
        val verb = line.substringBefore(' ')
        val arg = line.substringAfter(' ', "")
        try { act(verb, arg, line) } finally { shot(line) }
    }

    private fun act(verb: String, arg: String, line: String) {
        when (verb) {
            "tap" -> compose.onAllNodes(hasClickAction() and (hasText(arg) or hasContentDescription(arg)))
                .let { if (it.fetchSemanticsNodes().isNotEmpty()) it else find(arg) }.onFirst().performClick()
            "scroll" -> scrollTo(arg)
            // Scrolls the first lazy list until a row not yet composed, with that text, comes into view.
            "reach" -> reach(arg)
            "type" -> {
                val (label, raw) = arg.split(" = ", limit = 2)
                if ('@' in raw) email = raw
                val value = raw.replace("{code}", server.codeFor(email).orEmpty())
                compose.onAllNodes(hasSetTextAction() and (hasText(label, substring = true))).onFirst().performTextInput(value)
            }
            "code" -> arg.ifEmpty { compose.waitUntil(WAIT_MS) { server.codeFor(email) != null }.let { server.codeFor(email)!! } }.forEachIndexed { i, digit ->
                compose.onAllNodes(hasSetTextAction())[i].performTextInput(digit.toString())
            }
            "check" -> compose.onAllNodes(isToggleable() and isOff()).onFirst().performClick()
            // Back goes to the top window: a sheet or dialog on screen, else the activity.
            "back" -> ((ShadowDialog.getLatestDialog() as? ComponentDialog)?.takeIf { it.isShowing }?.onBackPressedDispatcher
                ?: activity.onBackPressedDispatcher).onBackPressed()
            "signin" -> webSignIn()
            "config" -> Unit // set before the app started
            "relaunch" -> { controller.pause().stop().destroy(); controller = Robolectric.buildActivity(MainActivity::class.java).setup() }
            "wait" -> compose.waitUntil(WAIT_MS) { find(arg).fetchSemanticsNodes().isNotEmpty() }
            // Exact text only: a short word such as a "New" tag is also part of longer texts that stay.
            "gone" -> compose.waitUntil(WAIT_MS) { exact(arg).fetchSemanticsNodes().isEmpty() }
            "pause" -> compose.mainClock.advanceTimeBy(arg.toLong() * 1000)
            // Leaves the app running for SECONDS of real time, the clock a token's expiry is checked against.
            "sleep" -> (System.currentTimeMillis() + arg.toLong() * 1000).let { end ->
                compose.waitUntil(arg.toLong() * 1000 + WAIT_MS) { System.currentTimeMillis() >= end } }
            // Opens a route that no screen leads to, as a link from outside the app would.
            // The host whose graph (nested graphs included) holds the route takes it; the others refuse it.
            "route" -> compose.runOnUiThread { navControllers().firstNotNullOf { runCatching { it.navigate(arg) }.getOrNull() } }
            else -> error("unknown step: $line")
        }
    }

    /** The web sign-in page on screen signs the user in: its redirect to the app's URI reaches the page's WebViewClient. */
    private fun webSignIn() {
        compose.waitUntil(WAIT_MS) { webView(activity.window.decorView)?.url != null }
        val page = webView(activity.window.decorView)!!
        val state = Uri.parse(page.url).getQueryParameter("state")
        val redirect = Uri.parse(Uri.parse(page.url).getQueryParameter("redirect_uri")).buildUpon()
            .appendQueryParameter("code", UUID.randomUUID().toString()).appendQueryParameter("state", state).build()
        val request = object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        page.webViewClient.shouldOverrideUrlLoading(page, request)
    }

    /** The app's navigation hosts, found from the back handlers that each registers with the activity. */
    private fun navControllers(): List<NavController> {
        val seen = java.util.IdentityHashMap<Any, Unit>()
        var level = (OnBackPressedDispatcher::class.java.getDeclaredField("onBackPressedCallbacks")
            .apply { isAccessible = true }.get(activity.onBackPressedDispatcher) as Iterable<*>).filterNotNull()
        repeat(6) {
            level = level.filter { seen.put(it, Unit) == null && !it.javaClass.name.startsWith("java") }.flatMap { node ->
                generateSequence<Class<*>>(node.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                    .filter { !it.type.isPrimitive && !java.lang.reflect.Modifier.isStatic(it.modifiers) }
                    .mapNotNull { runCatching { it.isAccessible = true; it.get(node) }.getOrNull() }.toList()
            }
        }
        return seen.keys.filterIsInstance<NavController>()
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    /**
     * Scrolls the node's scrolling containers, nearest first, until the node is inside each of them; a node that a
     * lazy list has composed but not placed yet lies further on. A container scrolls in a coroutine of the
     * composition's queued dispatcher, so a frame lets each scroll run (performScrollTo waits for its scrolls
     * without running that queue).
     */
    private fun scrollTo(text: String) = repeat(40) {
        val node = find(text).onFirst().fetchSemanticsNode()
        val inner = node.boundsInRoot
        fun delta(start: Float, end: Float, min: Float, max: Float) = if (start < min) start - min else if (end > max) minOf(end - max, start - min) else 0f
        val (box, dx, dy) = generateSequence(node.parent) { it.parent }.filter { SemanticsActions.ScrollBy in it.config }.map { box ->
            val outer = box.boundsInRoot
            if (inner.isEmpty) Triple(box, 0f, outer.height / 2)
            else Triple(box, delta(inner.left, inner.right, outer.left, outer.right), delta(inner.top, inner.bottom, outer.top, outer.bottom))
        }.firstOrNull { it.second != 0f || it.third != 0f } ?: return
        compose.runOnUiThread { box.config[SemanticsActions.ScrollBy].action?.invoke(dx, dy) }
        compose.mainClock.advanceTimeByFrame()
    }

    private fun reach(text: String) = repeat(40) {
        if (find(text).fetchSemanticsNodes().isNotEmpty()) return scrollTo(text)
        val list = compose.onAllNodes(hasScrollToNodeAction()).onFirst().fetchSemanticsNode()
        compose.runOnUiThread { list.config[SemanticsActions.ScrollBy].action?.invoke(0f, list.boundsInRoot.height / 2) }
        compose.mainClock.advanceTimeByFrame()
    }

    private fun exact(text: String) = compose.onAllNodes(hasText(text) or hasContentDescription(text), useUnmergedTree = true)

    private fun find(text: String): SemanticsNodeInteractionCollection {
        val exact = exact(text)
        return if (exact.fetchSemanticsNodes().isNotEmpty()) exact
        else compose.onAllNodes(hasText(text, substring = true) or hasContentDescription(text, substring = true), useUnmergedTree = true)
    }

    /** The texts and content descriptions on screen, in drawing order. */
    fun texts(): List<String> = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { collect(it) }

    private fun collect(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()) + node.children.flatMap { collect(it) }

    private fun shot(name: String) {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        Canvas(bmp).let { canvas ->
            root.draw(canvas)
            // Sheets and dialogs on screen are windows of their own, drawn over the app's.
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.window?.decorView?.draw(canvas) }
        }
        val dir = System.getProperty("screens") ?: "target/screens"
        val out = File(dir, "%02d-%s.png".format(++step, name.replace(Regex("[^A-Za-z0-9]+"), "-").take(40)))
        out.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$step] $name -> ${out.path}\n    " + texts().joinToString(" | "))
    }

    companion object {
        const val WAIT_MS = 45_000L

        /** Composition runs on a queued dispatcher, so work that background threads hand back runs on the main thread. */
        @OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
        fun composeRule() = createEmptyComposeRule(StandardTestDispatcher())
    }
}
