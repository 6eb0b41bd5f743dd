package app.rallenia.callbacks

import android.view.View

/**
 * A text view's link listener: [caseIndex] 6 hands the tapped link's URL to [target], a
 * `(String) -> Unit`.
 */
class LinkClickListenerLambda(private val target: Any, private val caseIndex: Int) : (String, View) -> Unit {
    override fun invoke(url: String, view: View) {
        when (caseIndex) {
            6 -> (target as (String) -> Unit).invoke(url)
        }
    }
}
