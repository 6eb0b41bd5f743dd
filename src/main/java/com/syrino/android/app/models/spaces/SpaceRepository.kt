/*
 * Looks up a value of type T by its id, through one method.
 */
package com.syrino.android.app.models.spaces

fun interface SpaceRepository<T> {
    fun get(id: Long): T
}
