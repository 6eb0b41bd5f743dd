package app.lambdas

import android.view.View

/** Matches views whose tag marks them as the background. */
object BackgroundTagFilter : Function1<View, Boolean> {
    /**
     * Compares with equals, so a null tag or a non-String tag never matches.
     */
    override fun invoke(view: View): Boolean {
        return view.tag == "background"
    }
}
