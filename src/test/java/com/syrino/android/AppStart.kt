package com.syrino.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.tooling.PreviewActivity
import com.syrino.android.contexts.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command, not a test: runs the app in Robolectric as its users would here.
 * Starts the API server stand-in and MainActivity, with the deep link given as -Dlink=URI, or
 * the @Preview function given as -Dpreview=package.FileKt.function through the tooling's
 * PreviewActivity (with the PreviewParameterProvider class given as -Dprovider=class for a
 * preview that takes a parameter); taps the texts given as -Dtap=TEXT|TEXT..., if any (an item =TEXT,TEXT... types
 * its texts into the screen's text fields in turn), going on with the app's own activity that a tap starts; then prints the visible texts of the screen and of its dialog and writes its PNG to -Dpng
 * (target/screen.png by default).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        TestServer().before()
        val shown = arrayListOf(launch(System.getProperty("link"), System.getProperty("preview")))
        System.getProperty("tap")?.split('|')?.forEach {
            if (it.startsWith("=")) type(shown.last(), it.drop(1).split(',')) else tap(shown.last(), it)
            follow(shown)
        }
        screenTexts(shown.last()).forEach { println("text: $it") }
        val png = File(System.getProperty("png") ?: "target/screen.png")
        saveScreen(shown.last(), png)
        println("screen: ${png.absolutePath}")
    }

    /** Builds the app's own activity that the shown one has started, as Android would; once it has finished, the one below it shows again. */
    private fun follow(shown: ArrayList<Activity>) {
        val started = shadowOf(shown.last()).peekNextStartedActivity()?.takeIf { it.component?.packageName == shown.last().packageName }
        if (started != null) {
            shadowOf(shown.last()).nextStartedActivity
            shown += Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get()
            settle(shown.last())
        }
        while (shown.size > 1 && shown.last().isFinishing) shown.removeAt(shown.size - 1)
    }

    companion object {
        /** Starts the activity as the start command does and lets its delays and animations pass. */
        fun launch(link: String?, preview: String?): Activity {
            // Frames come only as the looper's clock is advanced, so endless animations end too.
            ShadowChoreographer.setPaused(true)
            val context = RuntimeEnvironment.getApplication()
            val activity = if (preview != null) {
                val intent = Intent(context, PreviewActivity::class.java).putExtra("composable", preview)
                System.getProperty("provider")?.let { intent.putExtra("parameterProviderClassName", it) }
                Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
            } else {
                val intent = Intent(context, MainActivity::class.java).setData(link?.let(Uri::parse))
                Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            }
            settle(activity)
            return activity
        }

        /** The window of the dialog shown over the screen, if any. */
        fun dialogRoot(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

        /** The visible texts of the screen, then of the dialog shown over it. */
        fun screenTexts(activity: Activity): List<String> = visibleTexts(activity) + (dialogRoot()?.let(::visibleTexts) ?: emptyList())

        /** Taps the clickable that holds the text, in the dialog shown or else on the screen, as a user would, and lets the screen settle. */
        fun tap(activity: Activity, text: String) {
            val dialog = dialogRoot()?.takeIf { text in visibleTexts(it) }
            if (dialog != null) return clickTextView(dialog, text).also { settle(activity) }
            val node = composeRoots(activity.window.decorView).firstNotNullOfOrNull { findText(it, text) }
            if (node != null) {
                generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
                    ?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: error("\"$text\" is not clickable")
            } else {
                clickTextView(activity, text)
            }
            settle(activity)
        }

        /** Types the texts into the screen's shown text fields, top to bottom, as a user would. */
        fun type(activity: Activity, texts: List<String>) {
            textFields(activity.window.decorView).zip(texts).forEach { (field, text) -> field.setText(text) }
            settle(activity)
        }

        private fun textFields(view: View): List<EditText> = when {
            !view.isShown -> emptyList()
            view is EditText -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { textFields(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** Clicks the nearest clickable view around the shown text view that holds the text. */
        fun clickTextView(activity: Activity, text: String) = clickTextView(activity.window.decorView, text)

        /** Clicks the nearest clickable view around the shown text view under the root that holds the text. */
        fun clickTextView(root: View, text: String) {
            val view = findTextView(root, text) ?: error("No text \"$text\" on the screen")
            generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.performClick()
                ?: error("\"$text\" is not clickable")
        }

        private fun findTextView(view: View, text: String): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findTextView(view.getChildAt(it), text) }
            else -> null
        }

        private fun composeRoots(view: View): List<SemanticsNode> = when {
            !view.isShown -> emptyList()
            view is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
            view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun findText(node: SemanticsNode, text: String): SemanticsNode? =
            node.takeIf { node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
                ?: node.children.firstNotNullOfOrNull { findText(it, text) }

        private fun settle(activity: Activity) {
            // Compose's delays run on real time and its animations on the looper's clock: let both
            // pass until the screen's texts have stayed the same for 2.5 s of the looper's clock.
            var texts = emptyList<String>()
            var unchanged = 0
            repeat(80) {
                if (unchanged == 25) return
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                val now = visibleTexts(activity)
                unchanged = if (now == texts) unchanged + 1 else 0
                texts = now
            }
        }

        /** The texts of shown TextViews and of Compose text nodes, top to bottom in tree order. */
        fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

        fun visibleTexts(root: View): List<String> = viewTexts(root).filter { it.isNotBlank() }

        private fun viewTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            // Views that Compose hosts (AndroidView) follow the Compose texts.
            view is ViewRootForTest -> nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode) + childTexts(view as ViewGroup)
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> childTexts(view)
            else -> emptyList()
        }

        private fun childTexts(view: ViewGroup) = (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }

        private fun nodeTexts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.children.flatMap(::nodeTexts)

        fun saveScreen(activity: Activity, file: File) {
            val decor = activity.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            file.absoluteFile.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
