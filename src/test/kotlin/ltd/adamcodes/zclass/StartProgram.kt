/*
 * Runs the app once for a person to look at. It launches MainActivity under Robolectric with
 * native graphics against a local SchoolServer, waits for the first screen, prints its texts and
 * content descriptions, and writes a PNG screenshot. The RuleChain puts the server rule outside
 * the compose rule. The server is therefore running and its URL is in the base-URL system property
 * before the activity starts, and it is stopped only after the activity is gone.
 */
package ltd.adamcodes.zclass

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManagerInitializer
import java.io.File
import ltd.adamcodes.zclass.data.SchoolApiClient
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.SchoolServer

/**
 * The program's start (README): the stand-in server, then MainActivity under Robolectric; prints the
 * texts on the screen and saves a screenshot to target/screenshots/start.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    /**
     * Keeps the started server in running so that after() can stop the same instance that before()
     * started.
     */
    private val server = object : ExternalResource() {
        lateinit var running: SchoolServer
        override fun before() {
            // What androidx.startup's provider does on a device before the app runs; Robolectric starts no providers.
            AppInitializer.getInstance(ApplicationProvider.getApplicationContext()).initializeComponent(WorkManagerInitializer::class.java)
            running = SchoolServer.start()
            // The app reads its server address from this property, so it must be set before the
            // compose rule launches MainActivity.
            System.setProperty(SchoolApiClient.BASE_URL_PROPERTY, running.baseUrl)
            println("stand-in school server on ${running.baseUrl}")
        }
        // JUnit runs after() even when the test fails, so the server's port is always released.
        override fun after() = running.stop()
    }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule val rules: TestRule = RuleChain.outerRule(server).around(compose)

    @Test fun start() {
        // More than one clickable node is taken as a sign that the first screen has loaded.
        // waitUntil throws after 15 seconds if that never happens, and no screenshot is written.
        compose.waitUntil(15_000) { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size > 1 }
        println("screen:")
        // Matches every composition root, for example a dialog's own window as well as the
        // activity, and prints each one's tree.
        for (node in compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes()) print(node)
        val shot = compose.onRoot().captureToImage().asAndroidBitmap()
        val out = File("target/screenshots/start.png")
        // The path is relative to the working directory, so target/screenshots is created under
        // wherever the run starts. parentFile is non-null because the path has a directory part.
        out.parentFile.mkdirs()
        out.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${shot.width}x${shot.height} -> ${out.absolutePath}")
    }

    /**
     * Text and ContentDescription each hold a list, and every entry prints on its own line, with
     * descriptions in brackets. Recursion is depth-first and the indent stays flat at every depth.
     */
    private fun print(node: androidx.compose.ui.semantics.SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  " + it.text) }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("  [" + it + "]") }
        node.children.forEach(::print)
    }
}
