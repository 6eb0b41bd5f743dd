/*
 * Turns MNString values into text inside composition, and turns plain strings into MNString.
 */
package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.strings.MNString

/**
 * This reads LocalContext.current, so it can only be called from a composable.
 */
@Composable
fun get(string: MNString): String = string.get(LocalContext.current)

fun String.toMNString(): MNString = MNString.fromString(this)
