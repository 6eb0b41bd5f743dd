package refiners

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/** Holds the type refiner that a type constructor's supertypes are refined with. */
class RefinerHolder(val typeRefiner: KotlinTypeRefiner)
