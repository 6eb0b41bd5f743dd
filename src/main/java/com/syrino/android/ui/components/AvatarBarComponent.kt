package com.syrino.android.ui.components

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.lambdas.AvatarBarAdapter
import app.lambdas.AvatarBarFunction
import app.lambdas.AvatarBarScrollListener
import com.syrino.android.R
import com.syrino.android.databinding.ComponentAvatarBarBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A row of avatars that pages sideways by its arrows, a "see more" at its end when the model asks for one. */
class AvatarBarComponent(model: AvatarBarModel) : BaseComponent<AvatarBarComponent, AvatarBarModel>(model) {
    private val adapter = AvatarBarAdapter(this)

    /** How far the list keeps off each side, under the arrows. */
    val edgeOffset: Int get() = AvatarBarFunction(this, 0)() as Int

    fun getBinding() = AvatarBarFunction(this, 1)() as ComponentAvatarBarBinding

    override fun getLayoutResource(): Int = R.layout.component_avatar_bar

    override fun onInitializeLayout(view: View) = with(getBinding()) {
        recycler.layoutManager = LinearLayoutManager(viewContext, LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = adapter
        recycler.setPadding(edgeOffset, 0, edgeOffset, 0)
        recycler.clipToPadding = false
        leftArrow.setOnClickListener(AvatarBarScrollListener(recycler, this@AvatarBarComponent, AvatarBarScrollListener.DIRECTION_LEFT))
        rightArrow.setOnClickListener(AvatarBarScrollListener(recycler, this@AvatarBarComponent, 1))
    }

    override fun onPopulateView() = adapter.notifyDataSetChanged()

    override fun onRenderLayout() = getBinding().root.setBackgroundColor(viewContext.getColor(model.backgroundColorRes))
}
