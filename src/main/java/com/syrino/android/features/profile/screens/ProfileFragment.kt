/*
 * Factory entry point for opening a user's profile. Both factory methods build a
 * `LegacyProfileFragment`, not this class, and pass the user id and scroll target as serializable
 * arguments.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import util.BundleMapUtil
import java.io.Serializable
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class ProfileFragment : BaseComposeFragment<ProfileFragmentModel>(), CurrentNetworkContext {

    companion object {
        const val ARGUMENT_USER_ID = "user_id"
        const val ARGUMENT_SCROLL_TARGET = "scroll_target"

        @JvmOverloads
        @JvmStatic
        fun createForCurrentUser(scrollTarget: ProfileScrollTarget = ProfileScrollTarget.DEFAULT): MBFragment {
            // Delegates to `createForUser` with the current user's id.
            return createForUser(
                userId = User.current().id,
                scrollTarget = scrollTarget
            )
        }

        @JvmOverloads
        @JvmStatic
        fun createForUser(userId: Long, scrollTarget: ProfileScrollTarget = ProfileScrollTarget.DEFAULT): MBFragment {
            // Any arguments already set on the new fragment are copied into a map, the two keys
            // are added or overwritten, and every entry is written back. Each value must therefore
            // be `Serializable` or null, or the cast throws.
            return LegacyProfileFragment().apply {
                val bundle = arguments ?: Bundle()
                val argumentMap = BundleMapUtil.toMutableMap(bundle)
                argumentMap[ARGUMENT_USER_ID] = userId
                argumentMap[ARGUMENT_SCROLL_TARGET] = scrollTarget
                for ((key, value) in argumentMap) {
                    bundle.putSerializable(key as String, value as Serializable?)
                }
                arguments = bundle
            }
        }
    }

//region STATE ========================================================================================================
    override val viewModel: ProfileFragmentModel by viewModels()
//endregion

//region UI ===========================================================================================================
    @Composable
    override fun Screen(
        myComponents: (@Composable () -> Unit)?
    ) {

    }
//endregion
}
