/*
 * Takes a View and returns without touching it or anything else.
 */
package notifications.screen.content

import android.view.View

internal object ViewSinkLambdaB : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
