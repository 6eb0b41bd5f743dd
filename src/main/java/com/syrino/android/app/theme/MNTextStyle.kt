package com.syrino.android.app.theme

import androidx.compose.ui.text.TextStyle

class MNTextStyle(val style: TextStyle)
