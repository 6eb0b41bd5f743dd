package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName

/** An invoice for a purchase, read at its link. */
class InvoiceData(@SerializedName("link") val link: String)
