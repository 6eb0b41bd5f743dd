package com.syrino.android.features.invite.screens

import androidx.core.os.bundleOf
import com.syrino.android.R

/** An ambassador level's page: the level, and the invite link that reaches it. */
class LevelDetailFragment : InviteFragment() {
    val levelId = lazy { requireArguments().getLong(LEVEL_ID) }

    override val screenTitle: String get() = getString(R.string.ambassador_level_template, levelId.value)

    companion object {
        private const val LEVEL_ID = "level_id"

        @JvmStatic
        fun create(levelId: Long, spaceId: Long) = LevelDetailFragment().apply { arguments = bundleOf(LEVEL_ID to levelId, SPACE_ID to spaceId) }
    }
}
