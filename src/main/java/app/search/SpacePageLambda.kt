package app.search

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Opens the space of a space page found by a search, with a spinner. */
class SpacePageLambda(private val component: SearchResultSpacePageComponent, completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        MBApplication.navigationBus.send(NavigateToSpace(component.model.postData.spaceId!!, withSpinner = true))
}
