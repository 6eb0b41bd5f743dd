package app.actions2

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.utils.SubscriptionHandler

// The forms ActionDispatcher calls that a Kotlin member cannot take: a getter called as a function,
// and a text read in a screen's context where the screen is also a Fragment (whose member form wins elsewhere).

internal fun Network.getTheme() = theme

internal fun MNString.get(handler: SubscriptionHandler): String = get(handler.viewContext)
