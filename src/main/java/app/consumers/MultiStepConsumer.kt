/*
 * Wraps six different callbacks in one serializable consumer, and the integer kind picks which one
 * acceptThrows runs. Each branch casts subject and handler to the types that branch expects, and
 * it may also cast the incoming data. Some branches update AppSession or UI objects before they
 * hand a result on to handler. The three typed constructors fix kind at 1, 4 and 3. Kind 0, kind 2
 * and any value outside 0..4 can only come from the four-argument constructor, and values outside
 * 0..4 fall to the member-profile branch.
 */
package app.consumers

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import timber.log.Timber
import java.io.Serializable

class MultiStepConsumer : MNConsumer<Any?>, Serializable {

    /**
     * Branch selector for acceptThrows; any value other than 0 to 4 runs the else branch.
     */
    val kind: Int
    val id: Long
    /**
     * Its runtime type depends on kind and is checked only by the casts in acceptThrows, so a
     * mismatched pairing fails with ClassCastException when invoked, not when constructed.
     */
    val subject: Any?
    val handler: Any

    constructor(userId: Long, userTokenData: UserTokenData, completionAction: MNAction) {
        kind = 1
        this.id = userId
        subject = userTokenData
        handler = completionAction
    }

    constructor(viewCallback: MNConsumer<Any?>, pendingPurchase: Ref.ObjectRef<*>, id: Long) {
        kind = 4
        handler = viewCallback
        subject = pendingPurchase
        this.id = id
    }

    constructor(actionCard: ActionCardModel?, courseworkCard: CourseworkComposite, id: Long) {
        kind = 3
        subject = actionCard
        handler = courseworkCard
        this.id = id
    }

    /**
     * Only this constructor requires handler to be Serializable; the others accept MNAction,
     * MNConsumer or CourseworkComposite as given.
     */
    constructor(subject: Any, id: Long, handler: Serializable, kind: Int) {
        this.kind = kind
        this.subject = subject
        this.id = id
        this.handler = handler
    }

    override fun acceptThrows(data: Any?) {
        // kind selects which of the bundled callbacks this instance performs
        when (kind) {
            0 -> {
                val networkData = subject as NetworkData
                val consumer = handler as MNConsumer<Any?>
                val userData = data as UserData
                Timber.d("User Fetch Successful ${userData.email} (${userData.id})")
                Timber.d("Activating Saved Session...")
                // Network and user are assigned before activate and setStage(100), so session
                // state is complete before the consumer receives success.
                AppSession.currentNetwork = Network.from(networkData)
                AppSession.currentUser = User.from(userData)
                AppSession.clearIntermediateNetwork()
                AppSession.activate(AppSession.getUserToken(id))
                AppSession.setStage(100)
                MNCallback.safeInvoke(consumer, AppSessionResult.success())
            }

            1 -> {
                val tokenData = subject as UserTokenData
                val action = handler as MNAction
                Timber.d("Injecting new session and activating...")
                // Here id is the user id from the first constructor, and data is ignored.
                AppSession.injectSession(id, tokenData.tokenString)
                MNCallback.safeInvoke(action)
            }

            2 -> {
                val detail = subject as PostDetail
                val action = handler as MNAction
                val comments = data as ListData<*>
                Timber.d("Fetched ${comments.size()} children comments")
                // The fetched list goes into detail first, and the completion action runs only
                // afterwards.
                detail.injectChildrenComments(id, comments)
                MNCallback.safeInvoke(action)
            }

            3 -> {
                val actionCard = subject as ActionCardModel?
                val card = handler as CourseworkComposite
                // actionCard may be null from the constructor, but a null value throws
                // NullPointerException here, before the refresh starts.
                actionCard!!.markBusy()
                // The refresh runs in a coroutine scoped to the card's lifecycle, so acceptThrows
                // returns before it completes; data is unused.
                card.lifecycleScope.launch { card.refreshActionCard(id, actionCard) }
            }

            4 -> {
                val purchaseConsumer = handler as MNConsumer<Any?>
                val pendingPurchase = subject as Ref.ObjectRef<*>
                // The ref's element is read at call time, so a value set after construction is
                // used; it must be KalturaGrantData, and data is unused.
                purchaseConsumer.accept((pendingPurchase.element as KalturaGrantData).computeOverallProgress(id))
            }

            else -> {
                val frag = subject as LegacyProfileFragment
                val view = handler as MNConsumer<Any?>
                val memberData = data as MemberData
                // The raw member data is stored on the fragment before the converted Person is
                // passed to the view.
                frag.member = memberData
                Timber.d("Fetched Member $id. Populating UI...")
                view.accept(Person.create(memberData))
            }
        }
    }
}
