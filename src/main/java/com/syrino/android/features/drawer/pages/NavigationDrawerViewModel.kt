/*
 * Builds and keeps up to date the navigation drawer's state for the current user and network. A
 * combined flow of flex space collections, per-space indicators and the auto-join coachmark flag
 * drives updateState, which rebuilds drawerState in place. That rebuild covers the header, global
 * features, green room entry, collections with their spaces, and custom links, and wires click
 * handlers that send navigation commands and close the drawer. The resume callbacks mark the
 * current destination through selectedId and selectedSpace, and clearSelection undoes those marks.
 * refresh swaps the user or network when they change and restarts the flow collection; a Refresh
 * command on the navigation bus does the same.
 */
package com.syrino.android.features.drawer.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getGreenRoomData
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionOverflowItem
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionState
import com.syrino.android.features.drawer.components.collections.FlexSpaceItemState
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState
import com.syrino.android.features.drawer.components.links.LinkItemState
import com.syrino.android.features.midetec.api.ActivityIndicatorState
import com.syrino.android.features.midetec.api.FlexSpaceCollection
import com.syrino.android.features.midetec.api.PromotedIndicatorState
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NavigationDrawerViewModel(
    private val getUser: () -> User,
    private val getNetwork: () -> Network,
    private val flexSpaceRepository: SpaceRepository<FlexSpace>,
    private val indicatorsRepository: IndicatorsRepository,
    private val navigationBus: Message.Bus<NavigationCommand>,
) : ViewModel() {

    /**
     * Builds only NavigationDrawerViewModel, passing its own dependencies straight through; asking
     * for any other class makes create throw IllegalArgumentException.
     */
    class Factory(
        private val getUser: () -> User,
        private val getNetwork: () -> Network,
        private val flexSpaceRepository: SpaceRepository<FlexSpace>,
        private val indicatorsRepository: IndicatorsRepository,
        private val navigationBus: Message.Bus<NavigationCommand>,
    ) : ViewModelProvider.Factory {

        /**
         * The unchecked cast cannot fail, because the class check above has already confirmed that
         * T is NavigationDrawerViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if(modelClass != NavigationDrawerViewModel::class.java) {
                throw IllegalArgumentException("Model Class: $modelClass is not supported.")
            }

            return NavigationDrawerViewModel(getUser, getNetwork, flexSpaceRepository, indicatorsRepository, navigationBus) as T
        }
    }

    /**
     * Holds at most one pending one-shot event for the UI, and null means there is none;
     * closeTheDrawer uses it to chain effects one after another.
     */
    private val sideEffectFlow = MutableStateFlow<SideEffect?>(null)
    /**
     * user and network are snapshots taken at construction, and launchStateCollection reads its
     * flows from them; only refresh replaces them.
     */
    private var user: User = getUser()
    private var network: Network = getNetwork()
    /**
     * Assigned in init before anything else can use it; refresh cancels it before replacing it, so
     * only one collection of the combined flow is active.
     */
    private var refreshJob: Job
    /**
     * Maps a collection id to its expanded flag so toggles survive every rebuild. updateState
     * prunes ids that no longer exist, and refresh empties the map when the user or network
     * changes.
     */
    private val collectionAndExpansionStateMap = LinkedHashMap<Long, Boolean>()
    /**
     * A single instance that updateState and the selection methods mutate in place rather than
     * replace.
     */
    val drawerState = NavigationDrawerState()
    /**
     * Id of the current destination, which may be a collection, a space or a global feature.
     * updateState compares it against each of these kinds of id when setting isSelected.
     */
    private var selectedId: Long? = null
    /**
     * A space shown inside its collection only because it is selected while the collection does
     * not list it; updateState re-adds it on each rebuild and clearSelection removes it.
     */
    private var selectedSpace: FlexSpaceItemState? = null
    val sideEffect: StateFlow<SideEffect?> = sideEffectFlow.asStateFlow()

    init {
        // The state collection starts at construction, so the drawer fills as soon as all three
        // flows have emitted.
        refreshJob = launchStateCollection()

        // Listens for Refresh commands on the navigation bus for as long as viewModelScope is
        // alive.
        viewModelScope.launch {
            navigationBus.active {
                NavigationCommand.Refresh bind {
                    refresh()
                }
            }
        }
    }

    /**
     * combine waits until each of the three flows has emitted once. After that it calls
     * updateState with the latest value of all three whenever any one of them emits. The job
     * belongs to viewModelScope, so it ends when the view model is cleared.
     */
    private fun launchStateCollection(): Job =
        combine(
            network.getFlexSpaceCollectionsFlow(),
            indicatorsRepository.getIndicatorsFlow(),
            user.isAutoJoinCoachmarkDismissed(),
        ) { flexSpaceCollections, indicators, isAutoJoinDismissed ->
            updateState(indicators, flexSpaceCollections, isAutoJoinDismissed)
        }.launchIn(viewModelScope)

    /**
     * Picks a single indicator in priority order: Live, then an unread count, then Generic for new
     * feed items, coursework or events, each gated by its feature flag. For example, 150 unread
     * with CHAT enabled and nothing live gives Count with the truncated template for 99, while 5
     * unread gives "5".
     */
    private fun computeActivityIndicatorState(
        indicators: Indicators,
        isMember: Boolean,
        container: FeatureFlagContainer,
    ): ActivityIndicatorState? = when {
        // Non-members never get an activity indicator, whatever the indicators say.
        !isMember -> null
        // An online live space counts as Live with no flag check, but a live event counts only
        // when the EVENTS flag is on.
        indicators.hasOnlineLiveSpace || (
            container.isFeatureFlagEnabled(FeatureFlag.EVENTS) &&
                    indicators.hasLiveEvent
        ) -> ActivityIndicatorState.Live
        container.isFeatureFlagEnabled(FeatureFlag.CHAT) && indicators.unreadMessageCount > 0 -> {
            // The cap only applies above 99, so exactly 99 is still shown as the plain number.
            val count = if (indicators.unreadMessageCount > 99)
                MNString.fromStringRes(R.string.truncated_count_template, 99)
            else
                indicators.unreadMessageCount.toString().toMNString()

            ActivityIndicatorState.Count(count)
        }
        // Feed, coursework and events all produce Generic, so the order of these three branches
        // changes which flags are read, not the result.
        container.isFeatureFlagEnabled(FeatureFlag.FEED) && indicators.hasNewFeedItems -> {
            ActivityIndicatorState.Generic
        }
        container.isFeatureFlagEnabled(FeatureFlag.COURSE_CONTENT) && indicators.hasNewCoursework -> {
            ActivityIndicatorState.Generic
        }
        container.isFeatureFlagEnabled(FeatureFlag.EVENTS) && indicators.hasNewEvents -> {
            ActivityIndicatorState.Generic
        }
        else -> null
    }

    /**
     * A collapsed collection shows its children's indicator, unless the only child carrying
     * an indicator is the currently selected space.
     */
    private fun computeCollectionActivityIndicatorState(
        collectionIndicatorState: ActivityIndicatorState?,
        isExpanded: Boolean,
        children: List<FlexSpaceItemState>,
    ): ActivityIndicatorState? {
        // An expanded collection shows indicators on its children, so only a collapsed collection
        // with at least one child indicator passes one up.
        val propagateParentUpdates = collectionIndicatorState != null && !isExpanded
        // singleOrNull returns null when zero or several children carry an indicator. Suppression
        // therefore applies only when exactly one child has one and that child is selected; two
        // children with indicators, one of them selected, still show the collection indicator.
        val childWithIndicator = children.singleOrNull { it.activityIndicatorState != null }

        return if (propagateParentUpdates && childWithIndicator?.isSelected != true) {
            collectionIndicatorState
        } else null
    }

    /**
     * When the drawer's host pauses, every selection mark is cleared and any injected selected
     * space is dropped.
     */
    fun onPaused() = clearSelection(null)

    /**
     * Unmarks every global feature, the green room, every collection and every space, and records
     * selectedId as the new selection. Callers then mark the matching item themselves.
     * selectedSpace is kept only when its id equals the new selectedId.
     */
    fun clearSelection(selectedId: Long?) {
        this.selectedId = selectedId

        drawerState.globalFeatures.forEach {
            it.isSelected = false
        }
        drawerState.greenRoomState?.isSelected = false

        drawerState.flexSpaceCollections.forEach { collection ->
            collection.isSelected = false
            // Position of the injected selectedSpace in this collection, found by equality; it
            // stays -1 when the collection does not hold it.
            var selectedSpaceIndex = -1
            collection.mideTec.forEachIndexed { index, flexSpace ->
                flexSpace.isSelected = false
                if (selectedSpace == flexSpace) {
                    selectedSpaceIndex = index
                }
            }

            // A space injected into a collection only for display is dropped once it is no longer selected
            if (selectedSpaceIndex > -1
                && (selectedSpace?.id != selectedId || selectedId == null)
            ) {
                // The removal happens after forEachIndexed finishes, so the list is not changed
                // while it is being iterated.
                collection.mideTec.removeAt(selectedSpaceIndex)
            }
        }

        // Reselecting the same space keeps the injected entry, because its id still matches.
        if (selectedSpace?.id != selectedId) {
            selectedSpace = null
        }
    }

    /**
     * Emits CloseTheDrawer with a callback for the UI to run once the drawer has closed. That
     * callback emits nextSideEffect if one was given, or resets the flow to null, so follow-up
     * effects run only after the close.
     */
    internal fun closeTheDrawer(nextSideEffect: SideEffect? = null) {
        sideEffectFlow.update {
            SideEffect.CloseTheDrawer {
                if (nextSideEffect != null) {
                    sideEffectFlow.update { nextSideEffect }
                } else {
                    resetSideEffect()
                }
            }
        }
    }

    private fun resetSideEffect() {
        sideEffectFlow.update {
            null
        }
    }

    /**
     * The bus send runs in its own coroutine so that plain, non-suspending click handlers can call
     * it.
     */
    private fun sendNavigationCommand(command: NavigationCommand) {
        viewModelScope.launch {
            navigationBus.send(command)
        }
    }

    // Click analytics are not reported from the drawer
    private fun sendAnalyticsClickEvent(objectType: ObjectType, objectId: Long?) {
    }

    private fun sendAnalyticsSpaceClickEvent(space: FlexSpaceItemState) {
        sendAnalyticsClickEvent(
            if (space.activityIndicatorState != null) ObjectType.MEMBER_FUNNEL else ObjectType.MEMBER_FUNNEL,
            space.id,
        )
    }

    /**
     * Rebuilds all drawer content from the current network snapshot plus the given indicators and
     * collections. When the caller gives no value, isAutoJoinDismissed is read from the user
     * flow's current value.
     */
    private fun updateState(
        indicators: Map<Long, Indicators>,
        flexSpaceCollections: List<FlexSpaceCollection>,
        isAutoJoinDismissed: Boolean = user.isAutoJoinCoachmarkDismissed().value,
    ) : List<LinkItemState> {
        val canGoLive = network.canCurrentUserGoLive

        // Header flags and handlers are reassigned on every pass, so they always reflect the
        // current network snapshot.
        drawerState.apply {
            goLiveNetworkEnabled = canGoLive
            networkSettingsEnabled = network.isHostOrModerator()
            quickCreateEnabled = network.isHostOrModerator()
            networkName = network.name.toMNString()
            networkAvatarUrl = network.lightAvatarUrl
            bannerEnabled = network.isBrandBannerOnColorEnabled()
            networkBannerUrl = network.getBrandBannerOnColorUrl()
            // Both quick-create handlers only trigger a refresh.
            quickCreateCollectionClickHandler = { refresh() }
            quickCreateFlexSpaceClickHandler = { refresh() }
            networkDetailsClickHandler = NetworkDetailsClickListener(this@NavigationDrawerViewModel)
            networkSettingsClickHandler = {
                sendNavigationCommand(NavigationCommand.Open(NetworkSettingsLink))
                closeTheDrawer()
            }
            personalSettingsClickHandler = {
                sendNavigationCommand(NavigationCommand.Open(PersonalSettingsLink))
                closeTheDrawer()
            }
            goLiveNetworkClickHandler = GoLiveNetworkClickListener(this@NavigationDrawerViewModel)
        }

        // The green room entry exists only when the network has green room data and the user is a
        // member of it. Its indicator comes from indicatorsRepository directly, not from the
        // indicators map, and it always uses position 0 and the dark avatar.
        drawerState.greenRoomState = network.getGreenRoomData()
            ?.let { microData ->
                microData.takeIf {
                    it.isMember
                }?.let { data ->
                    val activityIndicatorState = indicatorsRepository.get(data.id)?.let {
                        computeActivityIndicatorState(it, data.isMember, data)
                    }
                    FlexSpaceItemState(
                        id = data.id,
                        collectionId = data.collectionId,
                        name = MNString.fromString(data.name),
                        position = 0,
                        avatarUrl = data.darkAvatarUrl,
                        activityIndicatorState = activityIndicatorState,
                        isSelected = selectedId == data.id,
                    ).apply {
                        setSelectionHandler {
                            sendAnalyticsSpaceClickEvent(this)
                            // Opens the green room with REPLACE_FORWARD style, passing the last
                            // visited feature as the tab.
                            sendNavigationCommand(
                                NavigationCommand.Open(
                                    destination = SpaceLink(
                                        id = data.id,
                                        tabId = data.lastVisitedFeatureId,
                                    ),
                                    style = OpenStyle.REPLACE_FORWARD,
                                )
                            )
                            closeTheDrawer()
                        }
                        setReselectionHandler {
                            closeTheDrawer()
                        }
                    }
                }
            }

        // Global features are rebuilt from scratch in network.features order. Only Discovery,
        // Event, Feed and MemberList produce an entry; every other listed type maps to null, which
        // mapNotNull drops.
        drawerState.globalFeatures.clear()
        drawerState.globalFeatures.addAll(
            network.features.mapNotNull { feature ->
                when (feature) {
                    is Discovery -> GlobalFeatureState(
                        name = feature.name,
                        id = feature.id.value,
                        drawable = R.drawable.compass_filled,
                        isSelected = feature.id.value == selectedId,
                    ).apply {
                        setSelectionHandler {
                            sendAnalyticsClickEvent(ObjectType.MEMBER_FUNNEL, feature.id.value)
                            // Discovery opens a placeholder destination keyed by the feature id
                            // and its ownable feature type.
                            sendNavigationCommand(
                                NavigationCommand.Open(
                                    style = OpenStyle.REPLACE_FORWARD,
                                    destination = FlexSpacePlaceholderLink(
                                        id = feature.id.value,
                                        type = feature.toOwnableSpaceFeature(),
                                    ),
                                )
                            )
                            closeTheDrawer()
                        }
                        setReselectionHandler {
                            closeTheDrawer()
                        }
                    }
                    is Event -> GlobalFeatureState(
                        name = feature.name,
                        id = feature.id.value,
                        drawable = R.drawable.calendar_filled,
                        isSelected = feature.id.value == selectedId
                    ).apply {
                        setSelectionHandler {
                            sendAnalyticsClickEvent(ObjectType.MEMBER_FUNNEL, feature.id.value)
                            // Events open the global events destination with REPLACE_FORWARD
                            // style; the feature id is used only for selection and analytics.
                            sendNavigationCommand(
                                NavigationCommand.Open(
                                    style = OpenStyle.REPLACE_FORWARD,
                                    destination = GlobalEventsLink,
                                )
                            )
                            closeTheDrawer()
                        }
                        setReselectionHandler {
                            closeTheDrawer()
                        }
                    }
                    is Feed -> GlobalFeatureState(
                        name = feature.name,
                        id = feature.id.value,
                        drawable = R.drawable.feed_card_filled,
                        isSelected = feature.id.value == selectedId
                    ).apply {
                        setSelectionHandler {
                            sendAnalyticsClickEvent(ObjectType.MEMBER_FUNNEL, feature.id.value)
                            // Feed and member list open with the default style of
                            // NavigationCommand.Open.
                            sendNavigationCommand(NavigationCommand.Open(GlobalFeedLink))
                            closeTheDrawer()
                        }
                        setReselectionHandler {
                            closeTheDrawer()
                        }
                    }
                    is MemberList -> GlobalFeatureState(
                        name = feature.name,
                        id = feature.id.value,
                        drawable = R.drawable.people_fill_16,
                        isSelected = feature.id.value == selectedId,
                    ).apply {
                        setSelectionHandler {
                            sendAnalyticsClickEvent(ObjectType.MEMBER_FUNNEL, feature.id.value)
                            sendNavigationCommand(NavigationCommand.Open(MemberListLink))
                            closeTheDrawer()
                        }
                        setReselectionHandler {
                            closeTheDrawer()
                        }
                    }
                    is SpacePage,
                    is EventPage,
                    is Course,
                    is Chat,
                    is Hashtab,
                    is Feature.EMPTY,
                    is Course.EMPTY,
                    is Event.EMPTY,
                    is Feed.EMPTY,
                    is MemberList.EMPTY,
                    is Discovery.EMPTY,
                    is SpacePage.EMPTY,
                    is Hashtab.EMPTY,
                    is EventPage.EMPTY,
                    is Chat.EMPTY, -> null
                }
            }
        )

        // The ids of existing collections come from network.flexSpaceCollections, not from the
        // flow's list, and that includes system collections.
        val allCollectionIds = network.flexSpaceCollections
            .map {
                it.id
            }

        // filterKeys returns a new map, so clearing the original and putting the filtered entries
        // back keeps only expansion states for collections that still exist.
        collectionAndExpansionStateMap
            .filterKeys {
                allCollectionIds.contains(it)
            }
            .let {
                collectionAndExpansionStateMap.clear()
                collectionAndExpansionStateMap.putAll(it)
            }

        // Collections flagged SYSTEM_COLLECTION never appear in the drawer.
        val filteredCollections = flexSpaceCollections.filterNot {
            it.isFeatureFlagEnabled(FeatureFlag.SYSTEM_COLLECTION)
        }

        // Ensures that at most one space in the whole drawer gets the auto-join marker. It goes to
        // the first space, in collection order and then space order, whose AUTOJOIN_SPACE flag is
        // on while the coachmark has not been dismissed.
        var useAutoJoinIndicator = false

        drawerState.flexSpaceCollections.clear()
        drawerState.flexSpaceCollections.addAll(
            filteredCollections.map { collection ->
                val collectionId = collection.id
                val children = buildList {
                    addAll(
                        collection.mideTec.map { microData ->
                            val spaceId = microData.id

                            // Spaces with no entry in the indicators map get no activity
                            // indicator; membership comes from user.isFlexSpaceMember rather than
                            // the space's own isMember.
                            val activityIndicatorState: ActivityIndicatorState? = indicators[spaceId]
                                ?.let {
                                    computeActivityIndicatorState(it, user.isFlexSpaceMember(spaceId), microData)
                                }

                            val isAutoJoin = !useAutoJoinIndicator
                                                && isAutoJoinDismissed.not()
                                                && microData.enabledFeatures
                                                    .getOrFallback(FeatureFlag.AUTOJOIN_SPACE)
                            // The promoted marker appears only on a space the user has not joined,
                            // with no activity indicator, and with PROMOTED_SPACE enabled.
                            val promotedIndicatorState =
                                if (activityIndicatorState == null
                                    && microData.isMember.not()
                                    && microData.enabledFeatures
                                        .getOrFallback(FeatureFlag.PROMOTED_SPACE)
                                ) PromotedIndicatorState(
                                    color = microData.color
                                )
                                else null

                            if (isAutoJoin) {
                                useAutoJoinIndicator = true
                            }

                            // The dark avatar is used only when it is non-blank and the network
                            // enables DARK_MODE_BRAND_ASSETS; otherwise avatarUrl is used.
                            FlexSpaceItemState(
                                id = spaceId,
                                collectionId = microData.collectionId,
                                name = MNString.fromString(microData.name),
                                position = microData.position,
                                avatarUrl = microData.darkAvatarUrl
                                    .takeIf { it.isNotBlank() && network.isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS) }
                                    ?: microData.avatarUrl,
                                activityIndicatorState = activityIndicatorState,
                                promotedIndicatorState = promotedIndicatorState,
                                autoJoined = isAutoJoin,
                                isSelected = microData.id == selectedId,
                            ).apply {
                                setSelectionHandler {
                                    sendAnalyticsSpaceClickEvent(this)
                                    sendNavigationCommand(
                                        NavigationCommand.Open(SpaceLink(
                                            id = spaceId,
                                        ))
                                    )
                                    closeTheDrawer()
                                }
                                setReselectionHandler {
                                    closeTheDrawer()
                                }
                            }
                        }
                    )

                    // Keep the selected space visible in its collection even when the collection doesn't list it
                    selectedSpace?.let { selected ->
                        val isCorrectCollection = selected.collectionId == collectionId
                        // The injected space is added only to its own collection, and only when
                        // that collection does not already list it, so it never appears twice.
                        val spaceIsInThisCollection = collection.mideTec.any {
                            it.id == selected.id
                        }
                        if (isCorrectCollection && !spaceIsInThisCollection) {
                            add(selected)
                        }
                    }
                }.sortedBy {
                    // Sorting by position places the injected space among the listed ones;
                    // sortedBy is stable, so spaces with equal positions keep their list order.
                    it.position
                }

                // Only the selected collection can be reordered.
                val isCollectionSelected = selectedId == collectionId
                // The first true condition wins. A collection that fails all four is still shown
                // if it holds the injected selected space.
                val collectionVisible = when {
                    collection.isVisibleToMembers() -> true
                    collection.userHasJoinedAnySpace -> true
                    isCollectionSelected -> true
                    user.isHostOrModerator() -> true
                    else -> selectedSpace?.collectionId == collection.id
                }

                // A hidden collection gets no overflow item. A collection with joined spaces gets
                // See more, carrying the hidden count, unless all joined spaces are shown.
                // Otherwise hosts and moderators get Create a space, and everyone else gets
                // Explore.
                val overflowState = when {
                    collectionVisible.not() -> null
                    collection.userHasJoinedAnySpace -> {
                        if (collection.allJoinedSpacesDisplayed) {
                            null
                        } else FlexSpaceCollectionOverflowItem.SeeMore(
                            hiddenSpaceCount = collection.remainingSpacesLeftToDisplay,
                            onClick = {
                                Parents.openMideTec(collectionId)
                                closeTheDrawer()
                            },
                        )
                    }
                    // The creation callback refreshes so that the new space appears in the drawer.
                    network.isHostOrModerator() -> FlexSpaceCollectionOverflowItem.CreateASpace {
                        Parents.openFlexSpaceCreation(collection, collectionId) {
                            refresh()
                        }
                    }
                    else -> {
                        FlexSpaceCollectionOverflowItem.Explore {
                            Parents.exploreTab(collectionId)
                            closeTheDrawer()
                        }
                    }
                }

                // getOrPut keeps any earlier toggle. For a collection seen for the first time, it
                // starts expanded only if it has children and the user is a host or moderator or
                // the collection is visible to members.
                val isExpanded = collectionAndExpansionStateMap.getOrPut(
                    collectionId,
                    {
                        children.isNotEmpty() && (user.isHostOrModerator() || collection.isVisibleToMembers())
                    }
                )

                // Children are sorted into buckets by indicator kind, so that the first Live
                // indicator wins, then the first Count, then the first Generic, each in sorted
                // child order.
                val liveIndicators = ArrayList<ActivityIndicatorState>()
                val countIndicators = ArrayList<ActivityIndicatorState>()
                val genericIndicators = ArrayList<ActivityIndicatorState>()
                children.forEach {
                    when (val indicator = it.activityIndicatorState) {
                        is ActivityIndicatorState.Count -> countIndicators.add(indicator)
                        is ActivityIndicatorState.Generic -> genericIndicators.add(indicator)
                        is ActivityIndicatorState.Live -> liveIndicators.add(indicator)
                        else -> {}
                    }
                }

                val firstExpandedIndicator: ActivityIndicatorState? =
                    liveIndicators.firstOrNull()
                        ?: (countIndicators.firstOrNull() ?: genericIndicators.firstOrNull())

                // The collection's own indicator is shown only in the collapsed case worked out by
                // computeCollectionActivityIndicatorState.
                val firstCollapsedIndicator: ActivityIndicatorState? = computeCollectionActivityIndicatorState(
                    firstExpandedIndicator,
                    isExpanded,
                    children,
                )

                FlexSpaceCollectionState(
                    id = collectionId,
                    position = collection.position,
                    name = MNString.fromString(collection.name),
                    canBeReordered = isCollectionSelected,
                    mideTec = children,
                    overFlowFlexSpaceState = overflowState,
                    activityIndicatorState = firstCollapsedIndicator,
                    isVisible = collectionVisible,
                ).apply {
                    // isExpanded is set after construction because it is mutable state that the
                    // expansion handler flips.
                    this.isExpanded = isExpanded
                    setSelectionHandler {
                        openFlexSpaceCollectionDetail(collectionId)
                        closeTheDrawer()
                    }
                    setReselectionHandler {
                        closeTheDrawer()
                    }
                    // A toggle recomputes the collection indicator at once from the captured
                    // firstExpandedIndicator and children, and records the new state in the map so
                    // the next rebuild keeps it.
                    setExpansionHandler {
                        this.isExpanded = !this.isExpanded
                        collectionAndExpansionStateMap[collectionId] = this.isExpanded
                        this.activityIndicatorState = computeCollectionActivityIndicatorState(
                            firstExpandedIndicator,
                            this.isExpanded,
                            children,
                        )
                    }
                }
            }
        )

        // Custom links are replaced on every pass; the returned list is the same one stored in
        // drawerState.linkItems.
        return network.customLinks.map { linkData ->
            LinkItemState(
                name = linkData.name.toMNString(),
                clickHandler = {
                    openCustomLinkData(linkData)
                    closeTheDrawer()
                }
            )
        }.also {
            drawerState.linkItems.clear()
            drawerState.linkItems.addAll(it)
        }
    }

    /**
     * Fetches the user and network again. A different id, or merely a new instance, restarts the
     * flow collection, because the old flows were taken from the old snapshots; selection and
     * expansion state are reset too. The indicators repository is refreshed on every call.
     */
    fun refresh() {
        val newUser = getUser()
        val newNetwork = getNetwork()
        if (newUser.id != user.id
            || newNetwork.id != network.id
            || newUser !== user
            || newNetwork !== network) {

            user = newUser
            network = newNetwork
            // The old job is cancelled before the new one starts, so flows from the previous
            // network cannot overwrite the new state.
            refreshJob.cancel()
            refreshJob = launchStateCollection()
            clearSelection(null)
            collectionAndExpansionStateMap.clear()
        }

        viewModelScope.launch {
            indicatorsRepository.refresh()
        }
    }

    /**
     * Marks the matching displayed collection as the only selection; an id that is not displayed
     * changes nothing.
     */
    fun onCollectionResumed(collectionId: Long) {
        drawerState.flexSpaceCollections
            .find {
                it.id == collectionId
            }?.let {
                clearSelection(it.id)
                it.isSelected = true
            }
    }

    /**
     * Marks the space if any displayed collection lists it. Otherwise it builds the space's state
     * from the repository and shows it either as the green room or as an injected entry in its
     * collection.
     */
    fun onFlexSpaceResumed(spaceId: Long) {
        var updated = false

        drawerState.flexSpaceCollections
            .forEach { collection ->
                collection.mideTec
                    .find {
                        it.id == spaceId
                    }?.let {
                        clearSelection(it.id)
                        updated = true
                        it.isSelected = true
                    }
            }

        if (!updated) {
            val space = flexSpaceRepository.get(spaceId)
            // The indicator for a space that is not listed comes from indicatorsRepository and
            // uses the space's own membership flag.
            val activityIndicatorState = indicatorsRepository.get(spaceId)?.let {
                computeActivityIndicatorState(it, space.isMember(), space)
            }
            val spaceState = FlexSpaceItemState(
                id = space.id,
                collectionId = space.collectionId,
                name = MNString.fromString(space.name),
                position = 0,
                avatarUrl = space.darkAvatarUrl,
                activityIndicatorState = activityIndicatorState,
                isSelected = true,
            ).apply {
                // Runs while selectedSpace still points to the previous injected space, so that
                // entry is removed and cleared before the new one is stored below.
                clearSelection(id)
                setSelectionHandler {
                    sendAnalyticsSpaceClickEvent(this)
                    sendNavigationCommand(
                        NavigationCommand.Open(SpaceLink(
                            id = space.id,
                            tabId = space.lastVisitedFeatureId,
                        ))
                    )
                    closeTheDrawer()
                }
                setReselectionHandler {
                    closeTheDrawer()
                }
            }

            // If the space is the green room, it replaces the green room entry. Otherwise it
            // becomes selectedSpace and is inserted at index 0 of its collection when that
            // collection is displayed; later rebuilds add it back.
            network.getGreenRoomData()
                ?.takeIf {
                    it.id == spaceId
                }?.let {
                    drawerState.greenRoomState = spaceState
                } ?: run {
                    selectedSpace = spaceState
                    drawerState.flexSpaceCollections
                        .find {
                            it.id == space.collectionId
                        }?.also {
                            it.mideTec?.add(spaceState.position, spaceState)
                    }
                }
        }
    }

    /**
     * Finds the network feature whose ownable feature type equals featureType. If none matches,
     * the current selection stays untouched; if the feature has no drawer entry, only the
     * selection is cleared.
     */
    fun onGlobalFeatureResumed(featureType: String) {
        val feature = network.features.find {
            it.toOwnableSpaceFeature() == featureType
        }
        feature?.id?.let { id ->
            val featureId = id.value
            clearSelection(featureId)
            drawerState.globalFeatures.find {
                it.id == featureId
            }?.let {
                it.isSelected = true
            }
        }
    }
}
