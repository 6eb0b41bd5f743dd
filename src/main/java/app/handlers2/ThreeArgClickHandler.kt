/*
 * Dispatches a view click to one of five actions chosen by kind, casting three untyped arguments
 * to the types each branch needs. Kind 0 toggles following a member from a discovery card, and
 * kind 1 forwards to the event-card click action. Kind 2 selects an avatar in the people explorer
 * and logs an analytics click. Kind 3 and every other value call Intercom helpers with the clicked
 * view. What each argument means depends on kind, so callers must pair them correctly.
 */
package app.handlers2

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.google.android.material.timepicker.MaterialTimePicker
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.carousel.populators.DiscoveryCardEventPopulator
import com.syrino.android.features.carousel.populators.EventCardActions
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import io.intercom.android.sdk.blocks.VideoFile
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.b
import kotlin.jvm.functions.Function1

/**
 * Click listener that runs one of several click actions, selected by [kind].
 */
class ThreeArgClickHandler(val optional : Any?, val second : Any?, val kind : Int, val third: Any?) : View.OnClickListener
{
    // This constructor always sets kind 2 and reorders its arguments, so the component becomes
    // second and the member becomes third.
    constructor(target: PeopleExplorerComponentModel, member: MemberData, orchestrator: PeopleExplorerComponent) : this(target, orchestrator, 2 , member)

    override fun onClick(view: View)
    {
        when(kind)
        {
            0 ->
            {
                val adapter = optional as DiscoveryMembersAdapter
                val signedInUser = second as User
                val person = third as MemberData
                // Clicking the signed-in user's own card does nothing: no dialog and no network
                // request.
                if (signedInUser.id == person.id)
                {
                    return
                }
                // The loading dialog is shown before either request starts.
                LoadingDialog.showDark()
                // The current follow state picks the request. The callback and failure handler get
                // flag 0 for an unfollow and 1 for a follow, plus the adapter.
                if (signedInUser.hasFollowedMember(person))
                {
                    NetworkPresenter.unFollowUser(
                        FragmentNavigator.getCurrentFragment(),
                        person.id,
                        FollowCallback(0, person, adapter),
                        FollowFailureHandler(adapter, 0)
                    )
                }
                else
                {
                    NetworkPresenter.followUser(
                        FragmentNavigator.getCurrentFragment(),
                        person.id,
                        FollowCallback(1, person, adapter),
                        FollowFailureHandler(adapter, 1)
                    )
                }
            }
            1 -> EventCardActions.onEventClick(optional as Event, second as DiscoveryCardEventPopulator, third as Post)
            2 ->
            {
                val model = optional as PeopleExplorerComponentModel
                val hoveredAvatar = third as MemberData
                val component = second as PeopleExplorerComponent


                model.setSelectedAvatar(hoveredAvatar)
                model.markDirty()


                // The check reads selectedAvatar back from the model rather than using
                // hoveredAvatar, so the event is logged only if the model holds a non-empty
                // selection after the update.
                if (model.selectedAvatar.isNotEmpty)
                {
                    component.initializeClickAnalyticEvent(
                        ClickEvent.MEMBERS_EXPLORE_RANDOM_DISPLAY_USER,
                        ObjectType.USER,
                        model.selectedAvatar.id.toString()
                    ).logEvent()
                }
            }
            // Kind 3 and the fallback branch are the only ones that pass the clicked view on.
            3 -> VideoFile.a(optional as ImageView, second as WebView, third as String, view)

            else ->
            {
                // Any kind other than 0 to 3 expects a MaterialTimePicker, an Answer and a
                // function of Answer. The function's type parameters are erased at run time, so
                // that cast checks only that the value is a Function1.
                b(optional as MaterialTimePicker, second as Answer, third as Function1<Answer, Unit>, view)
            }
        }
    }
}
