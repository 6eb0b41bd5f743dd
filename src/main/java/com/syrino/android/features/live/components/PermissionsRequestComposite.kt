/*
 * Shows one row for each pending permission, with that permission's denial message. A tap on a row
 * asks for that permission and hands this composite and the permission to the callback dispatcher.
 */
package com.syrino.android.features.live.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import onboarding.dispatch.OnboardingCallbackDispatcher

class PermissionsRequestComposite(permissions: Collection<DevicePermissionHandler.Permission>) :
    BaseComponent<PermissionsRequestComposite, PermissionsRequestComposite.Model>(Model()) {
    class Model : BaseComponentModel<Model>()

    /**
     * A LinkedHashSet drops duplicates and keeps the given order, which becomes the order of the
     * rows.
     */
    val pendingPermissions = LinkedHashSet(permissions)

    /**
     * 0 means no layout resource; the root is built in onCreateRootView.
     */
    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onInitializeLayout(view: View) {}

    /**
     * Every populate rebuilds all rows from the pending set.
     */
    override fun onPopulateView() = updatePermissionRequests()

    /**
     * Reads rootView as the ViewGroup to fill, so it works only once the view is created. It can
     * be called again after the pending set changes, and it clears the old rows first.
     */
    fun updatePermissionRequests() {
        val rows = rootView as ViewGroup
        rows.removeAllViews()
        pendingPermissions.forEach { permission ->
            rows.addView(TextView(viewContext).apply {
                setText(permission.deniedMessage)
                setOnClickListener { DevicePermissionHandler.requestPermission(permission, OnboardingCallbackDispatcher(this@PermissionsRequestComposite, permission, 4)) }
            })
        }
    }

    /**
     * Nothing to render; the rows are drawn in updatePermissionRequests.
     */
    override fun onRenderLayout() {}
}
