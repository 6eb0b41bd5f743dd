// Temporary stand-in so this branch builds alone: the real TaskLambda (first commit) comes in
// with another helper's branch; delete this file at the merge.
package com.syrino.android.features.profile.screens

class TaskLambda(val target: Any?, val argument: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = Unit
}
