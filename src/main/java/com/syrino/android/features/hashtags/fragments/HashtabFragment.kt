/*
 * Loads a space's hashtags from the server and adds one button per hashtag, filled from the
 * template with the hashtag's name and its post count. The space id comes from the arguments that
 * forSpace sets.
 */
package com.syrino.android.features.hashtags.fragments

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.HashtagData
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import feed.handlers.MultiCallbackConsumer
import menuactions.ErrorHandler

/** The hashtags of a space's posts, each with how many posts carry it. */
class HashtabFragment : BaseSettingsFragment<HashtabFragment>() {
    override fun onSetupComponents() {
        setTitle(R.string.hashtags)
        // requireArguments throws when the fragment has no arguments. getLong gives 0 when the key
        // is absent. Only HashtagData items of the reply become buttons; any other item is
        // skipped. A failure goes to ErrorHandler, and the error passed in must not be null.
        request({ NetworkPresenter.getSpaceHashtags(requireArguments().getLong(SPACE_ID)) }, MultiCallbackConsumer(7, MNConsumer { hashtags ->
            (hashtags as List<*>).filterIsInstance<HashtagData>().forEach { addButton(MNString.fromStringRes(R.string.hashtag_template, it.name, it.postsCount)) }
        }), MultiCallbackConsumer(8, MNConsumer { ErrorHandler(3).accept(it!!) }))
    }

    companion object {
        /**
         * The key under which forSpace stores the space id and setup reads it back.
         */
        private const val SPACE_ID = "space_id"

        @JvmStatic
        fun forSpace(space: OwnableSpace) = HashtabFragment().apply { arguments = bundleOf(SPACE_ID to space.id) }
    }
}
