package com.syrino.android.contexts

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.screens.compose.SplashScreen

/** Hosts the app's screens in one fragment container, with the splash screen over it at start. */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MBApplication.mainActivity = this
        setContentView(R.layout.activity_main)
        findViewById<ComposeView>(R.id.splash_view).setContent {
            SplashScreen(onFinished = ::onSplashFinished)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = FragmentNavigator.handleBackPressed()
        })
    }

    // What follows the splash is not in the app yet, so the splash stays.
    private fun onSplashFinished() = Unit
}
