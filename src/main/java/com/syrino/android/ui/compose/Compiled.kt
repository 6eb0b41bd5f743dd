package com.syrino.android.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/** Runs [content] in [composer], as the compiled form of a composable call (composer and changed flags by hand) does. */
@Suppress("UNCHECKED_CAST")
fun <R> compiled(composer: Composer, changed: Int, content: @Composable () -> R): R =
    composableLambdaInstance(content.javaClass.name.hashCode(), true, content).invoke(composer, changed) as R
