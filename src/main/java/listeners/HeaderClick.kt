package listeners

import com.syrino.android.features.webui.WebJSHooks

/** A tap on the button that a web page put in its header: its text (5) or its icon (6), told to the page. */
class HeaderClick(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        (target as WebJSHooks).onHeaderButtonClick(if (kind == 5) "text" else "icon")
    }
}
