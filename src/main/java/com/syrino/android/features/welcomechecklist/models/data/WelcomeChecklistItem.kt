/*
 * Wraps one checklist item's data and derives its id, numeric data id and type string from
 * whichever kind of content the data marks. It also keeps an observable completed flag.
 * updateProgress sets that flag at once, sends the change to the server, and restores the earlier
 * value if the request fails.
 */
package com.syrino.android.features.welcomechecklist.models.data

import androidx.databinding.BaseObservable

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.welcomechecklist.models.json.body.WelcomeChecklistItemBody
import com.syrino.android.features.welcomechecklist.models.json.data.CustomSuggestionData
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemData
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

class WelcomeChecklistItem(checklistItemData: WelcomeChecklistItemData) : BaseObservable()
{
    val data: WelcomeChecklistItemData = checklistItemData

    val id: String get() = data.id
    /**
     * Checks post, then flex space, then suggestion, so the first matching flag wins; the value is
     * -1 when none is set.
     */
    val dataId: Long get() = when
        {
            data.isPost -> data.post.id
            data.isFlexSpace -> data.flexSpace.id
            data.isSuggestion -> data.suggestion.id
            else -> -1
        }

    val dataType: String get() = when
        {
            data.isPost -> ItemType.POST.type
            data.isFlexSpace -> ItemType.SPACE.type
            data.isSuggestion ->
            {
                // A CustomSuggestionData maps to the custom pointer type, and any other suggestion
                // maps to the plain pointer type.
                if (data.suggestion is CustomSuggestionData) ItemType.CUSTOM_ONBOARDING_POINTER.type
                else ItemType.ONBOARDING_POINTER.type
            }
            else -> ""
        }

    /**
     * Starts from the data's completed value; later changes are kept only here, and an unchanged
     * value does not notify.
     */
    var completed: Boolean = checklistItemData.completed
        set(value)
        {
            if (field == value) return
            field = value
            notifyPropertyChanged(1)
        }

    fun updateProgress(
        handler: SubscriptionHandler,
        completed: Boolean,
        onSuccess: MNAction = RxUtil.getEmptyAction(),
        onError: MNConsumer<CommandError> = RxUtil.getEmptyConsumer()
    )
    {
        val previous = this.completed
        this.completed = completed

        // The body is built after the local change, from this item and the requested value.
        val body = WelcomeChecklistItemBody.create(this, completed)

        NetworkPresenter.updateWelcomeChecklistItemProgress(handler, body,
            { onSuccess.run() },
            {
                // Roll back the local state when the update fails.
                this.completed = previous
                // The value is restored before onError runs, so the callback sees the state from
                // before the update.
                onError.accept(it)
            }
        )
    }
}
