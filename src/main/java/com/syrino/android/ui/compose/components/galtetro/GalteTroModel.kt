/*
 * Wraps a pageable model with a list's flags for the initial loads and its layout direction. Two
 * suspend helpers fetch the previous or the next page and pass success, or the command error, on
 * to plain callbacks.
 */
package com.syrino.android.ui.compose.components.galtetro

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageableModel

/** A pageable model as a GalteTro list shows it. */
class GalteTroModel<Key, Value : Any>(
    val pageableModel: PageableModel<Key, Value>,
    val loadInitialPrev: Boolean = false,
    val loadInitialNext: Boolean = false,
    val reverseLayout: Boolean = false,
)

suspend fun PageableModel<*, *>.loadPrevious(onLoaded: () -> Unit, onError: (CommandError) -> Unit) =
    fetchPrevious({ onLoaded() }, { onError(it) })

suspend fun PageableModel<*, *>.loadNext(onLoaded: () -> Unit, onError: (CommandError) -> Unit) =
    fetchNext({ onLoaded() }, { onError(it) })
