/*
 * Previews the temporary avatar component at a size of 48 dp, drawn through compiled with the
 * caller's composer and change flags.
 */
package com.syrino.android.app.component.image

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.compiled
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent

fun AvatarComponentPreview(composer: Composer, changed: Int) = compiled(composer, changed) { TemporaryAvatarComponent("", 48.dp) }
