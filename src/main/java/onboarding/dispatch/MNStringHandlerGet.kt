package onboarding.dispatch

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The string in the context of the screen that the handler is. */
fun MNString.get(handler: SubscriptionHandler): String = get(handler.viewContext)
