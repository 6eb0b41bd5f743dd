/*
 * Adds a titled section to a legacy profile fragment, naming the referrer as a tappable text.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.UserData
import java.io.Serializable

/** Shows who invited the member, their name opening their profile. */
class ReferredByConsumer(val fragment: LegacyProfileFragment) : MNConsumer<UserData>, Serializable {
    override fun acceptThrows(referrer: UserData) {
        fragment.addSectionTitle(R.string.referred_by)
        // The name is first and last name joined by one space. The tap opens the profile by the
        // referrer's id.
        fragment.addText("${referrer.firstName} ${referrer.lastName}", TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
            .setOnClickListener { ProfileFragment.createForUser(referrer.id).show() }
    }
}
