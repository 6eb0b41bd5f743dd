/*
 * Turns the wrapped function into a Java Predicate by casting its result to Boolean.
 */
package app.callbacks2

import java.util.function.Predicate
import predicates.HasImageUrlPredicate

/** Adapts a Kotlin function returning a Boolean to a [Predicate]. */
class FunctionPredicate constructor(function: HasImageUrlPredicate, @JvmField val kind: Int): Predicate<Any?> {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val function: Function1<Any?, Any?> = function as Function1<Any?, Any?>

    override fun test(item: Any?): Boolean {
        // Both kind branches behave the same; a non-Boolean result throws ClassCastException.
        return when (kind) {
            0 -> function.invoke(item) as Boolean
            else -> function.invoke(item) as Boolean

        }
    }
}
