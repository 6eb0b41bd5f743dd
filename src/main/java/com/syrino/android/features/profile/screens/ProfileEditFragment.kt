/*
 * Builds the profile editing screen from the current user and writes each edit straight back onto
 * that `User` object. `onSetupComponents` shows a spinner while the user refreshes.
 * `populateProfile` then clears the container and re-adds every field, and it runs again after
 * each location change so the screen shows the user's new state. Editable components are stored in
 * `editComponents` under their `EditTarget` key, so the `"target"` argument can scroll to one of
 * them once. Backing out asks for confirmation while the user is dirty, and the about-me
 * suggestion flow reports back through `onFragmentResult`.
 */
package com.syrino.android.features.profile.screens

import android.util.SparseArray
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.profile.components.CoverButtonComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogHelper
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class ProfileEditFragment : BaseProfileFragment<ProfileEditFragment>(),
    OnFragmentBackListener {

    /**
     * Serves only as a holder for int constants. They are the keys of `editComponents` and the
     * values of the `"target"` argument. Nothing registers a component under `DEFAULT` or
     * `LOCATION_PICKER`, so those targets scroll nowhere.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class EditTarget {
        companion object {
            const val DEFAULT = 0
            const val MINI_BIO = 1
            const val SEGMENT = 2
            const val LOCATION = 3
            const val LINKS = 4
            const val INTRODUCTION = 5
            const val LOCATION_PICKER = 31
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(target: Int = EditTarget.DEFAULT): ProfileEditFragment {
            return ProfileEditFragment().apply {
                HackUtil.attachFragmentArg(this, "target", target)
            }
        }

        /**
         * On an SSO network with a locked avatar, the SSO profile dialog opens instead. Otherwise
         * the photo chooser is shown from the callback of the camera permission request.
         */
        fun launchAvatarEditor() {
            Timber.d("Launching Avatar Photo Editor...")

            if (Network.current().isSSO() &&
                Network.current().isSSOAvatarLocked()) {
                launchSsoProfileEditor()
            } else {
                DevicePermissionHandler.handlePermission(
                    { FragmentNavigator.showDialog(ProfilePhotoChooserDialog()) },
                    DevicePermissionHandler.Permission.CAMERA)
            }
        }

        fun launchSsoProfileEditor() {
            Timber.d("Launching SSO Profile Editor...")
            FragmentNavigator.showDialog(SSOProfileDialog.create(true))
        }

        fun launchSegmentEditor() {
            Timber.d("Launching Segment Editor...")
            FragmentNavigator.showFragment(
                SearchSegmentFragment().apply {
                    this.saveOnServer = false
                }
            )
        }
    }

    //region =============================== State ======================================
    val editComponents = SparseArray<BaseComponent<*, *>>()
    lateinit var parallelExecutor: ParallelExecutor
    /**
     * Id of the about-me suggestion screen opened by `fetchAboutMeQuestions`. It is empty when
     * nothing is pending and is reset once a matching result arrives, so a second result with the
     * same id is ignored.
     */
    private var pendingRequestId = String.empty()

    private val hasGuessedLocation = User.current().hasGuessedLocation
    /**
     * Screen-only toggle flipped by tapping the location badge. It switches that badge's icon
     * between a check and a location pin, and the shown code never writes it to the user.
     */
    var hasVerifiedLocation = false

    /**
     * Once a suggestion has been picked, later rebuilds hide the about-me assistant button and
     * give the about-me field its full 40dp bottom margin.
     */
    private var hasPickedResult = false
    var pickedResultId: Long? = null
    //endregion

    //region =============================== Lifecycle ======================================
    override fun onBack(onContinueBack: MNAction?) {
        // When the user has unsaved changes, navigation continues only from the save-confirm
        // dialog's callback. Otherwise it continues at once.
        if (User.current().isDirty) {
            DialogHelper.showSaveConfirmDialog {
                MNCallback.safeInvoke(onContinueBack)
            }
        } else {
            MNCallback.safeInvoke(onContinueBack)
        }
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // Only a `Long` result for the request this screen opened is accepted. Resetting the
        // `"target"` argument to `INTRODUCTION` makes the next `populateProfile` scroll to the
        // about-me field.
        if (requestId == pendingRequestId && result is Long) {
            arguments?.putSerializable("target", EditTarget.INTRODUCTION)
            pendingRequestId = String.empty()
            pickedResultId = result
            hasPickedResult = true
        }
    }

    override fun isPopupNavigation(): Boolean = true
    //endregion

    //region =============================== Data ======================================
    override fun onSetupComponents() {
        super.onSetupComponents()
        // The container is emptied and shows only a spinner until the refresh ends.
        // `populateProfile` removes the spinner again.
        clearMainContainer()
        addSpinnerPlaceholder()

        // Once refreshed, ProfileEditAction(0) fills the editor and puts Cancel and Save on its title bar.
        // If the refresh fails, retrying rebuilds from User.current() without refreshing again.
        User
            .current()
            .refresh(this,
                     { populateProfile(it) },
                     ProfileEditAction(0, this),
                     { addError(it) { setOnClickListener { populateProfile(User.current()) } } })
    }

    /**
     * Rebuilds everything from `user` and may run many times. Later `put` calls replace the
     * earlier `editComponents` entry under the same key. Field lambdas assign straight into
     * `user`, which is what `isDirty` later reflects.
     */
    fun populateProfile(user: User) {
        removeSpinnerPlaceholder()
        clearMainContainer()

        // A newly chosen avatar is shown in preference to the stored avatar URL.
        if (user.hasNewAvatar()) {
            addAvatar(user.newAvatar)
                .setOnClickListener { launchAvatarEditor() }
        } else {
            addAvatar(user.avatarUrl)
                .setOnClickListener { launchAvatarEditor() }
        }

        // On SSO networks the name is read-only text whose link opens the SSO editor. Elsewhere,
        // first and last name are edited separately.
        if (Network.current().isSSO()) {
            addText(user.fullName, TextStyle.TEXT_STYLE_2_WHITE_BOLD, 1)
                .setOnLinkClickedListener { launchSsoProfileEditor() }
        } else {
            addSplitEditField(
                R.string.first_name, R.string.last_name,
                user.firstName, user.lastName,
                { text -> user.firstName = text }, { text -> user.lastName = text }
            )
        }

        addMainContainerComponent(
            CoverButtonComponent()
                .withTopMarginRes(R.dimen.pixel_16dp)
                .setOnClickListener { launchCoverEditor() }
        )

        // When the mini bio is SSO-locked it is shown as text and not registered, so a `MINI_BIO`
        // target then scrolls nowhere.
        if (Network.current().isSSO() &&
            Network.current().isSSOMiniBioLocked()) {
            addText(user.miniBio, TextStyle.TEXT_STYLE_3_WHITE_REGULAR, 1)
                .withTopMarginRes(R.dimen.pixel_32dp)
                .setOnClickListener { launchSsoProfileEditor() }
        } else {
            editComponents.put(EditTarget.MINI_BIO,
                               addEditField(
                                   R.string.mini_bio, R.string.mini_bio_hint, true, user.miniBio) { text ->
                                   user.miniBio = text
                               })
        }

        // A badge with the segment title appears only when the user has a segment. The pencil
        // badge is always added, and a tap on either badge opens the segment editor.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS)) {
            val badgeModels = arrayListOf<BadgeModel>()
            if (user.hasSegment()) {
                badgeModels.add(BadgeModel.createProfileButtonBadge(text = MNString.fromString(user.segmentTitle)))
            }

            badgeModels.add(BadgeModel.createProfileButtonBadge(iconResId = R.drawable.pencil_24, iconColor = SMALL_ICON_COLOR))
            val segmentGroup = addBadgeGroup(
                Network.current().segmentSiloName.get(this),
                badgeModels.toTypedArray()
            ) { launchSegmentEditor() }

            editComponents.put(EditTarget.SEGMENT, segmentGroup)
        }

        if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
            val badgeModels = arrayListOf<BadgeModel>()
            var locationBadge: BadgeModel? = null

            val editImageBadge: BadgeModel
            var deleteImageBadge: BadgeModel? = null

            // With a location there are three badges: location, edit and delete. Without one, only
            // an "add" badge exists. It is held in `editImageBadge`, so the click handler's first
            // branch opens the location search in both cases.
            if (user.hasLocation()) {
                // A guessed location gets a question-mark icon in place of the verified or pin
                // icon.
                if (user.hasGuessedLocation) {
                    locationBadge = BadgeModel.createProfileButtonBadge(
                        iconResId = R.drawable.poll_question_circle_16,
                        text = MNString.fromString(user.location),
                        iconColor = SMALL_ICON_COLOR
                    )

                } else {
                    val iconRes = if (hasVerifiedLocation) R.drawable.check_32
                                  else R.drawable.location_fill_16
                    locationBadge = BadgeModel.createProfileButtonBadge(
                        iconResId = iconRes,
                        text = MNString.fromString(user.location),
                        iconColor = ifDarkLight(MNColor.color_5, MNColor.semantic_placeholder))
                }

                badgeModels.add(locationBadge)
                editImageBadge = BadgeModel.createProfileButtonBadge(iconResId = R.drawable.pencil_16, iconColor = SMALL_ICON_COLOR)
                badgeModels.add(editImageBadge)
                deleteImageBadge = BadgeModel.createProfileButtonBadge(iconResId = R.drawable.trash_16, iconColor = SMALL_ICON_COLOR)
                badgeModels.add(deleteImageBadge)

            } else {
                editImageBadge = BadgeModel.createProfileButtonBadge(
                    iconResId = R.drawable.add_16,
                    iconColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder))
                badgeModels.add(editImageBadge)
            }

            val locationGroup = addBadgeGroup(
                R.string.location,
                badgeModels.toTypedArray()
            ) { clickedBadge ->
                when (clickedBadge) {
                    editImageBadge -> {
                        // The same request object identifies this prompt to the autocomplete
                        // screen and to the submitted and skipped listeners below.
                        val request = PromptFragment.create(PromptType.LOCATION_FAST_SEARCH)
                        FragmentNavigator.showFragment(
                            LocationAutocompleteFragment.create(request, user.id))

                        // The submitted place id is resolved into place details. Both success and
                        // failure rebuild the screen, so it always shows whatever `user` now
                        // holds.
                        AbstractPromptFragment.setOnPromptSubmittedListener(request) { l, _ ->
                            user.getPlace(l!!,
                                          { _, _ -> populateProfile(user) },
                                          { error ->
                                              Timber.e("Could not fetch place details for id: $l - $error")
                                              populateProfile(user)
                                          })
                        }

                        AbstractPromptFragment.setOnPromptSkippedListener(request) {
                            populateProfile(user)
                        }
                    }

                    locationBadge -> {
                        // Toggling and rebuilding swaps the icon, for example from
                        // `location_fill_16` to `check_32`.
                        hasVerifiedLocation = !hasVerifiedLocation
                        populateProfile(user)
                    }

                    deleteImageBadge -> {
                        // The rebuild waits for the removal callback, after which
                        // `user.hasLocation()` decides the badge layout again.
                        user.removeLocation { _, _ ->
                            populateProfile(user)
                        }
                    }
                }
            }

            editComponents.put(EditTarget.LOCATION, locationGroup)

            // The user's current value: a location picked since is no longer a guess.
            if (user.hasLocation() && user.hasGuessedLocation) {
                addText(R.string.guessed_location_info, TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR)
            }
        }

        addPersonalLinks(user.personalLinks!!, true, true)
        // The button shows only when the assistant flag is on and no suggestion has been picked
        // yet. The field above it then keeps a 10dp bottom margin and the button carries the 40dp
        // instead.
        val showAboutMeButton = Network.current().isFeatureFlagEnabled(FeatureFlag.ABOUT_ME_ASSISTANT) && !hasPickedResult
        editComponents.put(EditTarget.INTRODUCTION,
                           addEditField(
                               R.string.about_me, R.string.about_me_hint, true, user.introductionText) { text ->
                               user.introductionText = text
                           }.withBottomMarginRes(if (showAboutMeButton) R.dimen.pixel_10dp else R.dimen.pixel_40dp))

        if (showAboutMeButton) {
            val aboutMeButtonComponent = ButtonComponent(ButtonModel())
                .withDefaultHorizontalPadding()
                .withBottomMarginRes(R.dimen.pixel_40dp)
                .apply {
                    val buttonModel = this.model
                    buttonModel.buttonText = MNString.fromStringRes(R.string.get_me_started)
                    buttonModel.iconResId = R.drawable.ai_24
                    buttonModel.componentStyle = ProfileFillButtonStyle()
                    // The click launches the fetch in the fragment's lifecycle scope. Both
                    // outcomes re-render the button through `onComplete`.
                    val getAboutMeQuestions = GetAboutMeQuestionsImpl(AboutMeServiceImpl())
                    buttonModel.onClickHandler = MNConsumer {
                        lifecycleScope.launch {
                            fetchAboutMeQuestions(getAboutMeQuestions) { this@apply.renderAndPopulate() }
                        }
                    }
                }

            addMainContainerComponent(aboutMeButtonComponent)
        }

        // Runs once all components have been added, after the rebuild.
        renderAndPopulate()

        // Handle target
        val target = getArgumentSafe("target", EditTarget.DEFAULT)
        // The 300ms delay lets the rebuilt components lay out before scrolling. Removing the
        // argument afterwards stops later rebuilds, such as after a location edit, from scrolling
        // again.
        runWithDelay({ editComponents.get(target)?.let { scrollToComponent(it) } }, 300L)
        arguments?.remove("target")
    }

    /**
     * An uploaded new background takes precedence over a canned one. The result tells whether any
     * background was applied.
     */
    fun applyBackground(): Boolean {
        return when {
            User.current().hasNewBackground() -> {
                setBackgroundImage(User.current().newBackground)
                true
            }
            User.current().hasNewCannedBackground() -> {
                setBackgroundImage(User.current().newCannedBackground)
                true
            }
            else -> false
        }
    }

    // Loads the about-me questions and opens the suggestion screen, remembering its request id for the result
    private suspend fun fetchAboutMeQuestions(getAboutMeQuestions: GetAboutMeQuestions, onComplete: MNAction) {
        when (val result = getAboutMeQuestions()) {
            is SimpleResult.Success -> {
                // The returned request id is kept so that `onFragmentResult` can recognise this
                // screen's result.
                pendingRequestId = FragmentNavigator.showFragmentForResult(AboutMeSuggestionFragment.create(result.data))
                onComplete.run()
            }
            is SimpleResult.Failure -> {
                // A failure only shows a toast, but it still runs `onComplete` so the button is
                // re-rendered.
                ToastUtil.showError(R.string.error_try_again)
                onComplete.run()
            }
        }
    }
    //endregion
}
