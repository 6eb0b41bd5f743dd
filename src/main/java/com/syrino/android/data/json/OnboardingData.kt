/*
 * The onboarding reply read from JSON: a list of creator categories, each an id and a name.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class OnboardingData(@SerializedName("creator_categories") val creatorCategories: List<CategoryData>)

class CategoryData(@SerializedName("id") val id: Long, @SerializedName("name") val name: String)
