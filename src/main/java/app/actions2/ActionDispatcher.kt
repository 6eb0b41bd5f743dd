/*
 * Wraps a stored target, an argument and an integer selector, and when run casts both values to
 * the types the chosen branch expects and performs that branch's work. Selectors 0 through 28 each
 * pick a fixed branch, and any other value falls through to the final branch, which treats target
 * as an EventCard. The branches cover onboarding steps, search refreshes, building a legacy
 * profile screen, dialog and adapter updates, and event actions. Besides the two stored values,
 * they read app-wide state such as Network.current(), User.current(), ExternalOnboarding and
 * FragmentNavigator. A selector paired with values of the wrong types fails with
 * ClassCastException when the action runs, not when it is constructed.
 */
package app.actions2

import android.content.Intent
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.doIfValid
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworkSearchFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.peopleexplorer.components.PeopleGraphComponent
import com.syrino.android.features.profile.components.button.style.ShowSimilaritiesButtonStyle
import com.syrino.android.features.profile.screens.BadgeBarActionClick
import com.syrino.android.features.profile.screens.BaseProfileFragment
import com.syrino.android.features.profile.screens.FollowCountsClickAction
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.LinkItemErrorCheck
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileClickAction
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileErrorHandler
import com.syrino.android.features.profile.screens.ProfileOptionsConsumer
import com.syrino.android.features.profile.screens.ProfilePromptAction
import com.syrino.android.features.profile.screens.ReferredByConsumer
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.profile.screens.TaskLambda
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.MemberDialogCallback
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.IconWithTextView
import galtetro.DemoPageableModel
import kotlinx.coroutines.launch
import app.midetec.internal.BusyErrorHandler
import buttonactions.ButtonClickConsumer
import consumers.DispatchingConsumer
import menuactions.CommentActions
import quizactions.QuizLaunchBlock
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/** Runs one of several captured actions, chosen by [selector], on [target] and [argument]. */
class ActionDispatcher(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val selector: Int,
) : MNAction, Serializable {
    /**
     * A single when on selector. Each branch shadows target and argument with typed locals of the
     * same names, so code inside a branch works on the cast values rather than the untyped
     * properties. Nothing here catches exceptions, so a failed cast or a failing call propagates
     * to whoever invoked the action.
     */
    override fun runThrows() {
        when (selector) {
            0 -> {
                val target = target as ExternalOnboardingFooterModel
                val argument = argument as ExternalNetworkNameFragmentModel
                // The footer's next button is marked idle before the network name model moves
                // forward, so the button leaves its busy state ahead of the step change.
                target.markNextButtonIdle()
                argument.goForward()
            }
            1 -> {
                val target = target as ExternalSignInFragmentModel
                val argument = argument as SubscriptionHandler
                // The email text is read through the subscription handler and copied into the
                // shared onboarding credentials only if it passes the email check, so an empty or
                // malformed entry leaves any previously stored email untouched. The keyboard is
                // hidden and the forgot-password strategy starts either way.
                if (StringUtil.isValidEmailAddress(target.emailField.inputText.get(argument))) {
                    ExternalOnboarding.userCredentials.email = target.emailField.inputText.get(argument)
                }
                AppUtil.hideKeyboard()
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.FORGOT_PASSWORD)
            }
            2 -> {
                val target = target as ExternalSignUpFragmentModel
                val argument = argument as MNAction
                // The MNAction argument is handed to signUp unchanged.
                target.signUp(argument)
            }
            3 -> {
                val target = target as SearchBarModel
                val argument = argument as ExternalNetworkSearchFragmentModel
                Timber.d("Refreshing Search Results to reflect current search arguments: " + target.searchTerm)
                // A non-blank term clears the results, sets the new search argument and notifies
                // the list. A blank or whitespace-only term such as "  " only clears the results.
                // Both paths then reach markDirty on the list model.
                if (target.searchTerm.isNotBlank()) {
                    argument.searchResults.clear()
                    argument.searchResults.setSearchArgument(target.searchTerm)
                    argument.listModel.notifyDataSetChanged()
                } else {
                    argument.searchResults.clear()
                }
                argument.listModel.markDirty()
            }
            4 -> {
                val target = target as MNAction
                val argument = argument as ExternalPaidScreeningQuestionsFragmentModel
                // Branches 4, 5 and 6 follow the same order: hide the keyboard, run the captured
                // action, then advance the screening questions model. The captured action
                // therefore completes its synchronous work before goForward is called.
                AppUtil.hideKeyboard()
                target.run()
                argument.goForward()
            }
            5 -> {
                val target = target as MNAction
                val argument = argument as ExternalPrivateScreeningQuestionsFragmentModel
                AppUtil.hideKeyboard()
                target.run()
                argument.goForward()
            }
            6 -> {
                val target = target as MNAction
                val argument = argument as InternalScreeningQuestionsFragmentModel
                AppUtil.hideKeyboard()
                target.run()
                argument.goForward()
            }
            7 -> {
                val target = target as String
                val argument = argument as InternalPlanAboutFragment
                // The string target is the first argument to forBundleMembersFiltered, alongside
                // the fragment's space id and query options built from its presenceFilterID.
                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.forBundleMembersFiltered(
                        target,
                        argument.space.id,
                        MemberQueryOptions.create(argument.presenceFilterID)
                    )
                )
            }
            8 -> {
                // Builds the whole legacy profile screen for the given Person. The component
                // sections are added in this order: header, edit button or similarities, bio,
                // people graph, badge bar and badge groups, follow counts, referrals, links, flex
                // space groups, about me, and events. renderAndPopulate is called last.
                val target = target as LegacyProfileFragment
                val argument = argument as Person
                // The person is assigned first because every check below reads target.person
                // instead of the local argument.
                target.person = argument
                target.removeSpinnerPlaceholder()
                // The main container is cleared before any component is added, so the additions
                // below start from an empty container.
                target.clearMainContainer()
                // Only other members get the options icon. Its ProfileOptionsConsumer is wrapped
                // in a debounced consumer from a fresh MNDebouncer, so rapid repeat taps are
                // filtered.
                if (!target.person.isCurrentUser) {
                    target.setTitlePrimaryRightIcon(
                        R.drawable.more_24,
                        MNDebouncer().debouncedConsumer(ProfileOptionsConsumer(target)),
                    )
                }
                if (target.person.hasBackgroundBitmap()) {
                    // The non-null assertion relies on the hasBackgroundBitmap check on the line
                    // above.
                    target.setBackgroundImage(target.person.backgroundImage!!)
                }
                // The follow indicator is requested only for other members whom the current user
                // follows.
                target.addAvatar(target.person.avatarUrl,
                    !target.person.isCurrentUser && User.current().hasFollowedMember(target.person.id)).model.setOnClickHandler(ProfileClickAction(target, 2))
                target.addText(
                    target.person.fullName,
                    TextStyle.TEXT_STYLE_2_WHITE_BOLD,
                    1
                )
                // The segment title line needs both the SEGMENTS flag and a non-blank title.
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS)) {
                    if (!target.person.getSegmentTitle().isBlank()) {
                        target.addText(
                            target.person.getSegmentTitle(),
                            TextStyle.TEXT_STYLE_4_WHITE_BOLD_CAPS,
                            1
                        ).withTopMarginRes(R.dimen.pixel_10dp)
                    }
                }
                // The current user gets an edit profile button whose listener is a
                // DispatchingConsumer with code 10 that holds both the click action and the
                // button. Other members get the optional similarities card and button, followed by
                // contentComponent and renderSimilarities.
                if (target.person.isCurrentUser) {
                    val onClick = ProfileClickAction(target, 4)
                    val editProfileButton = LegacyButtonComponent.create(
                        R.string.edit_profile,
                        ButtonStyle.FILL_WHITE_NETWORK
                    )
                    editProfileButton.setOnClickListener(DispatchingConsumer(onClick, editProfileButton, 10))
                    editProfileButton.withTopMarginRes(R.dimen.pixel_28dp)
                    editProfileButton.withDefaultHorizontalMargins()
                    target.addMainContainerComponent(editProfileButton)
                } else {

                    if (Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_PROFILE_SIMILARITIES)) {
                        // The card is created, its model is given a white alpha color and passed
                        // through toggleGone, and then it is added to the main container before
                        // its children are attached. The top margin is applied after the card is
                        // already added.
                        val similaritiesContainer = ContainerComponent.createCard()
                        similaritiesContainer.getModel().setWhiteAlpha15Color()
                        similaritiesContainer.getModel().toggleGone()
                        similaritiesContainer.withPaddingRes(R.dimen.pixel_16dp)
                        similaritiesContainer.setAsFullWidth()
                        target.addMainContainerComponent(similaritiesContainer)
                        similaritiesContainer.withTopMarginRes(R.dimen.pixel_24dp)
                        // The header row is a plain IconWithTextView wrapped in a ViewComponent,
                        // so it needs the fragment's context from requireContext. Its text is the
                        // your_similarities string filled with the member's first name.
                        val iconButtonComponent = ViewComponent(IconWithTextView(target.requireContext()))
                        iconButtonComponent.wrappedView.apply {
                            setIconSize(16)
                            setIcon(R.drawable.ai_16)
                            setIconColor(MNColor.white.ifDarkLight(MNColor.semantic_placeholder))
                            setText(MNString.fromStringRes(R.string.your_similarities, target.member.firstName))
                            setTextIconMarginRes(R.dimen.pixel_10dp)
                            setTextPosition(1)
                            setTextStyle(R.style.TextStyle2_White_Regular)
                            setOverrideTextColor(MNColor.white.ifDarkLight(MNColor.semantic_placeholder))
                        }
                        iconButtonComponent.withBottomMarginRes(R.dimen.pixel_16dp)
                        similaritiesContainer.addChild(iconButtonComponent)

                        // The empty text component is kept in a local so the button's click
                        // consumer can reach it later along with the card.
                        val similaritiesTextComponent = TextComponent(TextModel())
                        similaritiesTextComponent.getModel().setStyle(TextStyle.TEXT_STYLE_4_WHITE_REGULAR)
                        similaritiesContainer.addChild(similaritiesTextComponent)

                        val buttonModel = ButtonModel().apply {
                            setComponentStyle(ShowSimilaritiesButtonStyle())
                            setIconResId(R.drawable.ai_16)
                            setButtonText(MNString.fromStringRes(R.string.show_similarities))
                            setHorizontalAnchor(HorizontalAlignment.CENTER)
                            setWrapContentWidth()

                            // The click handler is ButtonClickConsumer code 9. Inside apply, this
                            // is the button model, so the consumer receives the button itself, the
                            // fragment, the text component and the card. The consumer is
                            // debounced.
                            setOnClickHandler(MNDebouncer().debouncedConsumer(ButtonClickConsumer(9, this, target,
                                similaritiesTextComponent, similaritiesContainer)))
                        }
                        // The show similarities button goes into the main container directly, not
                        // into the card.
                        val buttonComponent = ButtonComponent(buttonModel)
                        buttonComponent.withTopMarginRes(R.dimen.pixel_32dp)
                        buttonComponent.withHorizontalPaddingRes(R.dimen.pixel_8dp)
                        target.addMainContainerComponent(buttonComponent)
                    }
                    target.addMainContainerComponent(target.contentComponent)
                    // renderSimilarities runs after contentComponent has been added to the main
                    // container.
                    target.renderSimilarities()
                }
                // A non-blank bio is shown as text. With no bio, only the current user sees an add
                // bio prompt, and only if the network is not SSO or its mini bio is not locked.
                // For example, an SSO network with a locked mini bio shows no prompt.
                if (!target.person.miniBio.isBlank()) {
                    target.addText(
                        target.person.miniBio,
                        TextStyle.TEXT_STYLE_3_WHITE_REGULAR,
                        1
                    ).withTopMarginRes(R.dimen.pixel_32dp)
                } else {
                    if (target.person.isCurrentUser) {
                        if (!Network.current().isSSO() || !Network.current().isSSOMiniBioLocked()) {
                            target.addLargePrompt(R.drawable.add_32, R.string.add_bio, ProfilePromptAction(target, 2))
                        }
                    }
                }
                // The people graph needs at least 6 similar members. With 5 it is skipped, and
                // with 6 it is added without the second flag passed to the other container
                // additions.
                if (target.person.getSimilarMembersList().size >= 6) {
                    val peopleGraphComponent = PeopleGraphComponent.create(target.person).withTopMarginRes(R.dimen.pixel_32dp)
                    target.addMainContainerComponent(peopleGraphComponent, false)
                }
                val badgeCustomField = target.person.badgeCustomField
                if (badgeCustomField != null) {
                    // At most 15 segments become badge bar items, each a square, fit-scaled avatar
                    // image with no indicator.
                    val shortBadgeList = badgeCustomField.segments.take(15).map {
                        BadgeBarItemModel(
                            it.id,
                            SingleAvatarModel(
                                image = ImageModel(
                                    image = UrlImage(
                                        url = it.avatarURL,
                                        scale = ImageScale.FIT,
                                        aspectRatio = AspectRatio.SQUARE,
                                        contentDescription = MNString.EMPTY)),
                                indicatorType = SingleAvatarIndicator.None,
                            )
                        )
                    }

                    target.addBadgeBar(
                        badgeBarModel = BadgeBarModel(
                            title = com.syrino.android.ui.compose.components.text.TextModel(badgeCustomField.title.toMNString()),
                            items = shortBadgeList,
                            hasMoreItems = badgeCustomField.totalMemberships > 15),
                        onActionClick = BadgeBarActionClick,
                        onItemClick = TaskLambda(target, badgeCustomField, 0),
                    )
                }
                // The activity group is added unconditionally, holding one see more badge that
                // opens ProfileClickAction code 5.
                target.addBadgeGroup(
                    R.string.activity,
                    arrayOf(BadgeModel.createProfileButtonBadge(text = MNString.fromStringRes(R.string.see_more))),
                    ProfileClickAction(target, 5)
                )
                // The role list can hold at most the single badge built from person.badge. The
                // group is added only when that list is non-empty.
                val roleBadges = mutableListOf<BadgeModel>()
                if (!target.person.badge.isBlank()) {
                    roleBadges.add(
                        BadgeModel.createSimpleBadge(
                            MNString.fromString(target.person.badge),
                            Network.current().getTheme().buttonColor,
                            Network.current().getTheme().textOnButtonColor,
                            false,
                            4
                        )
                    )
                }
                if (!roleBadges.isEmpty()) {
                    target.addBadgeGroup(R.string.role, roleBadges.toTypedArray())
                }
                val ambassadorBadges = mutableListOf<BadgeModel>()
                // createAmbassadorBadge can return null. In that case the list stays empty and no
                // ambassador group is added.
                BadgeModel.createAmbassadorBadge(target.person)?.let {
                    ambassadorBadges.add(it)
                }
                if (!ambassadorBadges.isEmpty()) {
                    target.addBadgeGroup(
                        R.string.ambassador_badge,
                        ambassadorBadges.toTypedArray<BadgeModel>(),
                        ProfileErrorHandler(2)
                    )
                }
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS)) {
                    val segmentBadges = mutableListOf<BadgeModel>()
                    // A customized segment shows its title badge. Without one, the current user
                    // gets an add icon badge instead, and other members get no segment group at
                    // all. The group title is the network's segmentSiloName.
                    if (target.person.hasCustomizedSegment()) {
                        segmentBadges.add(BadgeModel.createProfileButtonBadge(text = MNString.fromString(target.person.getSegmentTitle())))
                    }
                    if (target.person.isCurrentUser && segmentBadges.isEmpty()) {
                        segmentBadges.add(BadgeModel.createProfileButtonBadge(iconResId = R.drawable.add_24, iconColor = BaseProfileFragment.SMALL_ICON_COLOR))
                    }
                    if (!segmentBadges.isEmpty()) {
                        target.addBadgeGroup(
                            Network.current().segmentSiloName,
                            segmentBadges.toTypedArray<BadgeModel>(),
                            ProfileClickAction(target, 6)
                        )
                    }
                }
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
                    if (!target.person.location.isBlank()) {
                        // Both location variants need the LOCATION flag and a non-blank location,
                        // and both open ProfileClickAction code 7. A guessed location uses a
                        // question icon and also adds an explanatory line below it. A confirmed
                        // location uses the filled location icon with a different light-theme
                        // color.
                        if (target.person.isLocationGuessed) {
                            target.addBadgeGroup(
                                R.string.location,
                                BadgeModel.createProfileButtonBadge(
                                    iconResId = R.drawable.poll_question_circle_16,
                                    text = MNString.fromString(target.person.location),
                                    iconColor = MNColor.white.ifDarkLight(MNColor.semantic_placeholder)
                                ),
                                ProfileClickAction(target, 7)
                            )
                            target.addText(R.string.guessed_location_info, TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR)
                        } else {
                            target.addBadgeGroup(
                                R.string.location,
                                BadgeModel.createProfileButtonBadge(
                                    iconResId = R.drawable.location_fill_16,
                                    text = MNString.fromString(target.person.location),
                                    iconColor = MNColor.color_5.ifDarkLight(MNColor.semantic_placeholder)
                                ),
                                ProfileClickAction(target, 7)
                            )
                        }
                    }
                }
                // Follow counts appear when either count is positive. For example, 0 followers and
                // 3 following still shows the row, while 0 and 0 hides it. Each count has its own
                // click action, codes 8 and 9.
                if (target.person.followers > 0 || target.person.following > 0) {
                    target.addFollowCounts(
                        target.person.followers,
                        target.person.following,
                        ProfileClickAction(target, 8),
                        ProfileClickAction(target, 9),
                        FollowCountsClickAction(target)
                    )
                }
                // doIfValid decides whether ReferredByConsumer runs for the referring user.
                doIfValid(target.person.referredByUser, ReferredByConsumer(target))
                // The let applies no filtering, so addReferredMembers receives the returned list
                // as is, together with the person's id.
                target.person.getReferredMembersList().let {
                    target.addReferredMembers(
                        it,
                        target.person.getId()
                    )
                }
                // The last argument to addPersonalLinks is false, while the editability flag
                // follows isCurrentUser.
                target.addPersonalLinks(target.person.getPersonalLinksList(), target.person.isCurrentUser, false)
                // One badge group is added per map entry. Its title is the network's flex space
                // collection name for that key, and every group shares ProfileClickAction code 3.
                target.person.getMideTecMap().forEach { flexSpaceMap ->
                    target.addFlexSpaceBadgeGroup(
                        Network.current().getFlexSpaceCollectionName(flexSpaceMap.key)
                            .toMNString(),
                        flexSpaceMap.value,
                        ProfileClickAction(target, 3)
                    )
                }
                // About me appears as titled text when present. Otherwise only the current user
                // gets a section title and an add prompt.
                if (!target.person.introduction.isBlank()) {
                    target.addTitledText(
                        R.string.about_me,
                        target.person.introduction
                    )
                } else {
                    if (target.person.isCurrentUser) {
                        target.addSectionTitle(R.string.about_me)
                        target.addLargePrompt(
                            R.drawable.add_32,
                            R.string.add_about_me,
                            ProfilePromptAction(target, 0)
                        )
                    }
                }
                target.addEvents(target.person.eventsList, ProfilePromptAction(target, 1))
                target.addSpacer()
                // renderAndPopulate comes after all add calls, including events and the trailing
                // spacer.
                target.renderAndPopulate()
            }
            9 -> {
                val target = target as PersonalLinksEditFragment
                val argument = argument as () -> Unit
                // The loading dialog is closed first. Every link item is then checked by
                // LinkItemErrorCheck, which shares a BooleanRef that starts false. The save
                // callback runs only when no item set it. If any item did, a neutral toast appears
                // and nothing is saved.
                LoadingDialog.close()
                val hasError = Ref.BooleanRef()
                target.listCreator.iterateOnItems(LinkItemErrorCheck(hasError, 1))
                if (hasError.element) {
                    ToastUtil.showNeutral(R.string.error_fix_before_saving)
                } else {
                    argument.invoke()
                }
            }
            10 -> {
                val target = target as ProfileEditFragment
                val argument = argument as MNAction
                timber.log.Timber.d("Successfully committed the user changes")
                // An AI rating is sent only when pickedResultId is set. It is converted to Long
                // and sent as a positive "Post" rating against the current user's introductionId,
                // with empty consumers, so its outcome is ignored here.
                target.pickedResultId?.let {
                    NetworkPresenter.rateAiInteraction(
                        MBApplication.getMainActivity(),
                        it.toLong(),
                        AiSentiment.POSITIVE,
                        "Post",
                        User.current().introductionId,
                        null,
                        RxUtil.getEmptyConsumer(),
                        RxUtil.getEmptyConsumer()
                    )
                }
                // The success toast and callback follow the rating request without waiting for it,
                // and the loading dialog closes last.
                ToastUtil.showSuccess(R.string.view_profile_saved)
                com.syrino.android.app.callbacks.MNCallback.safeInvoke(argument)
                com.syrino.android.ui.dialogs.LoadingDialog.close()
            }
            11 -> {
                val target = target as ProfileEditFragment
                val argument = argument as User
                timber.log.Timber.w("Could not load user's background image.")
                // Even after logging that the background image failed, the profile is still
                // populated from the given user.
                target.populateProfile(argument)
            }
            12 -> {
                val target = target as SearchLocationFragment
                val argument = argument as SearchBarModel
                val search = argument.searchTerm
                val locationLoader = target.locationLoader
                // The location loader is cleared before the new query is set, and the adapter is
                // notified afterwards.
                locationLoader.clear()
                locationLoader.setSearchQuery(search)
                target.adapter.notifyDataSetChanged()
            }
            13 -> {
                val target = target as QuizFragment
                val argument = argument as QuizViewModel
                // The quiz component is marked busy before the coroutine starts. The coroutine
                // runs QuizLaunchBlock in the fragment's lifecycleScope, so it is cancelled when
                // that lifecycle is destroyed.
                target.component.model.markBusy()
                target.lifecycleScope.launch(block = QuizLaunchBlock(target, argument, null))
            }
            14 -> {
                val target = target as SearchBarModel
                val argument = argument as SearchFragmentModel
                // A non-blank term stores the term and space id in the shared SearchResults object
                // and notifies the results list. A blank term clears SearchResults. Both paths
                // then rebuild the filter and sort badges, update the search state and mark both
                // list models dirty.
                if (target.searchTerm.isNotBlank()) {
                    timber.log.Timber.d(
                        "Refreshing Search Results to reflect current search arguments: " + target.searchTerm + ", " + argument.spaceId
                    )
                    SearchResults.setSearchTermAndSpaceId(target.searchTerm, argument.spaceId)
                    argument.resultsModel.notifyDataSetChanged()
                } else {
                    SearchResults.clear()
                }
                argument.filterAndSortBadgeListModel.setBadges(argument.buildFilterAndSortBadges())
                argument.updateSearchState()
                argument.filterAndSortBadgeListModel.markDirty()
                argument.resultsModel.markDirty()
            }
            15 -> {
                val target = target as SearchFragmentModel
                val argument = argument as HighlightedHashtags
                // The phased container, if present, is marked idle. It then shows phase 0 when the
                // hashtag source is empty and phase 2 otherwise.
                target.phasedContainerModel?.markIdle()

                if (argument.isSourceEmpty) {
                    target.phasedContainerModel?.switchToPhase(0)
                } else {
                    target.phasedContainerModel?.switchToPhase(2)
                }
            }
            16 -> {
                val target = target as SettingsDeleteAccountFragment
                val argument = argument as ButtonModel
                // Sign-out gets a BusyErrorHandler with code 10 that wraps the delete button's
                // model.
                App.signOut(target, BusyErrorHandler(argument, 10))
            }
            17 -> {
                val target = target as ButtonModel
                val argument = argument as StrictPrivacyPopup
                // The button is set idle and processing is cleared before the return intent
                // records an accepted_tos value of true. Navigation is then re-enabled and the
                // full-screen dialog is dismissed if it is showing.
                target.markIdle()
                argument.isProcessing = false
                FragmentNavigator.setReturnIntent(Intent().putExtra("Key::accepted_tos", true))
                argument.setCanNavigate(true)
                FullScreenContainerDialog.dismissIfShowing()
            }
            18 -> {
                val target = target as MNAction
                val argument = argument as ExternalWalletConfirmationModel
                // The captured action runs before the wallet confirmation model advances.
                target.run()
                argument.goForward()
            }
            19 -> {
                val target = target as ComponentAdapter
                val argument = argument as RecyclerView.ViewHolder
                // Branches 19 and 20 both notify removal at the holder's current adapter position.
                // They differ only in the adapter class and the accessor used for the position.
                target.notifyItemRemoved((argument as ComponentViewHolder).getAdapterPosition())
            }
            20 -> {
                val target = target as LegacyComponentAdapter<*>
                val argument = argument as RecyclerView.ViewHolder
                target.notifyItemRemoved((argument as ComponentViewHolder).adapterPosition)
            }
            21 -> {
                val target = target as SnapshotStateList<AvatarStackItem>
                val argument = argument as AvatarStackModel
                // The snapshot list is cleared and refilled with copies of the model's avatar
                // items marked visible. The items held by the model are not modified.
                target.clear()
                target.addAll(argument.avatarItems.map {
                    it.copy(
                        isVisible = true
                    )
                })
            }
            22 -> {
                val target = target as DemoPageableModel
                val argument = argument as MNConsumer<Any?>
                // Loading more pages is delegated to DemoPageableModel.loadMoreItems with the page
                // model and the consumer.
                DemoPageableModel.loadMoreItems(target, argument)
            }
            23 -> {
                val target = target as BaseContainerDialog
                val argument = argument as MNAction
                BaseContainerDialog.handleAction(target, argument)
            }
            24 -> {
                val target = target as MBDialog
                val argument = argument as MBFragment
                // The dialog pops back to the fragment named by the fragment's parentTag.
                target.popToFragment(argument.parentTag)
            }
            25 -> {
                val target = target as MBFragment
                val argument = argument as Intent
                target.onUpdateFragmentView(argument)
            }
            26 -> {
                val target = target as AtomicBoolean
                val argument = argument as SmallDialog
                // The shared flag is set true before the dialog's return intent gets a save value
                // of true.
                target.set(true)
                argument.setReturnIntent(Intent().putExtra("save", true))
            }
            27 -> {
                val target = target as PersonThinData
                val argument = argument as MNAction
                // The unblacklist request is sent with the member's id, a CommentActions code 6
                // that wraps the given action, and a MemberDialogCallback code 5 for the same
                // member.
                NetworkPresenter.unBlacklistMember(FragmentNavigator.subscriptionHandler, target.id, CommentActions(6, argument), MemberDialogCallback(target, 5))
            }
            28 -> {
                val target = target as EventCard
                val argument = argument as RsvpResponse
                timber.log.Timber.d("Send Message Selected")
                // The message popup opens with the given RSVP response as its only preselected
                // option.
                EventMessageAllPopup.create(target, preSelectedOptions = arrayListOf(argument)).show()
            }
            else -> {
                val target = target as EventCard
                val argument = argument as MNConsumer<Any?>
                timber.log.Timber.d("View Filtered Calendar Selected")
                // The selector fallback builds the event's filtered calendar page, logs the value
                // returned by show, and passes it to the consumer through MNCallback.safeInvoke.
                val webUiUrl = WebUiNavigator.inNetwork().filteredCalendar(target.event).show()
                timber.log.Timber.d("Launching Web UI with New Result ID: " + webUiUrl)
                MNCallback.safeInvoke(argument, webUiUrl)
            }
        }
    }
}
