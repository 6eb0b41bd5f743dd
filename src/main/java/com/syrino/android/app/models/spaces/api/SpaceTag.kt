package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.strings.MNString

/** The space that an item belongs to, as its badge names it: the network itself for an item of no space. */
class SpaceTag(val id: Long, val name: MNString, val isNetworkType: Boolean, val theme: NetworkTheme) {
    val isMember: Boolean get() = (OwnableSpace.get(id) as? FlexSpace)?.isMember() ?: true

    companion object {
        @JvmStatic
        fun of(spaceId: Long?): SpaceTag = OwnableSpace.get(spaceId ?: Network.current().id).let { space ->
            SpaceTag(space.id, MNString.fromString(space.name), space is Network, space.theme)
        }
    }
}
