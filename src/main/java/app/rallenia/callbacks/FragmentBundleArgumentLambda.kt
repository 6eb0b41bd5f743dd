package app.rallenia.callbacks

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.presenters.utils.RxUtil

/**
 * Reads one of the select-wallet fragment's arguments, chosen by [caseIndex], with a default when missing.
 */
class FragmentBundleArgumentLambda(val fragment: LegacyInternalSelectWalletFragment, val caseIndex: Int) : Function0<Any> {
	override fun invoke(): Any {
		return when (caseIndex) {
			// Each key falls back to an empty default, so the result is never null.
			0 -> fragment.getArgumentSafe("bundle_data", BundleData())
			1 -> fragment.getArgumentSafe("on_dismiss_handler", RxUtil.getEmptyConsumer<Any?>())
			else -> fragment.getArgumentSafe("plan_data", PlanData())
		}
	}
}
