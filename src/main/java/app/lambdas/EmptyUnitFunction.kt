/*
 * Function that ignores any context and always returns Unit. INSTANCE is one shared copy with
 * arity 0.
 */
package app.lambdas

import kotlin.jvm.internal.Lambda

class EmptyUnitFunction(arity: Int) : Lambda<Any>(arity), () -> Any {

    override fun invoke(): Any {
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyUnitFunction(0)
    }
}
