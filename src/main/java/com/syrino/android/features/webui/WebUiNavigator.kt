package com.syrino.android.features.webui

import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.data.models.Event
import android.net.Uri
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.UrlUtil
import timber.log.Timber

/** Opens the network's web app at pages that the app itself does not have, such as its editors. */
class WebUiNavigator private constructor(private val path: String) {
    /** The event's editor, for its current date only when singleInstance. */
    fun editEvent(card: EventCard, singleInstance: Boolean = false) =
        WebUiNavigator("$path/events/${card.postId}/edit" + if (singleInstance) "?instance_id=${card.event.currentInstance.id}" else "")

    fun editArticle(card: ArticleCard) = WebUiNavigator("$path/articles/${card.postId}/edit")

    fun welcomeChecklist() = WebUiNavigator("$path/welcome_checklist")

    fun settings() = WebUiNavigator("$path/settings")

    fun settingsBillingUpgrade() = WebUiNavigator("$path/settings/billing/upgrade")

    /** The page that creates a space in the collection. */
    fun createSpace(collectionId: Long) = WebUiNavigator("$path/collections/$collectionId/spaces/new")

    /** The settings page at the path given within them; an empty path is the settings themselves. */
    fun settingsPath(settingsPath: String) = WebUiNavigator("$path/settings" + if (settingsPath.isEmpty()) "" else "/$settingsPath")

    fun withQueryParameters(parameters: Map<String, String>) =
        WebUiNavigator(Uri.parse(path).buildUpon().apply { parameters.forEach { (name, value) -> appendQueryParameter(name, value) } }.build().toString())

    /** The network's calendar, filtered to the event's dates. */
    fun filteredCalendar(event: Event) = WebUiNavigator("$path/calendar").withQueryParameters(mapOf("event_id" to event.id.toString()))

    /** Writes to the event's attendees who gave one of the answers. */
    fun messageAttendees(card: EventCard, answers: List<RsvpResponse>) =
        WebUiNavigator("$path/events/${card.postId}/message").withQueryParameters(mapOf("rsvp" to answers.joinToString(",") { it.value }))

    /** Opens the page in the web screen and returns its URL. */
    fun show(): String = (if (UrlUtil.isHttpLink(path)) path else AppConfig.apiBaseUrl + path).also { FragmentNavigator.showFragment(WebFragment.create(it)) }

    /** The page at the link given, titled for the log. */
    fun custom(title: String, link: String) = WebUiNavigator(link).also { Timber.d("Opening %s", title) }

    /** Opens the page, then runs onSuccess, or onError when it could not be opened. */
    fun show(onSuccess: () -> Unit, onError: () -> Unit) = runCatching { show() }.fold({ onSuccess() }, { onError() })

    companion object {
        @JvmStatic
        fun inNetwork() = WebUiNavigator("web/networks/${Network.current().id}")

        @JvmStatic
        fun inSpace(space: OwnableSpace) = WebUiNavigator("web/networks/${Network.current().id}/spaces/${space.id}")
    }
}
