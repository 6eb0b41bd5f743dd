// kotlin-reflect's refinement of a list of types, which the served library's descriptor classes (without
// Kotlin metadata) show Kotlin only as a Java static. Compiled with the app.
package kotlin.reflect.jvm.internal.impl.types.checker

import kotlin.reflect.jvm.internal.impl.types.KotlinType

fun KotlinTypeRefiner.refineTypes(types: Iterable<KotlinType>): List<KotlinType> = KotlinTypeRefinerKt.refineTypes(this, types)
