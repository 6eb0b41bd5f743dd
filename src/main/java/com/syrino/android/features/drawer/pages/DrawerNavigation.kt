/*
 * Two drawer actions: opening a collection's detail by sending a navigation command in
 * REPLACE_FORWARD style, and opening a custom link's URL in the browser from the main activity.
 */
package com.syrino.android.features.drawer.pages

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.LinkData
import com.syrino.android.utils.sendNavigationCommand

fun openFlexSpaceCollectionDetail(collectionId: Long) =
    sendNavigationCommand(NavigationCommand.Open(FlexSpaceCollectionLink(collectionId), OpenStyle.REPLACE_FORWARD))

/** A custom link opens in the browser. */
fun openCustomLinkData(linkData: LinkData) =
    AppUtil.launchBrowser(MBApplication.mainActivity, linkData.url)
