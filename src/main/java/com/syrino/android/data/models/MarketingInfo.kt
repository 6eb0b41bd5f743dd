package com.syrino.android.data.models

import org.json.JSONObject

/** Where the user came from: the referring parameters of the link that brought them. */
class MarketingInfo private constructor() {
    var referringParams = JSONObject()
        private set

    fun handleBranchIOParams(params: JSONObject) {
        referringParams = params
    }

    companion object {
        private val instance = MarketingInfo()

        @JvmStatic
        fun getInstance() = instance
    }
}
