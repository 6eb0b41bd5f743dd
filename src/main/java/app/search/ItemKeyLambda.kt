package app.search

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Opens the space of an event page found by a search, with a spinner. */
class ItemKeyLambda(private val component: SearchResultEventPageComponent, completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        MBApplication.navigationBus.send(NavigateToSpace(component.model.postData.spaceId!!, withSpinner = true))
}
