// The members of kotlinx-serialization's enum serializer that the app reaches under a minified build's
// short name (b) or by their own name; the served library keeps them private. Compiled with the app.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package kotlinx.serialization.internal

import kotlinx.serialization.descriptors.SerialDescriptor

/** The descriptor given to the serializer, if any. */
val EnumSerializer<*>.b: SerialDescriptor?
    get() = EnumSerializer::class.java.getDeclaredField("overriddenDescriptor").apply { isAccessible = true }.get(this) as SerialDescriptor?

/** The enum's descriptor built from its constants' names. */
fun EnumSerializer<*>.createUnmarkedDescriptor(serialName: String): SerialDescriptor =
    EnumSerializer::class.java.getDeclaredMethod("createUnmarkedDescriptor", String::class.java).apply { isAccessible = true }.invoke(this, serialName) as SerialDescriptor
