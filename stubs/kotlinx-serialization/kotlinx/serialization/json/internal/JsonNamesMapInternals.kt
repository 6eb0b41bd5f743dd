// kotlinx-serialization-json's map from each JSON name of a class to its element, which the served
// library keeps private. Compiled with the app.
package kotlinx.serialization.json.internal

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json

/** Each name that the JSON may give an element of the descriptor (its serial name, alternatives and strategy's name), to its index. */
@Suppress("UNCHECKED_CAST")
fun buildDeserializationNamesMap(descriptor: SerialDescriptor, json: Json): Map<String, Int> =
    Class.forName("kotlinx.serialization.json.internal.JsonNamesMapKt")
        .getDeclaredMethod("buildDeserializationNamesMap", SerialDescriptor::class.java, Json::class.java)
        .apply { isAccessible = true }.invoke(null, descriptor, json) as Map<String, Int>
