package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName

/** The tax on a purchase, and whether the buyer's tax id was accepted. */
class TaxData(@SerializedName("is_tax_id_valid") val isTaxIdValid: Boolean)
