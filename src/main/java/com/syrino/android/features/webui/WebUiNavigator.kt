package com.syrino.android.features.webui

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.screens.WebFragment

/** Opens the network's web app at pages that the app itself does not have, such as its editors. */
class WebUiNavigator private constructor(private val path: String) {
    /** The event's editor, for its current date only when singleInstance. */
    fun editEvent(card: EventCard, singleInstance: Boolean = false) =
        WebUiNavigator("$path/events/${card.postId}/edit" + if (singleInstance) "?instance_id=${card.event.currentInstance.id}" else "")

    fun editArticle(card: ArticleCard) = WebUiNavigator("$path/articles/${card.postId}/edit")

    fun settings() = WebUiNavigator("$path/settings")

    fun settingsBillingUpgrade() = WebUiNavigator("$path/settings/billing/upgrade")

    /** The page that creates a space in the collection. */
    fun createSpace(collectionId: Long) = WebUiNavigator("$path/collections/$collectionId/spaces/new")

    fun show() = FragmentNavigator.showFragment(WebFragment.create(AppConfig.apiBaseUrl + path))

    companion object {
        @JvmStatic
        fun inNetwork() = WebUiNavigator("web/networks/${Network.current().id}")

        @JvmStatic
        fun inSpace(space: OwnableSpace) = WebUiNavigator("web/networks/${Network.current().id}/spaces/${space.id}")
    }
}
