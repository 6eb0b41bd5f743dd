/*
 * Resolves an MNString to text with the handler's view context.
 */
package onboarding.dispatch

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.utils.SubscriptionHandler

fun MNString.get(handler: SubscriptionHandler): String = get(handler.viewContext)
