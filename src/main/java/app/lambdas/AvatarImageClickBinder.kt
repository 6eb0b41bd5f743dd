package app.lambdas

import com.google.android.material.imageview.ShapeableImageView
import app.ui.actions2.ClickActionListener

/**
 * Attaches the avatar click listener of [adapter] to the avatar image.
 */
class AvatarImageClickBinder(
    private val adapter: AvatarBarAdapter
) : Function1<Any, Unit> {

    override fun invoke(p1: Any): Unit {
        // The bound view must be a ShapeableImageView, or the cast throws ClassCastException.
        val avatarImageView = p1 as ShapeableImageView
        avatarImageView.setOnClickListener(ClickActionListener(adapter, 26))
    }
}
