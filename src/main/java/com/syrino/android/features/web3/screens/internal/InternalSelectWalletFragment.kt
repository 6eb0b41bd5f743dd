package com.syrino.android.features.web3.screens.internal

import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment

/** Picks the wallet that pays for a bundle's plan, in the network's current purchase flow. */
class InternalSelectWalletFragment : LegacyInternalSelectWalletFragment()
