package com.syrino.android

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.os.bundleOf
import app.rallenia.callbacks.FragmentBundleArgumentLambda
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.callbacks.ScreeningAnalyticsFunction
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class WalletsAndScreeningTest {
    private val server = TestServer()
    private val compose = createAndroidComposeRule<MainActivity>()
    private val app = FeedDriver(compose, server)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    /** Keeps what the confirmation hands on. */
    class Picked : MNConsumer<Any?>, Serializable {
        val values = ArrayList<Any?>()

        override fun acceptThrows(value: Any?) {
            values += value
        }
    }

    @Test
    fun theWalletScreensReadTheirArgumentsOrTheirDefaultsAndTheConfirmationHandsTheWalletOn() {
        app.waitFor("Welcome")
        val select = LegacyInternalSelectWalletFragment()
        compose.runOnUiThread { FragmentNavigator.showFragment(select) }
        app.waitFor("Select wallet", ": ")
        assertEquals(-1L, select.bundle.id)
        FragmentBundleArgumentLambda(select, 1)().let { (it as MNConsumer<*>).accept(null) }

        val picked = Picked()
        val confirm = LegacyInternalWalletConfirmationFragment().apply {
            arguments = bundleOf("bundle_data" to BundleData(501, "Garden Pass"), "plan_data" to PlanData(7, "Monthly"),
                "wallet_data" to Wallet("0xabc"), "on_dismiss" to picked, "on_dismiss_handler" to Picked())
        }
        compose.runOnUiThread { FragmentNavigator.showFragment(confirm) }
        app.waitFor("0xabc", "Garden Pass: Monthly")
        app.tap("Confirm")
        app.waitUntil { FragmentNavigator.getCurrentFragment() !is LegacyInternalWalletConfirmationFragment }
        assertEquals(listOf<Any?>(Wallet("0xabc")), picked.values)
    }

    @Test
    fun onlyTheThreeScreeningStrategiesNameAScreenEvent() {
        fun event(strategy: ExternalOnboardingStrategy) = ScreeningAnalyticsFunction(ExternalScreeningQuestionsFragmentModel(strategy))()
        assertEquals(ViewScreenAnalyticsEventModel(ViewScreenEvent.PAID_SCREENING_QUESTIONS_WITH_APPROVAL, ObjectType.MEMBER_FUNNEL), event(ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL))
        assertEquals(ViewScreenEvent.PRIVATE_SCREENING_QUESTIONS, event(ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)!!.event)
        assertEquals(ViewScreenEvent.PAID_SCREENING_QUESTIONS, event(ExternalOnboardingStrategy.QUESTIONS_GATE)!!.event)
        assertNull(event(ExternalOnboardingStrategy.PLAN_MODIFICATION))
    }
}
