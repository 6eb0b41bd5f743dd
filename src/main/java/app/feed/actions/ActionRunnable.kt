/*
 * Turns a target object and an integer identifier into a runnable action: runThrows switches on
 * the identifier, casts the target to the type that branch expects and calls into it. Callers
 * choose a branch by passing one of the companion constants together with the matching object, so
 * the constant and the object's type must agree. The branches act on feed prompt cards, the feed
 * query fragment, live-audio screens, and link or file attachment components. Several also call
 * shared static helpers such as LoadingDialog, Feed, AppUtil and UrlUtil. The volume branch
 * schedules a fresh instance of itself, so one call can start a repeating loop.
 */
package app.feed.actions

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.SmallSegmentPromptCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.screens.FeedCommentsAdapter
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.feed.screens.FilterToggleHandler
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable
import kotlin.math.log10

import timber.log.Timber

/**
 * Serializable action that runs one of several callbacks on [target], chosen by [identifier].
 */
class ActionRunnable(val target: Any,
                     val identifier: Int) : MNAction, Serializable {

    /**
     * Identifiers for runThrows. The values run from 0 to 28 without gaps, and each has its own
     * branch. A value outside this list is not rejected: it falls through to the final else
     * branch, which treats the target as a PlanLinkAttachmentDefaultComponent.
     */
    companion object {
        const val ID_LARGE_INTRO_PROMPT_ACTION = 0
        const val ID_SMALL_INTRO_PROMPT_ACTION = 1
        const val ID_CHANGE_LARGE_CARD_STATE = 2
        const val ID_CHANGE_SMALL_CARD_STATE = 3
        const val ID_SMALL_SEGMENT_PROMPT_ACTION = 4
        const val ID_WEB_VIEW_LOADED = 5
        const val ID_HIDE_SPINNER = 6
        const val ID_REFRESH_INFO = 7
        const val ID_MARK_POLL_IDLE = 8
        const val ID_ADD_SORTS_AND_FILTERS = 9
        const val ID_MARK_COMPOSER_IDLE = 10
        const val ID_NOTIFY_DATA_CHANGED = 11
        const val REMOVE_FEED_CARD = 12
        const val ID_COLLECTION_STOP_HEADER_REFRESH = 13
        const val ID_AMBASSADOR_FRAGMENT_RELOAD = 14
        const val ID_LEVEL_DETAIL_SHARE = 15
        const val ID_LIVE_MEDIA_SETUP_HEADER = 16
        const val ID_LIVE_VOLUME = 17
        const val ID_SPEAKER_SEARCH = 18
        const val ID_PARTICIPANT_SEARCH = 19
        const val ID_LIVE_ATTENDEE_OPEN_PROFILE = 20
        const val ID_FILE_ATTACHMENT_COMPONENT_ACTION = 21
        const val ID_COLLECTION_ATTACHMENT_COMPONENT_ACTION = 22
        const val ID_EVENT_ATTACHMENT_COMPONENT_DEFAULT_ACTION = 23
        const val ID_EVENT_ATTACHMENT_COMPONENT_SMALL_ACTION = 24
        const val ID_EXTERNAL_LINK_ATTACHMENT_COMPONENT_DEFAULT_ACTION = 25
        const val ID_EXTERNAL_LINK_ATTACHMENT_COMPONENT_SMALL_ACTION = 26
        const val ID_INTERNAL_LINK_ATTACHMENT_COMPONENT_DEFAULT_ACTION = 27
        const val ID_INTERNAL_LINK_ATTACHMENT_COMPONENT_SMALL_ACTION = 28
    }

    /**
     * Every branch starts with an unchecked as cast, so the target must be the type that branch
     * names; a mismatch throws ClassCastException before any other work is done. Nothing is caught
     * here, so exceptions from the called methods also reach the caller of runThrows.
     */
    override fun runThrows() {
        when (identifier) {
            // Both intro prompt cards open a new AddIntroFragment through their own
            // launchPromptFragment; only the card type differs between this branch and the next.
            ID_LARGE_INTRO_PROMPT_ACTION -> {
                val card = target as LargeIntroPromptCard
                card.launchPromptFragment(AddIntroFragment())
            }
            ID_SMALL_INTRO_PROMPT_ACTION -> {
                val smallIntroCard = target as SmallIntroPromptCard
                smallIntroCard.launchPromptFragment(AddIntroFragment())
            }
            // Large and small notification prompt cards each move to their transition state; the
            // two branches differ only in the cast.
            ID_CHANGE_LARGE_CARD_STATE -> {
                val largePromptCard = target as LargeNotificationPromptCard
                largePromptCard.goToTransitionState()
            }
            ID_CHANGE_SMALL_CARD_STATE -> {
                val smallPromptCard = target as SmallNotificationPromptCard
                smallPromptCard.goToTransitionState()
            }
            // The segment prompt card launches a new SearchSegmentFragment through the same
            // launchPromptFragment call the intro cards use.
            ID_SMALL_SEGMENT_PROMPT_ACTION -> {
                val smallSegmentPromptCard = target as SmallSegmentPromptCard
                smallSegmentPromptCard.launchPromptFragment(SearchSegmentFragment())
            }
            ID_WEB_VIEW_LOADED -> {
                val composite = target as ArticleComposite
                // The callback is optional: when the model holds no onWebViewWindowLoaded
                // runnable, the ?. call skips it and the branch does nothing.
                composite.model.onWebViewWindowLoaded?.run()
            }
            ID_HIDE_SPINNER -> {
                // Two casts apply here. The target must be a ViewComponent, and its wrapped view
                // must be an IconWithTextView, or the second cast throws before hideSpinner runs.
                val viewComponent = target as ViewComponent<*>
                (viewComponent.wrappedView as IconWithTextView).hideSpinner()
            }
            ID_REFRESH_INFO -> {
                val eventInfoComposite = target as EventInfoComposite
                // The model is signalled first and the composite's view is repopulated second, so
                // onPopulateView runs after the model has been notified.
                eventInfoComposite.model.signalStateChanged()
                eventInfoComposite.onPopulateView()
            }
            ID_MARK_POLL_IDLE -> {
                val pollComposite = target as PollComposite
                // The poll model is marked idle before the loading dialog is closed.
                pollComposite.pollComponent.model.markIdle()
                LoadingDialog.close()
            }
            ID_ADD_SORTS_AND_FILTERS -> {
                val fragment = target as FeedQueryFragment
                // The sort and filter UI is built only when the source's feed feature has both
                // filters and sorts. If either is missing, the else branch adds no components and
                // reports an error instead.
                if (fragment.source.feedFeature.hasFeedFilters() && fragment.source.feedFeature.hasFeedSorts()) {
                    // The state is synchronized with the source before the loops below call
                    // hasFilter and isSort to set each checkbox's initial selection.
                    fragment.sortFilterState.synchronize(fragment.source)
                    // Only Network sources get a description line and a 20dp spacer above the
                    // filter heading.
                    if (fragment.source is Network) {
                        fragment.filtersContainer.addChild(TextComponent.create(R.string.filters_description,
                                TextStyle.TEXT_STYLE_3_GREY_4_REGULAR, null, 1))
                        fragment.filtersContainer.addChild(DividerComponent.spaceDivider20dp())
                    }
                    // Collects the filter checkboxes so they can be grouped once the loop ends;
                    // each one is also added to filtersContainer as soon as it is built.
                    val filtersCheckboxes = ArrayList<BaseComponent<CheckBoxComponent, CheckBoxModel>>()
                    fragment.filtersContainer.addChild(TextComponent.create(R.string.filter_by_ellipsis,
                            TextStyle.SUBTEXT_GREY_1))
                    fragment.filtersContainer.addChild(DividerComponent.spaceDivider10dp())
                    for (filter in fragment.source.feedFeature.feedFilters) {
                        val checkbox: BaseComponent<CheckBoxComponent, CheckBoxModel> = CheckBoxComponent(CheckBoxModel())
                        // Each filter checkbox starts checked if the state already holds that
                        // filter's id, and it carries the filter object itself as its data tag.
                        checkbox.model.setText(filter.name)
                                .toggleChecked(fragment.sortFilterState.hasFilter(filter.id))
                                .setDataTag(filter)
                                .setStyle(0)
                        // Network sources use the NETWORK colour style. Any other source is passed
                        // in as the theme context and uses the SPACE style; the sort loop below
                        // makes the same choice.
                        if (fragment.source is Network) {
                            checkbox.model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                        } else {
                            checkbox.model.setThemeContext(fragment.source).setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                        }
                        filtersCheckboxes.add(checkbox)
                        fragment.filtersContainer.addChild(checkbox)
                    }
                    // The filter group is built after every filter checkbox exists, with selection
                    // mode 1 and a FilterToggleHandler created with 2. The sort group below uses 0
                    // and 1 instead.
                    fragment.filterGroup = CheckboxGroup(filtersCheckboxes)
                            .setSelectionMode(1)
                            .setToggleHandler(FilterToggleHandler(fragment, 2))
                    fragment.sortsContainer.addChild(TextComponent.create(R.string.sort_by_ellipsis, TextStyle.SUBTEXT_GREY_1))
                    fragment.sortsContainer.addChild(DividerComponent.spaceDivider10dp())
                    val sortsCheckboxes = ArrayList<BaseComponent<CheckBoxComponent, CheckBoxModel>>()
                    // Index of the sort to select at first. It stays 0 when no sort matches, so
                    // the first sort is selected. If several sorts match, the last one wins
                    // because the loop keeps overwriting it. Example: with three sorts where only
                    // index 2 passes isSort, selected ends as 2.
                    var selected = 0
                    val sorts = fragment.source.feedFeature.feedSorts
                    for (i in sorts.indices) {
                        val sort = sorts[i]
                        val checkbox: BaseComponent<CheckBoxComponent, CheckBoxModel> = CheckBoxComponent(CheckBoxModel())
                        // Unlike filters, sort checkboxes get no initial checked state here; their
                        // selection comes from toggleIndex on the group instead.
                        checkbox.model.setText(sort.name).setDataTag(sort).setStyle(1)
                        if (fragment.source is Network) {
                            checkbox.model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                        } else {
                            checkbox.model.setThemeContext(fragment.source).setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                        }
                        fragment.sortsContainer.addChild(checkbox)
                        sortsCheckboxes.add(checkbox)
                        if (fragment.sortFilterState.isSort(sort.id)) {
                            selected = i
                        }
                    }
                    // toggleIndex applies the selection computed above before the toggle handler
                    // is attached to the sort group.
                    fragment.sortGroup = CheckboxGroup(sortsCheckboxes)
                            .setSelectionMode(0)
                            .toggleIndex(selected)
                            .setToggleHandler(FilterToggleHandler(fragment, 1))
                    // The content is refreshed and the loading dialog closed only after both
                    // groups are stored on the fragment.
                    fragment.refreshContent()
                    LoadingDialog.close()
                } else {
                    // With either list missing, the branch logs, closes the loading dialog and
                    // then shows the retry error.
                    Timber.d("Filter and/or sort came back empty from the server")
                    LoadingDialog.close()
                    DialogUtil.showError(R.string.error_try_again)
                }
            }
            ID_MARK_COMPOSER_IDLE -> {
                val composerBarModel = target as ComposerBarModel
                // Returns the composer bar model to its idle state.
                composerBarModel.markIdle()
            }
            ID_NOTIFY_DATA_CHANGED -> {
                val feedCommentsAdapter = target as FeedCommentsAdapter
                // The adapter redraws all of its rows through notifyDataSetChanged, since this
                // branch has no position for the deleted comment.
                Timber.d("Comment Deleted")
                feedCommentsAdapter.notifyDataSetChanged()
            }
            REMOVE_FEED_CARD -> {
                val card = target as FeedCard
                // Removal goes through the static Feed.removeCard, so the target must be the
                // FeedCard instance to remove.
                Feed.removeCard(card)
            }
            ID_COLLECTION_STOP_HEADER_REFRESH -> {
                val fragment = target as FlexSpaceCollectionFragment
                // Passing false turns the recycler's refreshing state off.
                fragment.recyclerComponent.toggleRecyclerRefreshing(false)
            }
            ID_AMBASSADOR_FRAGMENT_RELOAD -> {
                val fragment = target as AmbassadorFragment
                fragment.reload()
            }
            ID_LEVEL_DETAIL_SHARE -> {
                val levelDetail = target as LevelDetailFragment
                // The level id value is converted to Long and then to its decimal string, and it
                // is sent together with the current network's id. For example, a value of 3 is
                // sent as "3".
                LegacyAnalytics.sendSharedEvent("shared from level details", "create", "space", levelDetail.levelId.value.toLong().toString(), "referral link", Network.current().id)
            }
            ID_LIVE_MEDIA_SETUP_HEADER -> {
                val mediaSetup = target as LiveBroadcastMediaSetupComposite
                val statusModel = mediaSetup.statusText.model
                // The status text is set to the detected string and the model is marked dirty. The
                // right component's current value, which must be a ViewComponent, then becomes the
                // header's right component.
                statusModel.setText(R.string.detected)
                statusModel.markDirty()
                val camera = mediaSetup.rightComponent.value as ViewComponent
                mediaSetup.headerComponent.setRightComponent(camera)
            }
            ID_LIVE_VOLUME -> {
                val meter = target as MicrophoneMeter
                // The loop runs only while the meter is recording. When isRecording is false, the
                // branch does nothing and schedules no further run, and this is what ends the
                // polling.
                if (meter.isRecording) {
                    val recorder = meter.recorder
                    if (recorder != null) {
                        // The amplitude is turned into decibels as 20 times log10(amplitude).
                        // Readings of 0 or below are skipped because log10(0) is negative
                        // infinity. Example: an amplitude of 1000 gives 20 × 3 = 60, and 10 gives
                        // 20.
                        val amplitude = recorder.maxAmplitude.toDouble()
                        if (amplitude > 0) {
                            meter.onAmplitude.accept(20 * log10(amplitude))
                        }
                    }
                    // A new instance with the same meter and identifier is scheduled after the
                    // 200L delay, so readings repeat until recording stops. It is scheduled even
                    // when recorder is null or the reading was skipped.
                    AppUtil.runAfterDelay(200L, ActionRunnable(meter, ID_LIVE_VOLUME))
                }
            }
            ID_SPEAKER_SEARCH -> {
                val inviteSpeakerFragment = target as InviteSpeakerFragment
                // Both search branches toggle the header's secondary right item and hide the
                // search bar; only the fragment type differs.
                inviteSpeakerFragment.headerBar.model.toggleSecondaryRightVisible()
                inviteSpeakerFragment.searchBar.model.gone()
            }
            ID_PARTICIPANT_SEARCH -> {
                val fragment = target as LiveSpaceParticipantsFragment
                fragment.headerBar.model.toggleSecondaryRightVisible()
                fragment.searchBar.model.gone()
            }
            ID_LIVE_ATTENDEE_OPEN_PROFILE -> {
                val avatar = target as LiveAttendeeAvatar
                // Opens the profile for the attendee's person id, which is built by createForUser
                // and then shown.
                ProfileFragment.createForUser(avatar.person.id).show()
            }
            ID_FILE_ATTACHMENT_COMPONENT_ACTION -> {
                val attachmentComponent = target as FileAttachmentComponent
                // A click handler on the model takes precedence. Without one, the file attachment
                // is converted to asset data and handed to AssetHandler for a background download.
                if (attachmentComponent.model.hasClickHandler()) {
                    attachmentComponent.model.signalClick()
                } else {
                    AssetHandler.downloadFileInBackground(FileAttachment.asAssetData(attachmentComponent.model.fileAttachment))
                }
            }
            ID_COLLECTION_ATTACHMENT_COMPONENT_ACTION -> {
                val attachmentComponent = target as CollectionLinkAttachmentComponent
                // All remaining attachment branches follow this rule. A registered click handler
                // replaces the default behaviour. Without one, a read event for the embedded link
                // is sent first, then the target is opened: here by a collection navigation
                // command, and in the later branches by passing the url to UrlUtil.handleUrl.
                if (attachmentComponent.model.hasClickHandler()) {
                    attachmentComponent.model.signalClick()
                } else {
                    attachmentComponent.model.collectionAttachment.sendReadEventForEmbeddedLink()
                    sendNavigationCommand(NavigateToFlexSpaceCollection(attachmentComponent.model.collectionAttachment.collectionId))
                }
            }
            ID_EVENT_ATTACHMENT_COMPONENT_DEFAULT_ACTION -> {
                val attachmentComponent = target as EventLinkAttachmentDefaultComponent
                // Default and small event attachments behave the same way; both open the event
                // link's url after the read event.
                if (attachmentComponent.model.hasClickHandler()) {
                    attachmentComponent.model.signalClick()
                } else {
                    attachmentComponent.model.eventLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(attachmentComponent.model.eventLinkAttachment.url)
                }
            }
            ID_EVENT_ATTACHMENT_COMPONENT_SMALL_ACTION -> {
                val attachmentComponent = target as EventLinkAttachmentSmallComponent
                if (attachmentComponent.model.hasClickHandler()) {
                    attachmentComponent.model.signalClick()
                } else {
                    attachmentComponent.model.eventLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(attachmentComponent.model.eventLinkAttachment.url)
                }
            }
            ID_EXTERNAL_LINK_ATTACHMENT_COMPONENT_DEFAULT_ACTION -> {
                val attachmentComponent = target as ExternalLinkAttachmentDefaultComponent
                // External link attachments, in both sizes, open the external link's url.
                if (attachmentComponent.model.hasClickHandler()) {
                    attachmentComponent.model.signalClick()
                } else {
                    attachmentComponent.model.externalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(attachmentComponent.model.externalLinkAttachment.url)
                }
            }
            ID_EXTERNAL_LINK_ATTACHMENT_COMPONENT_SMALL_ACTION -> {
                val attachmentComponent = target as ExternalLinkAttachmentSmallComponent
                if (attachmentComponent.model.hasClickHandler()) {
                    attachmentComponent.model.signalClick()
                } else {
                    attachmentComponent.model.externalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(attachmentComponent.model.externalLinkAttachment.url)
                }
            }
            ID_INTERNAL_LINK_ATTACHMENT_COMPONENT_DEFAULT_ACTION -> {
                val attachmentComponent = target as InternalLinkAttachmentDefaultComponent
                // Internal link attachments, in both sizes, also go through UrlUtil.handleUrl with
                // their url rather than a navigation command.
                if (attachmentComponent.model.hasClickHandler()) {
                    attachmentComponent.model.signalClick()
                } else {
                    attachmentComponent.model.internalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(attachmentComponent.model.internalLinkAttachment.url)
                }
            }
            ID_INTERNAL_LINK_ATTACHMENT_COMPONENT_SMALL_ACTION -> {
                val attachmentComponent = target as InternalLinkAttachmentSmallComponent
                if (attachmentComponent.model.hasClickHandler()) {
                    attachmentComponent.model.signalClick()
                } else {
                    attachmentComponent.model.internalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(attachmentComponent.model.internalLinkAttachment.url)
                }
            }
            else -> {
                // No constant names this branch. Every identifier without its own case lands here,
                // including any value above 28, so the target must then be a
                // PlanLinkAttachmentDefaultComponent or the cast throws.
                val attachmentComponent = target as PlanLinkAttachmentDefaultComponent
                if (attachmentComponent.model.hasClickHandler()) {
                    attachmentComponent.model.signalClick()
                } else {
                    attachmentComponent.model.planLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(attachmentComponent.model.planLinkAttachment.url)
                }
            }
        }
    }
}
