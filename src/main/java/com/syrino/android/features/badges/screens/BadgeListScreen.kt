/*
 * Lays out a title row above the badge list in one column.
 */
package com.syrino.android.features.badges.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.badges.components.BadgeList
import com.syrino.android.ui.compose.compiled
import com.syrino.android.ui.compose.components.text.TextModel
import compose.lambdas.ComposeLambda

/** The badges screen: its title, then the badges. */
@Composable
fun BadgeListScreen(title: TextModel, badges: List<String>) = Column {
    // The title model is wrapped by ComposeLambda and cast to a row's content lambda, so the title
    // draws inside the Row; the cast is unchecked, hence the suppression.
    @Suppress("UNCHECKED_CAST")
    Row(content = ComposeLambda(title, 9) as @Composable RowScope.() -> Unit)
    BadgeList(badges)
}

/**
 * Preview with a plain "Badges" title and two sample badges.
 */
fun BadgeListScreenPreview(composer: Composer, changed: Int) =
    compiled(composer, changed) { BadgeListScreen(TextModel(MNString.fromString("Badges")), listOf("Host", "Moderator")) }
