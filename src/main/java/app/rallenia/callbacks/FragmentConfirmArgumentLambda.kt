/*
 * Returns one argument of the wallet confirmation fragment, picked by caseIndex, or a new default
 * object of the expected type when that argument is absent.
 */
package app.rallenia.callbacks

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.presenters.utils.RxUtil

/**
 * Reads one of the wallet confirmation fragment's arguments, chosen by [caseIndex], with a default when missing.
 */
class FragmentConfirmArgumentLambda(val fragment: LegacyInternalWalletConfirmationFragment, val caseIndex: Int) : Function0<Any> {
	override fun invoke(): Any {
		// Indexes 0 to 2 map to fixed keys, and any other index, negative ones included, reads the
		// wallet.
		return when (caseIndex) {
			0 -> fragment.getArgumentSafe("bundle_data", BundleData())
			1 -> fragment.getArgumentSafe("on_dismiss", RxUtil.getEmptyConsumer<Any?>())
			2 -> fragment.getArgumentSafe("plan_data", PlanData())
			else -> fragment.getArgumentSafe("wallet_data", Wallet())
		}
	}
}
