package com.syrino.android.extensions

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes

fun Context.resolveDimen(@DimenRes res: Int): Int = resources.getDimensionPixelSize(res)

fun View.resolveDimen(@DimenRes res: Int): Int = context.resolveDimen(res)
