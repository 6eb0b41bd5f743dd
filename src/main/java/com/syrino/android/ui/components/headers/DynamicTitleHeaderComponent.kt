/*
 * Drives a collapsing app-bar header from a DynamicTitleHeaderModel. onInitializeLayout gives each
 * of the four buttons a HeaderClickListener built on this component and registers a
 * CollapsingHeaderOffsetListener on the root. onPopulateView passes the badges, avatar, both
 * titles and the context line to HeaderBindingLambda instances built the same way, and
 * onRenderLayout then sets which buttons show. The click consumers are public and can be replaced,
 * but the secondary and primary buttons appear only if their consumers are non-null when
 * onRenderLayout runs.
 */
package com.syrino.android.ui.components.headers

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.gutter.click.CollapsingHeaderOffsetListener
import app.gutter.click.HeaderBindingLambda
import app.gutter.click.HeaderClickListener
import app.gutter.click.TitleBackConsumer
import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A header that shows the title large, with its context, avatar and badges, and collapses into a
 * title bar as the screen scrolls. Back opens the drawer on screens with a drawer button and goes
 * back on the others; close dismisses a popup screen. barStyle 1 rounds the bar's top corners.
 */
class DynamicTitleHeaderComponent(model: DynamicTitleHeaderModel) :
    BaseComponent<DynamicTitleHeaderComponent, DynamicTitleHeaderModel>(model) {
    /**
     * Views of the inflated header layout, also handed out by binding().
     */
    private val viewBinding by AutoComponentViewBinding(this) { ComponentDynamicTitleHeaderBinding.bind(it) }

    var barStyle = 0
    /**
     * Back and close default to TitleBackConsumer on the model; assign another consumer to
     * override either.
     */
    var onBackClick: MNConsumer<in DynamicTitleHeaderComponent> = TitleBackConsumer(model, 0)
    var onCloseClick: MNConsumer<in DynamicTitleHeaderComponent> = TitleBackConsumer(model, 1)
    /**
     * While this stays null the matching button stays hidden; assigning one is what makes the
     * button show at the next render.
     */
    var onSecondaryClick: MNConsumer<DynamicTitleHeaderComponent>? = null
    var onPrimaryClick: MNConsumer<DynamicTitleHeaderComponent>? = null

    fun binding() = viewBinding

    override fun getLayoutResource(): Int = R.layout.component_dynamic_title_header

    // The app bar layout needs a Material theme, whatever the screen's theme is.
    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.cloneInContext(ContextThemeWrapper(inflater.context, R.style.Theme_MaterialComponents_Light_NoActionBar))
            .inflate(layoutResource, parent, false)

    /**
     * The root is cast to AppBarLayout to follow its collapse offset, so the layout's root must be
     * one or this throws ClassCastException.
     */
    override fun onInitializeLayout(view: View) = with(viewBinding) {
        detachRootViewClickListener()
        backButton.setOnClickListener(HeaderClickListener(this@DynamicTitleHeaderComponent, 0))
        closeButton.setOnClickListener(HeaderClickListener(this@DynamicTitleHeaderComponent, 1))
        secondaryButton.setOnClickListener(HeaderClickListener(this@DynamicTitleHeaderComponent, 2))
        primaryButton.setOnClickListener(HeaderClickListener(this@DynamicTitleHeaderComponent, 5))
        (root as AppBarLayout).addOnOffsetChangedListener(CollapsingHeaderOffsetListener(this@DynamicTitleHeaderComponent))
    }

    override fun onPopulateView() = with(viewBinding) {
        HeaderBindingLambda(this@DynamicTitleHeaderComponent, 0).invoke(bottomBadge)
        HeaderBindingLambda(this@DynamicTitleHeaderComponent, 1).invoke(topBadge)
        // With no avatar URL the avatar is hidden and its helper is skipped, so nothing is loaded
        // for null.
        avatar.visible(model.avatarUrl != null)
        if (model.avatarUrl != null) HeaderBindingLambda(this@DynamicTitleHeaderComponent, 2).invoke(avatar)
        HeaderBindingLambda(this@DynamicTitleHeaderComponent, 3).invoke(title)
        HeaderBindingLambda(this@DynamicTitleHeaderComponent, 4).invoke(expandedTitle)
        expandedContext.visible(model.hasContext())
        HeaderBindingLambda(this@DynamicTitleHeaderComponent, 5).invoke(expandedContext)
    }

    override fun onRenderLayout() = with(viewBinding) {
        // A header with no fragment never shows close, since a null fragment gives null here and
        // null is not equal to true.
        closeButton.visible(model.fragment?.isPopupNavigation() == true)
        secondaryButton.visible(onSecondaryClick != null)
        primaryButton.visible(onPrimaryClick != null)
    }
}
