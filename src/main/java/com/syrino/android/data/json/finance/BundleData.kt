package com.syrino.android.data.json.finance

/** A bundle with what its plans offer; an empty one has no id. */
class BundleData(id: Long = -1, name: String = "") : BundleThinData(id, name)
