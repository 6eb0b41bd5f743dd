/*
 * Wraps a Compose avatar stack of a person's similar members in a ViewComponent, so the view-based
 * component tree can hold it. The stack is built once, from the list as it stands when create
 * runs.
 */
package com.syrino.android.features.peopleexplorer.components

import androidx.compose.ui.platform.ComposeView
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle
import com.syrino.android.ui.compose.components.image.ImageModel
import androidx.compose.ui.unit.dp

/** The members like a person, drawn as a stack of their avatars. */
object PeopleGraphComponent {
    @JvmStatic
    fun create(person: Person) = ViewComponent(ComposeView(MBApplication.mainActivity).apply {
        // Each item pairs a member's id with a simple avatar image made from their avatar URL.
        val model = AvatarStackModel(person.getSimilarMembersList().map { AvatarStackItem(it.id, ImageModel.simpleAvatarImageModel(it.avatarUrl)) })
        setContent { AvatarStackComponent(model, AvatarStackStyle(40.dp, 12.dp)) }
    })
}
