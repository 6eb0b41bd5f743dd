package app.midetec.internal

import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import kotlinx.coroutines.flow.MutableStateFlow

/** What a space screen's tabs read, taken from its arguments and its space: event and member list types, event and space pages. */
class FlexSpaceViewModel(val fragment: FlexSpaceFragment) {
    val eventListType = MutableStateFlow<Any?>(null)
    val memberListType = MutableStateFlow<Any?>(null)
    val eventPage = MutableStateFlow<Any?>(null)
    val spacePage = MutableStateFlow<Any?>(null)

    fun load() {
        eventListType.value = FlexSpaceArgumentProvider(fragment, 1)()
        memberListType.value = MemberListTypeProvider(fragment)()
        eventPage.value = FlexSpaceArgumentProvider(fragment, 0)()
        spacePage.value = FlexSpaceArgumentProvider(fragment, 2)()
    }
}
