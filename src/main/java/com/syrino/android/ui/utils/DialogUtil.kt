package com.syrino.android.ui.utils

import timber.log.Timber
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.data.models.Event
import android.content.Context
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SpaceTag
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import menuactions.CardShareAction
import menuactions.DismissResultAction
import menuactions.EditMuteAction
import menuactions.ErrorHandler
import menuactions.PersonMenuAction
import menuactions.PersonRelationAction
import menuactions.PersonReportAction
import menuactions.PostMenuAction
import menuactions.PostOptionsAction
import menuactions.ResultDismissListener
import java.util.concurrent.atomic.AtomicInteger

/** The app's menus and confirmations. */
object DialogUtil {
    @JvmStatic
    fun showError(error: CommandError) = DialogHelper.showErrorDialog(error)

    @JvmStatic
    fun showError(@StringRes message: Int) = DialogHelper.showErrorDialog(message)

    /** Shows the error, then runs onDismiss once it is closed. */
    @JvmStatic
    fun showError(error: CommandError, onDismiss: MNAction) = DialogHelper.showErrorDialog(error.message) { onDismiss.run() }

    private fun entry(title: MNString, action: MNAction, shown: Boolean = true) = ActionWithTitle(title, action::run, shown)

    private fun template(resId: Int, card: PostCard) = MNString.fromStringRes(resId, card.getPostTypeFriendly())

    /**
     * Asks whether to act on an event's current date only or on all its dates; kind names the act
     * (3 delete, 4 edit, 7 share). Outside taps close the dialog only when cancelable.
     */
    @JvmStatic
    fun showSingleVsAllInstanceDialog(kind: Int, cancelable: Boolean, single: MNAction, all: MNAction) {
        val builder = SmallDialogBuilder()
            .withTitle(when (kind) {
                3 -> R.string.delete_which_dates
                4 -> R.string.edit_which_dates
                else -> R.string.share_which_dates
            })
            .addAction(ActionWithTitle(R.string.this_date_only, single))
            .addAction(ActionWithTitle(R.string.all_dates, all))
        builder.dialog.isCancelable = cancelable
        builder.show()
    }

    /**
     * A post's menu: cheer, save, mute, share, and edit or delete for its creator (a host deletes
     * too), report, hide and block for others. Its result goes to onDismiss when it closes.
     */
    @JvmStatic
    fun showAdditionalMoreMenu(card: PostCard, feedContext: Int, onDismiss: MNConsumer<Any?>) {
        val result = AtomicInteger()
        val user = User.current()
        val mine = card.creator.id == user.id
        fun option(kind: Int) = PostOptionsAction(result, card, onDismiss, kind)
        SmallDialogBuilder()
            .addAction(ActionWithTitle(if (card.hasCurrentUserCheered) R.string.remove_cheer else R.string.cheer, PostMenuAction(0, onDismiss, card)))
            .addAction(entry(template(if (card.hasCurrentUserBookmarked) R.string.unsave_template else R.string.save_template, card), option(0)))
            .addAction(entry(template(if (card.hasCurrentUserMuted) R.string.unmute_template else R.string.mute_template, card), option(1)))
            .addAction(entry(template(R.string.edit_template, card), EditMuteAction(card, card is EventCard && card.isRecurring(), onDismiss), mine))
            .addAction(entry(template(R.string.delete_template, card), PostOptionsAction(onDismiss, card, result), mine || user.isHostOrModerator()))
            .addAction(ActionWithTitle(R.string.share, CardShareAction(FragmentNavigator.subscriptionHandler.viewContext, card, if (card is EventCard && card.isRecurring()) 0 else 3)))
            .addAction(entry(template(R.string.report_template, card), option(3), !mine))
            .addAction(entry(template(R.string.hide_template, card), option(5), !mine))
            .addAction(entry(MNString.fromStringRes(R.string.block_template, card.creator.firstName), option(4), !mine))
            .withDismissListener(ResultDismissListener(result, onDismiss, 1))
            .show()
    }

    /** Hides the post from the user for the reason given; onSuccess runs once the server has it. */
    @JvmStatic
    fun blacklistPost(card: PostCard, type: BlacklistTypes, onSuccess: MNAction, onDismiss: MNConsumer<Any?>) {
        LoadingDialog.showDark()
        User.current().togglePostBlacklist(FragmentNavigator.subscriptionHandler, card.postId, type, true, {
            LoadingDialog.close()
            onSuccess.run()
        }, ErrorHandler(4))
    }

    /** Asks before reporting the post for the reason given; a cancel reports nothing (result 0) to onDismiss. */
    @JvmStatic
    fun showCardBlacklistConfirm(card: PostCard, type: BlacklistTypes, onReported: MNAction, onDismiss: MNConsumer<Any?>) =
        SmallDialogBuilder()
            .withTitle(template(R.string.report_question_template, card))
            .withSubtitle(R.string.report_subtitle)
            .withGutters(ActionWithTitle(R.string.cancel, DismissResultAction(3, onDismiss)),
                ActionWithTitle(R.string.report) { blacklistPost(card, type, onReported, onDismiss) })
            .show()

    /** Asks before sharing the post, or the event's current date only when singleInstance. */
    @JvmStatic
    fun showShareConfirmationDialog(context: Context, card: PostCard, singleInstance: Boolean) =
        SmallDialogBuilder()
            .withTitle(template(R.string.share_question_template, card))
            .withSubtitle(R.string.share_subtitle)
            .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(R.string.share) {
                if (singleInstance) AppUtil.launchShareEventInstanceCard(context, card as EventCard) else AppUtil.launchShareCard(context, card)
            })
            .show()

    /** Tells the user who followed a link to get the app that they have it already. */
    @JvmStatic
    fun showAppAlreadyDownloadedDialog() =
        SmallDialogBuilder()
            .withTitle(R.string.app_already_downloaded)
            .show()

    @JvmStatic
    /** Asks the member to join the post's space. */
    fun showJoinOwningSpaceDialog(space: SpaceTag, onJoined: MNAction) =
        SmallDialogBuilder()
            .withTitle(MNString.fromStringRes(R.string.join_space_question, space.name.get(MBApplication.getContext())))
            .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(R.string.join) {
                (OwnableSpace.get(space.id) as FlexSpace).join(FragmentNavigator.subscriptionHandler, onJoined, MNConsumer { })
            })
            .show()

    fun showCommentDeleteConfirm(onConfirm: MNAction) =
        SmallDialogBuilder()
            .withTitle(R.string.delete_comment_question)
            .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(R.string.delete, onConfirm))
            .show()

    /**
     * Adds the entries for a person: their profile, and for anyone but the user follow or unfollow,
     * block or unblock, and report; onDone hears of the person opened or of the relation changed.
     */
    @JvmStatic
    fun addPersonActions(person: Person, builder: SmallDialogBuilder, onDone: MNConsumer<Any?>) = builder.apply {
        addAction(ActionWithTitle(MNString.fromStringRes(R.string.view_profile_template, person.firstName), {
            PersonMenuAction(person, 0).run()
            onDone.accept(person)
        }))
        val user = User.current()
        if (person.id == user.id) return@apply
        val following = user.hasFollowedMember(person.id)
        val blocked = user.hasBlacklistedMember(person.id)
        addAction(entry(MNString.fromStringRes(if (following) R.string.unfollow else R.string.follow), PersonRelationAction(person, onDone, if (following) 0 else 1)))
        addAction(entry(MNString.fromStringRes(if (blocked) R.string.unblock else R.string.block), PersonRelationAction(person, onDone, if (blocked) 2 else 3)))
        addAction(entry(MNString.fromStringRes(R.string.report_template, person.firstName), PersonReportAction(person, null, null, 0)))
    }

    /** A pair conversation's menu: mute or unmute and archive, which onPicked hears as "MUTE" and "ARCHIVE", blocking the member, heard as "BLOCK" once done, and the member's profile. */
    @JvmStatic
    fun showPairConversationMoreMenu(person: Person, conversationId: Long, isConversationMuted: Boolean, callback: MNConsumer<String>) =
        conversationMenu(conversationId, isConversationMuted, true, callback).apply {
            addAction(entry(MNString.fromStringRes(R.string.block), PersonRelationAction(person, MNConsumer { callback.accept("BLOCK") }, 3)))
            addAction(ActionWithTitle(MNString.fromStringRes(R.string.view_profile_template, person.firstName), { PersonMenuAction(person, 0).run() }))
        }.show()

    @JvmStatic
    fun showGroupConversationMoreMenu(conversationId: Long, isConversationMuted: Boolean, callback: MNConsumer<String>) =
        conversationMenu(conversationId, isConversationMuted, true, callback).show()

    /** A space chat's menu: it is for all the space's members, so it can be muted but not archived. */
    @JvmStatic
    fun showAllMemberChatConversationMoreMenu(conversationId: Long, isConversationMuted: Boolean, callback: MNConsumer<String>) =
        conversationMenu(conversationId, isConversationMuted, false, callback).show()

    private fun conversationMenu(conversationId: Long, muted: Boolean, archivable: Boolean, onPicked: MNConsumer<String>) = SmallDialogBuilder().apply {
        Timber.d("More menu of conversation %d", conversationId)
        addAction(ActionWithTitle(if (muted) R.string.unmute else R.string.mute) { onPicked.accept("MUTE") })
        addAction(ActionWithTitle(MNString.fromStringRes(R.string.archive), { onPicked.accept("ARCHIVE") }, archivable))
    }

    /** The member events list's menu: its entries show upcoming events only (true) or all of them (false). */
    @JvmStatic
    fun showProfileEventsListMoreMenu(onPicked: MNConsumer<Boolean>) = SmallDialogBuilder()
        .addAction(ActionWithTitle(R.string.upcoming_events_only) { onPicked.accept(true) })
        .addAction(ActionWithTitle(R.string.all_events) { onPicked.accept(false) })
        .show()

    /** The RSVP members list's menu: its entries show the members of one answer. */
    @JvmStatic
    fun showRsvpMembersListMoreMenu(event: Event, shown: RsvpResponse, onPicked: MNConsumer<RsvpResponse>) = SmallDialogBuilder().apply {
        RsvpMembersFragment.ANSWERS.filter { it != shown }.forEach { answer -> addAction(ActionWithTitle(MNString.fromString(answer.getDisplayString()), { onPicked.accept(answer) })) }
    }.show()

    /** Asks why the person is reported; targetId and note go with the report. */
    @JvmStatic
    fun showPersonReportDialog(person: Person, targetId: Long?, note: String?) =
        SmallDialogBuilder().withTitle(R.string.why_report_this).apply {
            listOf(R.string.offensive, R.string.spam, R.string.impersonation, R.string.other).forEachIndexed { index, reason ->
                addAction(ActionWithTitle(reason, PersonReportAction(person, targetId, note, index + 1)))
            }
        }.show()

    /** Sends the report on the person for the reason; the outcome follows in PersonMenuAction's report step. */
    @JvmStatic
    fun showPersonReportConfirm(person: Person, reason: String, targetId: Long?, note: String?) {
        LoadingDialog.showDark()
        FragmentNavigator.subscriptionHandler.request({ NetworkPresenter.report("Member", person.id, reason, targetId, note) },
            { PersonMenuAction(person, 1).run() }, ErrorHandler(3))
    }

    /** Adds the entry that reports the item (its type as the server names it, such as "Comment") of a person other than the user. */
    @JvmStatic
    fun addReportAction(builder: SmallDialogBuilder, person: Person, id: Long, type: String) =
        builder.addAction(ActionWithTitle(MNString.fromStringRes(R.string.report), {
            LoadingDialog.showDark()
            FragmentNavigator.subscriptionHandler.request({ NetworkPresenter.report(type, id) }, {
                LoadingDialog.close()
                ToastUtil.showNeutral(R.string.thanks_for_reporting)
            }, ErrorHandler(3))
        }, person.id != User.current().id))

    /** A question with its two answers, such as cancel and confirm. */
    @JvmStatic
    fun showInfo(@StringRes message: Int, negativeAction: ActionWithTitle, positiveAction: ActionWithTitle) =
        SmallDialogBuilder().withTitle(message).withGutters(negativeAction, positiveAction).show()

    @JvmStatic
    fun showThreadConversationMoreMenu(conversationId: Long, isConversationMuted: Boolean, callback: MNConsumer<String>) =
        conversationMenu(conversationId, isConversationMuted, false, callback).show()
}
