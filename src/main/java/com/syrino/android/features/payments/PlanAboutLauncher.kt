package com.syrino.android.features.payments

import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.ui.utils.DialogUtil

/** Opens a bundle's plan page once what it shows is loaded. */
object PlanAboutLauncher {
    class BundleNavigationBuilder {
        var bundle: BundleData? = null

        /** The lessons of the bundle's space, once loaded. */
        var course: ListData<FeedData>? = null

        /** Loads the lessons of the bundle's space, then runs next. */
        fun loadCourse(next: () -> Unit) = MBApplication.mainActivity.launchRequest(
            { NetworkPresenter.getFeed("spaces/${bundle!!.associatedSpace!!.id}/lessons", 1, 20) }, {
                course = it
                next()
            }, DialogUtil::showError)
    }
}
