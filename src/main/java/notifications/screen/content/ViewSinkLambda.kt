/*
 * A View callback whose body ignores its argument and does nothing.
 */
package notifications.screen.content

import android.view.View

internal object ViewSinkLambda : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
