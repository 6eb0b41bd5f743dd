/*
 * Reads the green room data from a network's data; the result is null when no green room is set.
 */
package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.midetec.api.FlexSpaceMicroData

fun Network.getGreenRoomData(): FlexSpaceMicroData? = data.greenRoom
