package com.syrino.android

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.fragment.app.Fragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import org.junit.Rule
import org.junit.rules.RuleChain

/** A test of the app as it starts: the server stand-in, then MainActivity, driven through [app]. */
abstract class AppTest {
    protected val server = TestServer()
    protected val compose = createAndroidComposeRule<MainActivity>()
    protected val app = FeedDriver(compose, server)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    /** The screen shown now, if any. */
    protected fun current(): Fragment? = FragmentNavigator.getCurrentFragment()
}
