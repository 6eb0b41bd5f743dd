/*
 * Header text for a space: its name, plus a live-now tag when the model holds a LiveSpace. It is
 * drawn on the theme's header color when one was set, and clicks go to a ClickActionListener.
 */
package com.syrino.android.features.feed.components.spaceheader

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.NetworkTheme
import android.view.View
import app.ui.actions2.ClickActionListener
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.ui.components.ModelTextComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A space's name over its feed, saying when the space is live; a tap then joins the broadcast. */
class SpaceHeaderComponent(model: Model) : ModelTextComponent<SpaceHeaderComponent, SpaceHeaderComponent.Model>(model) {
    class Model(val name: String, private val live: LiveSpace?) : BaseComponentModel<Model>() {
        val hasOnlineLive: Boolean get() = live != null
        /**
         * Throws when there is no live space, so check hasOnlineLive first.
         */
        val onlineLiveSpace: LiveSpace get() = live!!
        var headerColor: MNColor? = null
            private set

        fun setColorFromThemeHeader(theme: NetworkTheme) = apply { headerColor = theme.headerColor }
    }

    override fun onInitializeLayout(view: View) = view.setOnClickListener(ClickActionListener(this, 4))

    override fun onRenderLayout() {
        // With no header color set, the background is left unchanged.
        model.headerColor?.let { rootView.setBackgroundColor(it.get(viewContext)) }
    }

    /**
     * For the name Art with a live space, this gives "Art", a bullet, then the live_now string.
     */
    override fun text() = if (model.hasOnlineLive) "${model.name} \u2022 ${resolveString(R.string.live_now)}" else model.name
}
