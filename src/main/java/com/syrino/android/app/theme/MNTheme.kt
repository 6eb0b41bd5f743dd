package com.syrino.android.app.theme

import androidx.compose.runtime.Composable

/** The app's design tokens: colours, type, corner radii and spacing. */
object MNTheme {
    val colors = ThemeColors()
    val typography = MNTypography()
    val newTypography = NewMNTypography()
    val radii = MNRadii()
    val spaces = MNSpaces()
}

/** Draws content in the app's theme. */
@Composable
fun MNTheme(content: @Composable () -> Unit) = content()

/** Draws content in the app's theme; the app has one palette, which darkTheme leaves as it is. */
@Composable
fun MNTheme(darkTheme: Boolean, content: @Composable () -> Unit) = content()
