package com.syrino.android.features.about.screens

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A space's about page: its name, its features, how many members it has, and whether the user is
 * one; in bundled product mode, that it comes with the bundle. Its handlers hear whether the page
 * loaded.
 */
class AboutFlexSpaceFragment : FullComponentFragment() {
    var onSuccess: () -> Unit = {}
    var onError: (CommandError) -> Unit = {}
    val space: OwnableSpace get() = OwnableSpace.get(requireArguments().getLong(SPACE_ID))

    override fun onRender() {}

    override fun onSetupComponents() {
        // The network's own about page when the id is the network's.
        val space = runCatching { OwnableSpace.get(requireArguments().getLong(SPACE_ID)) }
            .getOrElse { return onError(CommandError(404, getString(R.string.error_deep_link))) }
        val flexSpace = space as? FlexSpace
        setTitle(space.name)
        withBodyMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_8dp, R.dimen.pixel_16dp, null)
        request({ NetworkPresenter.getMembers(flexSpace?.id, "all") }, { members ->
            val lines = listOfNotNull(
                (flexSpace?.features ?: Network.current().features).joinToString(" \u2022 ") { it.name },
                resources.getQuantityString(R.plurals.members_count, members.items.size, members.items.size),
                getString(if (flexSpace?.isMember() != false) R.string.you_are_a_member else R.string.you_are_not_a_member),
                getString(R.string.included_in_bundle).takeIf { requireArguments().getBoolean(BUNDLED) },
            )
            lines.forEach { addBodyComponent(TextComponent(TextModel().setTextAsHtml(TextUtils.htmlEncode(it)))) }
            onSuccess()
        }) { onError(it) }
    }

    companion object {
        private const val SPACE_ID = "space_id"
        private const val BUNDLED = "bundled_product_mode"

        fun create(spaceId: Long, bundledProductMode: Boolean) =
            AboutFlexSpaceFragment().apply { arguments = bundleOf(SPACE_ID to spaceId, BUNDLED to bundledProductMode) }
    }

    /** Leaves room under the page's last part. */
    fun addBottomSpacer() = addBodyComponent(DividerComponent.spaceDivider20dp())
}
