// Device stand-in (the host's part, not the app): boots MainActivity under Robolectric against the stand-in server,
// plays user steps from a steps file and writes a screenshot (target/screens/NN-step.png) and the texts on screen after each.
package standin

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.landeto.execinsights.android.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import java.io.File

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

    fun play(stepsFile: String) = File(stepsFile).readLines().map { it.trim() }
        .filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { run(it) }

    fun run(line: String) {
        val verb = line.substringBefore(' ')
        val arg = line.substringAfter(' ', "")
        try { act(verb, arg, line) } finally { shot(line) }
    }

    private fun act(verb: String, arg: String, line: String) {
        when (verb) {
            "tap" -> find(arg).onFirst().performClick()
            "scroll" -> find(arg).onFirst().performScrollTo()
            "type" -> {
                val (label, raw) = arg.split(" = ", limit = 2)
                if ('@' in raw) email = raw
                val value = raw.replace("{code}", server.codeFor(email).orEmpty())
                compose.onAllNodes(hasSetTextAction() and (hasText(label, substring = true))).onFirst().performTextInput(value)
            }
            "back" -> activity.onBackPressedDispatcher.onBackPressed()
            "wait" -> compose.waitUntil(WAIT_MS) { find(arg).fetchSemanticsNodes().isNotEmpty() }
            "gone" -> compose.waitUntil(WAIT_MS) { find(arg).fetchSemanticsNodes().isEmpty() }
            "pause" -> compose.mainClock.advanceTimeBy(arg.toLong() * 1000)
            else -> error("unknown step: $line")
        }
        compose.waitForIdle()
    }

    private fun find(text: String): SemanticsNodeInteractionCollection {
        val exact = compose.onAllNodes(hasText(text) or hasContentDescription(text), useUnmergedTree = true)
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
        root.draw(Canvas(bmp))
        val out = File("target/screens/%02d-%s.png".format(++step, name.replace(Regex("[^A-Za-z0-9]+"), "-").take(40)))
        out.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$step] $name -> ${out.path}\n    " + texts().joinToString(" | "))
    }

    companion object { const val WAIT_MS = 20_000L }
}
