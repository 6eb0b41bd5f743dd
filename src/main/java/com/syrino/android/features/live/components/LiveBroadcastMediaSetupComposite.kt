/*
 * Builds the camera set-up view in code, not from a layout: a vertical LinearLayout holds the
 * header, an inner column of camera rows, and the mirror switch. Each populate rebuilds the rows
 * from the model. A tap on a row stores the choice, tells the model's handler and populates again.
 * The switch starts from the model's mirror flag and writes back through the model, which tells
 * its own handler.
 */
package com.syrino.android.features.live.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The broadcast's camera: a header that says whether a camera was detected (and then names the one
 * chosen), one row for each camera (the chosen one in bold), and the mirror switch.
 */
class LiveBroadcastMediaSetupComposite(model: LiveBroadcastMediaSetupModel) :
    BaseComponent<LiveBroadcastMediaSetupComposite, LiveBroadcastMediaSetupModel>(model) {
    /**
     * The inner column is the root's second child, index 1, as onCreateRootView adds it;
     * reordering those addView calls breaks this lookup.
     */
    private val cameras get() = (rootView as ViewGroup).getChildAt(1) as LinearLayout
    val statusText = TextComponent(TextModel().setText(R.string.detecting))
    /**
     * Made on first use, and it reads the selected camera's label only then; later choices do not
     * change its text.
     */
    val rightComponent = lazy { ViewComponent(TextView(viewContext).apply { text = model.selectedCamera?.label }) }
    val mirrorCheckBox = SwitchComponent(SwitchModel())
    val headerComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).setLeftComponent(statusText)

    /**
     * 0 means no layout resource; the root is built in onCreateRootView.
     */
    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(headerComponent.createView(inflater, this))
        addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL })
        // The switch's model is filled before its view is created, so the switch starts in the
        // model's mirror state.
        mirrorCheckBox.model.apply {
            title = context.getString(R.string.live_video_mirror_settings)
            isToggled = model.isCameraMirrored
            // Goes through setCameraMirrored, so the model's mirror handler is told as well.
            onToggleClick = { model.setCameraMirrored(it) }
        }
        addView(mirrorCheckBox.createView(inflater, this))
    }

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        // The rows are rebuilt on every populate, and the old rows and their listeners are
        // dropped.
        cameras.removeAllViews()
        model.availableCameras.forEach { camera ->
            cameras.addView(TextView(viewContext).apply {
                text = camera.label
                // Compared with ==, so a row is bold when its camera equals the selected one.
                setTextAppearance(if (camera == model.selectedCamera) R.style.TextStyle4_Grey1_Bold else R.style.TextStyle4_Grey5_Regular)
                setOnClickListener {
                    // The value is stored first and the handler called after, as setSelectedCamera
                    // does for a non-null camera.
                    model.selectedCamera = camera
                    model.onCameraSelectedHandler(camera)
                    // Populates again, so the rows are rebuilt with the new choice in bold.
                    renderAndPopulate()
                }
            })
        }
    }

    /**
     * Nothing to render; everything is drawn in onPopulateView.
     */
    override fun onRenderLayout() {}
}
