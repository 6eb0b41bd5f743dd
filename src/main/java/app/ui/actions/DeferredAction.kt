/*
 * Wraps one deferred call as a Runnable that can be posted and run later. kind selects the action:
 * a font-failure callback, a flush-completion callback, audio focus handling, a side sheet, the
 * composer's suggestion toolbar, a post-list scroll, or a profile-edit scroll. target is cast to
 * whatever type that kind expects, so a mismatched pair throws ClassCastException only when run.
 */
package app.ui.actions

import androidx.core.content.res.ResourcesCompat
import androidx.media3.session.a0_2
import audio.FocusChangeListener
import butterknife.internal.a_2
import callbacks.FlushDispatcher
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.sidesheet.c
import com.google.android.material.sidesheet.q
import com.syrino.android.extensions.removeLastWord
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileEditTask
import com.syrino.android.models.utils.HtmlUtil
import helpers.ComposeRecomposeHelper
import timber.log.Timber

/**
 * Runs one of several deferred callbacks on [target], selected by [kind] and
 * parameterised by [argument].
 */
class DeferredAction(val target: Any, val argument: Int, val kind: Int) : Runnable {

    /**
     * Fixes kind at 7, which falls to the else branch, so argument is read as a profile-edit
     * section selector.
     */
    constructor(argument: Int, target: ProfileEditFragment) : this(target, argument, 7)

    override fun run() {
        when (kind) {
            0 -> (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(argument)
            1 -> {
                val registration = (target as FlushDispatcher).registration
                // Nothing happens when no registration is set; argument is passed on unchanged.
                if (registration != null) {
                    registration.callback.onFlushComplete(argument)
                }
            }
            2 -> {
                val manager = (target as FocusChangeListener).manager
                val focusChange = argument
                // -3 and -2 are transient focus losses, -1 a full loss and 1 a gain
                if (focusChange == -3 || focusChange == -2) {
                    // Only -3 can stop early: unless attributes exist with contentType 1, the
                    // state becomes 3 and no player command is sent. -2, and -3 with contentType
                    // 1, fall through to command 0 and state 2.
                    if (focusChange != -2) {
                        val attributes = manager.audioAttributes
                        if (attributes == null || attributes.contentType != 1) {
                            manager.setFocusState(3)
                            return
                        }
                    }
                    manager.playerControl?.executePlayerCommand(0)
                    manager.setFocusState(2)
                } else if (focusChange == -1) {
                    // On full loss the command is sent before focus is abandoned, while on gain
                    // below the state is set before the command.
                    manager.playerControl?.executePlayerCommand(-1)
                    manager.abandonFocus()
                } else if (focusChange == 1) {
                    manager.setFocusState(1)
                    manager.playerControl?.executePlayerCommand(1)
                } else {
                    // Any other value, including 0, is only logged.
                    ComposeRecomposeHelper.warn("Unknown focus change type: ", focusChange, "AudioFocusManager")
                }
            }
            3 -> (target as a0_2).k.remove(argument)
            4 -> {
                val behavior = target as SideSheetBehavior<*>
                val view = behavior.q.get()
                // When the reference yields null, the call is skipped.
                if (view != null) {
                    behavior.c(view, argument, false)
                }
            }
            5 -> {
                val toolbar = target as ComposerToolbarComponent
                // Suggestions show when either toggle is on; if both are on, the hashtag branch
                // wins.
                toolbar.showSuggestions(toolbar.model.hashtagsToggled || toolbar.model.mentionsToggled)
                if (toolbar.model.hashtagsToggled) {
                    val keywords: String = toolbar.model.draftPost.suggestionsQuery.keywords
                    toolbar.binding.suggestionsRecycler.adapter = toolbar.hashtagAdapter
                    toolbar.toggleHashtags(true)
                    val content = HtmlUtil.replaceBreakWithNewline(toolbar.model.draftPost.content)
                    val adapter = toolbar.hashtagAdapter
                    // argument acts as a cursor offset, capped at the content length, and the
                    // distance from it to the end goes to removeLastWord; e.g. 20 characters with
                    // argument 25 gives 0, with argument 12 gives 8.
                    adapter.beginSearch(
                        keywords,
                        content.removeLastWord(content.length - argument.coerceAtMost(content.length))
                    )
                } else if (toolbar.model.mentionsToggled) {
                    val keywords: String = toolbar.model.draftPost.suggestionsQuery.keywords
                    toolbar.binding.suggestionsRecycler.adapter = toolbar.mentionAdapter
                    toolbar.mentionAdapter.beginSearch(keywords)
                    toolbar.toggleMentions(true)
                }
            }
            // argument is the adapter position to scroll to.
            6 -> (target as PostDetailFragment).listComponent.recycler.smoothScrollToPosition(argument)
            else -> {
                val fragment = target as ProfileEditFragment

                // Selectors 3 and 31 both scroll to component 3, but only 31 schedules
                // ProfileEditTask(1); 2 and 4 also queue a follow-up after 300 ms. An unmatched
                // value scrolls nowhere.
                when (argument) {
                    1 -> {
                        Timber.d("Scrolling to Mini Bio...")
                        fragment.scrollToComponent(fragment.editComponents[1], true)
                    }
                    5 -> {
                        Timber.d("Scrolling to Introduction...")
                        fragment.scrollToComponent(fragment.editComponents[5], true)
                    }
                    2 -> {
                        Timber.d("Scrolling to Segment...")
                        fragment.scrollToComponent(fragment.editComponents[2], true)
                        fragment.runWithDelay(ProfileEditTask(0, fragment), 300L)
                    }
                    3 -> {
                        Timber.d("Scrolling to Location...")
                        fragment.scrollToComponent(fragment.editComponents[3], true)
                    }
                    4 -> {
                        Timber.d("Scrolling to Personal Links, then going into Personal Links Editor...")
                        fragment.scrollToComponent(fragment.editComponents[4], true)
                        fragment.runWithDelay(
                            a_2(22),
                            300L
                        )
                    }
                    31 -> {
                        Timber.d("Scrolling to Location, then going into Location Picker...")
                        fragment.scrollToComponent(fragment.editComponents[3], true)
                        fragment.runWithDelay(
                            ProfileEditTask(1, fragment),
                            300L
                        )
                    }
                }

                // Removes the target entry whichever selector matched, even none.
                fragment.arguments?.remove("target")
            }
        }
    }
}
