/*
 * markIdle clears isBusy and marks the model dirty, so the pager's text changes back from loading.
 */
package com.syrino.android.features.detail.comments.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CommentPagerModel : BaseComponentModel<CommentPagerModel>() {
    fun markIdle() = apply { isBusy = false }.markDirty()
}
