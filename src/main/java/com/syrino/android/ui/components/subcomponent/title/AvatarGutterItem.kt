/*
 * Fills a title bar's avatar by loading the model's URL into the layout's root, which must be an
 * AsyncCircularImageView or the cast in onPopulateView throws; it renders nothing at layout time.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.views.AsyncCircularImageView

/** A title bar's avatar. */
class AvatarGutterItem(model: AvatarGutterModel) : BaseSubComponent<AvatarGutterItem, AvatarGutterModel>(model) {
    override fun getLayoutResource(): Int = R.layout.title_gutter_avatar

    override fun onPopulateView() {
        (rootView as AsyncCircularImageView).load(model.avatarUrl)
    }

    override fun onRenderLayout() {}
}
