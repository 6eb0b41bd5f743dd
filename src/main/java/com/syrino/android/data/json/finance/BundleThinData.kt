package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.SearchResultData
import java.io.Serializable

/** A bundle of spaces that members buy access to: its id and name. */
open class BundleThinData(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String = "",
) : Serializable {
    @SerializedName("is_multi_product_bundle") val isMultiProductBundle: Boolean = false

    companion object {
        /** The bundles as search results of the type "bundle", for the lists that show search results. */
        @JvmStatic
        fun toHackSearchResult(bundles: List<BundleThinData>) = bundles.map { SearchResultData("bundle", null, bundle = it) }
    }
}
