/*
 * Lays out the whole navigation drawer as one scrolling column read from NavigationDrawerState:
 * the network name, the switcher list when shown, fixed entries, global features, visible
 * collections with their spaces when expanded, links and settings. Every line goes through
 * DrawerRow, which takes an optional SelectableItemState for highlighting, an optional activity
 * indicator and trailing content. Because the state's fields are Compose state, click handlers
 * that flip values such as networkListShown or isExpanded redraw the affected rows.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.R
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.get
import com.syrino.android.features.drawer.components.SelectableItemState
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionOverflowItem
import com.syrino.android.features.drawer.components.collections.FlexSpaceItemState
import com.syrino.android.features.midetec.api.ActivityIndicatorState

/**
 * Fill drawn behind a row whose selectable is selected.
 */
private val SelectedColor = Color(0xFFDCE8F5)
/**
 * Shared by the count text and the generic dot, so both activity indicators use one colour.
 */
private val IndicatorColor = Color(0xFF1E3A5F)

/** The navigation drawer: the networks to switch to, then the current network's entries as the state holds them. */
@Composable
fun NavigationDrawer(
    state: NavigationDrawerState,
    networks: List<NetworkData>,
    onNetworkSelected: (Long) -> Unit,
    onNotificationsSelected: () -> Unit,
) {
    // The column scrolls so a long list of collections stays reachable; the vertical padding comes
    // after verticalScroll, so it scrolls with the content instead of framing the viewport.
    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp)
    ) {
        // Tapping the name runs networkDetailsClickHandler, which does nothing until it is set on
        // the state.
        Text(
            text = get(state.networkName),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth().clickable(onClick = state.networkDetailsClickHandler).padding(16.dp)
        )
        // networkListShown is Compose state, so flipping it adds or removes these rows;
        // onNetworkSelected receives the tapped network's id.
        if (state.networkListShown) {
            networks.forEach { network ->
                DrawerRow(network.name, onClick = { onNetworkSelected(network.id) })
            }
        }
        // Notifications always appears; Go live only while goLiveNetworkEnabled is true.
        DrawerRow(stringResource(R.string.notifications), onClick = onNotificationsSelected)
        if (state.goLiveNetworkEnabled) DrawerRow(stringResource(R.string.go_live), onClick = state.goLiveNetworkClickHandler)
        // The green room, when set, is drawn exactly like a collection's space: indented, with its
        // indicator and promoted dot.
        state.greenRoomState?.let { SpaceRow(it) }
        // Each feature passes itself as the selectable, so the selected one is highlighted, and
        // feature::onClick runs its selection or reselection handler.
        state.globalFeatures.forEach { feature ->
            DrawerRow(feature.name, feature, icon = feature.drawable, onClick = feature::onClick)
        }
        // Collections with isVisible false are skipped together with their spaces; each visible
        // one is a bold row whose tap runs its selection handler.
        state.flexSpaceCollections.filter { it.isVisible }.forEach { collection ->
            DrawerRow(get(collection.name), collection, collection.activityIndicatorState, bold = true, onClick = collection::onClick) {
                // The arrow has its own clickable inside the row's, so a tap on it runs
                // onExpansionClick instead of the row's onClick.
                Text(
                    text = if (collection.isExpanded) "▾" else "▸",
                    modifier = Modifier.clickable(onClick = collection::onExpansionClick).padding(horizontal = 8.dp)
                )
            }
            // onExpansionClick does not itself change isExpanded; the handler set on the
            // collection must flip it for the spaces to appear.
            if (collection.isExpanded) {
                collection.mideTec.forEach { SpaceRow(it) }
                // The overflow's kind picks the label; for SeeMore, a hiddenSpaceCount of 3 is
                // passed as the template's argument.
                collection.overFlowFlexSpaceState?.let { overflow ->
                    val text = when (overflow) {
                        is FlexSpaceCollectionOverflowItem.SeeMore -> stringResource(R.string.see_more_spaces_template, overflow.hiddenSpaceCount)
                        is FlexSpaceCollectionOverflowItem.CreateASpace -> stringResource(R.string.create_a_space)
                        is FlexSpaceCollectionOverflowItem.Explore -> stringResource(R.string.explore)
                    }
                    // Indented like the spaces but never highlighted, since no selectable is
                    // passed.
                    DrawerRow(text, indent = true, onClick = overflow.onClick)
                }
            }
        }
        // Links and the settings rows pass no selectable either, so they never show the highlight.
        state.linkItems.forEach { DrawerRow(get(it.name), onClick = it.clickHandler) }
        if (state.networkSettingsEnabled) DrawerRow(stringResource(R.string.network_settings), onClick = state.networkSettingsClickHandler)
        DrawerRow(stringResource(R.string.personal_settings), onClick = state.personalSettingsClickHandler)
    }
}

/**
 * A space is an indented row carrying its own selection and activity indicator; a promoted space
 * adds an 8dp dot in its colour after the indicator.
 */
@Composable
private fun SpaceRow(space: FlexSpaceItemState) =
    DrawerRow(get(space.name), space, space.activityIndicatorState, indent = true, onClick = space::onClick) {
        // android.graphics.Color.parseColor throws IllegalArgumentException for a string it cannot
        // parse, so the promoted colour must be in a form it accepts, such as #RRGGBB.
        space.promotedIndicatorState?.let {
            Box(Modifier.size(8.dp).background(Color(android.graphics.Color.parseColor(it.color)), CircleShape))
        }
    }

/**
 * Every drawer line is built here, laid out in order: icon, label, activity indicator, trailing
 * content.
 */
@Composable
private fun DrawerRow(
    text: String,
    selectable: SelectableItemState? = null,
    indicator: ActivityIndicatorState? = null,
    icon: Int? = null,
    indent: Boolean = false,
    bold: Boolean = false,
    onClick: () -> Unit,
    trailing: @Composable () -> Unit = {},
) {
    // A null selectable counts as unselected; reading isSelected from Compose state makes the row
    // redraw when selection changes.
    val isSelected = selectable?.isSelected == true
    // The selected semantics tell accessibility services which row is current; background comes
    // before clickable and padding, so the highlight fills the whole padded row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { selected = isSelected }
            .background(if (isSelected) SelectedColor else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(start = if (indent) 32.dp else 16.dp, end = 16.dp, top = 10.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon?.let { Image(painterResource(it), contentDescription = null, modifier = Modifier.size(20.dp)) }
        // The label takes all spare width, which pushes the indicator and trailing content to the
        // end of the row.
        Text(text, modifier = Modifier.weight(1f), fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
        // Live shows a bold label, Count its count text, Generic an 8dp dot; a null indicator
        // draws nothing.
        when (indicator) {
            ActivityIndicatorState.Live -> Text(stringResource(R.string.live), color = Color(0xFFC62828), fontWeight = FontWeight.Bold)
            is ActivityIndicatorState.Count -> Text(get(indicator.count), color = IndicatorColor, fontWeight = FontWeight.Bold)
            ActivityIndicatorState.Generic -> Box(Modifier.size(8.dp).background(IndicatorColor, CircleShape))
            null -> {}
        }
        // Trailing content, such as a collection's arrow or a space's promoted dot, always comes
        // last.
        trailing()
    }
}
