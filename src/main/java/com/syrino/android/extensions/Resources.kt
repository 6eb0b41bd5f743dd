/*
 * Turns dimension and colour resource ids into pixel sizes and colour ints.
 */
package com.syrino.android.extensions

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

/**
 * getDimensionPixelSize rounds the value to whole pixels, and a non-zero size comes out as at
 * least one pixel.
 */
fun Context.resolveDimen(@DimenRes res: Int): Int = resources.getDimensionPixelSize(res)

/**
 * ContextCompat.getColor resolves the colour through the view's context, including its theme on
 * platforms that support themed colours.
 */
fun View.resolveColor(@ColorRes res: Int): Int = ContextCompat.getColor(context, res)

fun View.resolveDimen(@DimenRes res: Int): Int = context.resolveDimen(res)
