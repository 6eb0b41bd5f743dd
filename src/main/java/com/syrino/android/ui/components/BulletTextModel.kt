package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A list item or quote: its HTML text and the bullet before it; a quote has a bar for a bullet. */
class BulletTextModel : BaseComponentModel<BulletTextModel>() {
    var html = ""
        private set
    var bullet = BULLETS[0]
        private set
    var isQuote = false
        private set

    fun setTextAsHtml(html: String) = apply { this.html = html }

    fun setBullet(bullet: String) = apply { this.bullet = bullet }

    /** The bullet of a list nested this deep, starting at 1. */
    fun setBulletForDepth(depth: Int) = setBullet(BULLETS[(depth - 1) % BULLETS.size])

    fun setBulletAsQuote() = apply { isQuote = true }

    companion object {
        private val BULLETS = listOf("•", "◦", "▪")
    }
}
