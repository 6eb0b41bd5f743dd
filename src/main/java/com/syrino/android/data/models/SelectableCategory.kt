/*
 * Pairs a category with whether it is selected, which starts false.
 */
package com.syrino.android.data.models

import com.syrino.android.data.json.CategoryData

class SelectableCategory(val category: CategoryData) {
    var isSelected = false
}
