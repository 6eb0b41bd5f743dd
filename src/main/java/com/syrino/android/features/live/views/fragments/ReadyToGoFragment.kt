/*
 * Builds the setup screen a host shows before a live broadcast starts, and starts the broadcast
 * from it. One LiveBroadcast and three callbacks travel through the fragment arguments. Each
 * control writes its edits straight back into that broadcast object, so the command built on "go
 * live" sees the current choices. onSetupComponents builds the body and footer and assigns the
 * lateinit footer fields. onResume then uses those fields, so it depends on setup having run
 * first. It hides the engagement-boost row, shows a spinner and loads the usage figures.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.SpinnerView

import java.io.Serializable

import kotlin.math.min

/**
 * Forced to the light contrast mode. The ifDarkLight calls below still pick between their two
 * colours or styles based on that mode.
 */
@LocalContrastMode(AppContrastMode.LIGHT)
class ReadyToGoFragment : FullComponentFragment(), DisableSpaceContext
{
    // The companion is the only place the argument bundle gets filled, so the keys used here must
    // match the lazy readers below.
    companion object
    {
        // Dismiss is required. Success and error default to callbacks that do nothing, so a caller
        // that only cares about closing can leave them out.
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer { _ -> },
            onError: MNConsumer<CommandError> = MNConsumer { _ -> },
        ): ReadyToGoFragment
        {
            val fragment = ReadyToGoFragment()
            // A newly built fragment normally has no arguments yet, so this falls back to a new
            // Bundle.
            var args = fragment.arguments
            if (args == null) args = Bundle()
            // Each callback is cast to Serializable before it is stored. Any value passed in must
            // be Serializable, or the cast throws ClassCastException here inside create().
            mapOf(
                "live_broadcast" to liveBroadcast,
                "dismiss" to onDismiss,
                "success" to onSuccess,
                "error" to onError,
            ).forEach { (key, value) -> args.putSerializable(key, value as Serializable) }
            fragment.arguments = args
            return fragment
        }
    }

    // Read once, on first access, and cached after that. requireArguments throws if the fragment
    // was created without arguments. The cast fails if the stored value is not a LiveBroadcast.
    private val liveBroadcast: LiveBroadcast by lazy {
        requireArguments().getSerializable("live_broadcast") as LiveBroadcast
    }
    private val onDismiss: MNAction by lazy {
        requireArguments().getSerializable("dismiss") as MNAction
    }
    // The cast only checks MNConsumer itself. The type argument is erased, so a wrong element type
    // shows up only when the consumer is called.
    private val onSuccess: MNConsumer<ChimeMeetingData> by lazy {
        @Suppress("UNCHECKED_CAST")
        (requireArguments().getSerializable("success") as MNConsumer<ChimeMeetingData>)
    }
    private val onError: MNConsumer<CommandError> by lazy {
        @Suppress("UNCHECKED_CAST")
        (requireArguments().getSerializable("error") as MNConsumer<CommandError>)
    }

    // Set in onSetupComponents and toggled in onResume. The spinner, container and spacer form one
    // loading group in the footer.
    private lateinit var engagementBoostSpinner: ViewComponent<*>
    private lateinit var engagementBoostContainer: HorizontalSplitContainerComponent
    private lateinit var engagementBoostText: TextComponent
    private lateinit var footerSpacer: DividerComponent

    // Created with the fragment so goLive can act on the model of this same button. It is
    // configured and added to the footer during setup.
    private val goLiveButton = LegacyButtonComponent(LegacyButtonModel())

    override fun onResume()
    {
        super.onResume()

        // Show the spinner until the engagement boost usage is loaded
        engagementBoostContainer.model.gone()
        engagementBoostSpinner.model.show()
        footerSpacer.model.gone()

        // If the usage is null, nothing below runs and the spinner stays visible with the
        // container and spacer hidden. A failed request takes the spinner away.
        LiveSpace.getUsage(
            this,
            { usage ->
                if (usage != null)
                {
                    // The container and spacer appear together with the usage text, and the
                    // spinner goes away in the same step.
                    engagementBoostContainer.model.show()
                    engagementBoostSpinner.model.gone()
                    footerSpacer.model.show()
                    // The first figure is capped at the remaining allowance. For example, 5 boosts
                    // on the broadcast, 3 remaining and 10 total gives "3" and "10" as the
                    // template arguments.
                    engagementBoostText.setText(
                        R.string.live_engagement_boosts_usage_template,
                        arrayOf(
                            "${min(liveBroadcast.engagementBoosts.size, usage.engagementBoostsRemaining)}",
                            "${usage.engagementBoostsTotal}"
                        )
                    )
                }
            },
            { engagementBoostSpinner.model.gone() }
        )
    }

    override fun onSetupComponents()
    {
        TitleComponent(
            TitleModel().apply {
                setCustomStyle(MNColor.black_alpha0, true)
                setPrimaryLeftAsDismiss { onDismiss.invoke() }
                setTitle(R.string.ready_to_go)
            })
            .attachToFragment(this)

        // The limit shown and enforced comes from AppConfig at setup time. The field starts with
        // the broadcast's current title.
        val titleComponent = LegacyEditComponent(LegacyEditModel().apply {
            setTitleText(R.string.livestream_name_label)
            setClearButton()
            setInputText(liveBroadcast.title)
            setShowInputLimit(true)
            setInputLimit(AppConfig.getMaximumLiveTitleLength())
        })
            .apply { setStyle(90) }
            .withTopMarginRes(R.dimen.pixel_20dp)
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .also { addBodyComponent(it) }
        // Every text change is copied into liveBroadcast.title. The broadcast always holds the
        // latest typed name, with no separate save step.
        titleComponent.setTextChangeHandler(::updateTitle)

        // The badge shows the parent space's light avatar, its name and its header colour as the
        // border.
        val parentSpace: OwnableSpace = liveBroadcast.parentSpace
        ViewComponent(
            BadgeView(viewContext).apply {
                setAvatarUrl(parentSpace.lightAvatarUrl)
                leftIconSizeOverride = 24
                title = parentSpace.name
                rightBorderColor = parentSpace.theme.headerColor
                setSize(3)
                setFgColor(ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor))
                setBgColor(ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder))
            })
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .also { addBodyComponent(it) }

        DividerComponent.separator(R.dimen.pixel_2dp, ifDarkLight(MNColor.grey_7, MNColor.borderColor))
            .withVerticalMarginRes(R.dimen.pixel_24dp)
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .also { addBodyComponent(it) }

        // The camera list and mirror flag come from the broadcast. Only the handlers write a
        // choice back.
        LiveBroadcastMediaSetupComposite(
            LiveBroadcastMediaSetupModel().apply {
                this.themeContext = liveBroadcast.parentSpace
                availableCameras = liveBroadcast.availableCameras
                // The initial selection is set only on the model. liveBroadcast.selectedCamera
                // changes only once the user picks a camera and the handler runs.
                selectedCamera = liveBroadcast.availableCameras.frontOrAny()
                isCameraMirrored = liveBroadcast.isCameraMirrored
                onCameraSelectedHandler = { liveBroadcast.selectedCamera = it }
                onCameraMirrorChangedHandler = { liveBroadcast.isCameraMirrored = it }
            }
        )
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .withBottomMarginRes(R.dimen.pixel_20dp)
            .also { addBodyComponent(it) }

        DividerComponent.separator(R.dimen.pixel_2dp, ifDarkLight(MNColor.grey_7, MNColor.borderColor))
            .withBottomMarginRes(R.dimen.pixel_24dp)
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .also { addBodyComponent(it) }

        CheckBoxComponent(
            CheckBoxModel().apply {
                setThemeContext(liveBroadcast.parentSpace.theme)
                setText(R.string.live_recording)
                toggleChecked(liveBroadcast.shouldRecord)
                setTooltip(R.drawable.info_circle_24)
                tooltipColor = ifDarkLight(MNColor.grey_4, MNColor.iconMutedColor)
                tooltipSize = 16
                // Each toggle copies the box state into the broadcast, so the flag follows the box
                // with no save step.
                setOnCheckChangedListener { liveBroadcast.shouldRecord = isChecked }
                setTooltipClickListener { }
                textColorStyle = ifDarkLight(
                    CheckBoxModel.TextColorStyle.GREY_1,
                    CheckBoxModel.TextColorStyle.PRIMARY_TEXT
                )
                colorStyle = CheckBoxModel.ColorStyle.SPACE
            })
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .also { addBodyComponent(it) }

        CheckBoxComponent(
            CheckBoxModel().apply {
                setThemeContext(liveBroadcast.parentSpace.theme)
                setText(R.string.live_notify_members)
                toggleChecked(liveBroadcast.shouldNotifyMembers)
                setTooltip(R.drawable.info_circle_24)
                tooltipColor = ifDarkLight(MNColor.grey_4, MNColor.iconMutedColor)
                tooltipSize = 16
                // Same pattern as the recording box: each toggle writes shouldNotifyMembers on the
                // shared broadcast.
                setOnCheckChangedListener { liveBroadcast.shouldNotifyMembers = isChecked }
                setTooltipClickListener { }
                textColorStyle = ifDarkLight(
                    CheckBoxModel.TextColorStyle.GREY_1,
                    CheckBoxModel.TextColorStyle.PRIMARY_TEXT
                )
                colorStyle = CheckBoxModel.ColorStyle.SPACE
            })
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .also { addBodyComponent(it) }

        // This divider and everything after it go into the footer rather than the body, in the
        // order added.
        DividerComponent.separator(R.dimen.pixel_2dp, ifDarkLight(MNColor.grey_7, MNColor.borderColor))
            .withBottomMarginRes(R.dimen.pixel_32dp)
            .also { addFooterComponent(it) }

        goLiveButton
            .also {
                it.model.apply {
                    setThemeContext(liveBroadcast.parentSpace.theme)
                    setTitle(R.string.go_live_now)
                    // goLive receives this button's own model so it can mark the button busy and
                    // change its title.
                    setOnClickHandler { goLive(this) }
                }
            }
            .apply { setStyle(ButtonStyle.LIVE_BUTTON) }
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .also { addFooterComponent(it) }

        // The spinner starts gone, and onResume makes it visible. Its wrapped view is cast back to
        // SpinnerView to set the size.
        engagementBoostSpinner =
            ViewComponent(context?.let { SpinnerView(it) })
                .also { it.model.gone() }
                .also { (it.wrappedView as SpinnerView).setSize(16) }
                .apply { setHorizontalAlignment(1) }
                .withVerticalMarginRes(R.dimen.pixel_10dp)
                .withHorizontalMarginsRes(R.dimen.pixel_16dp)
                .also { addFooterComponent(it) }

        // Starts with the raw template resource. onResume replaces it with the filled-in counts
        // once usage arrives.
        engagementBoostText = TextComponent.create(
            R.string.live_engagement_boosts_usage_template,
            TextStyle.TEXT_STYLE_5_GREY_3_REGULAR
        )

        // Starts gone. Only a non-null usage result in onResume shows it.
        engagementBoostContainer =
            HorizontalSplitContainerComponent(
                HorizontalSplitContainerModel().apply {
                    columnWidth = 312
                    gone()
                })
                .apply { setVerticalAlignment(1) }
                .apply { leftComponent = engagementBoostText }
                .apply {
                    rightComponent =
                        LegacyButtonComponent(
                            LegacyButtonModel().apply {
                                setThemeContext(liveBroadcast.parentSpace.theme)
                                setSize(1)
                                iconRes = R.drawable.arrow_tip_forward
                                iconSize = 16
                                setOnClickHandler { }
                            })
                        .withHorizontalPaddingRes(R.dimen.pixel_8dp)
                        .apply { setStyle(ButtonStyle.TEXT_SPACE) }
                }
                .withHorizontalMarginsRes(R.dimen.pixel_16dp)
                .also { addFooterComponent(it) }

        // Added last. The spacer is hidden while usage loads and shown together with the
        // engagement-boost row.
        footerSpacer = DividerComponent.spaceDivider(R.dimen.pixel_36dp)
            .also { addFooterComponent(it) }
    }

    // While the command runs, the button shows "starting" and is busy. Only the error path
    // restores the original title, so after success it keeps showing "starting".
    private fun goLive(model: LegacyButtonModel)
    {
        // The guard means repeated taps while a command is still running start no second command.
        if (model.isBusy) return
        // The title change and markBusy happen before the command is built, so the button already
        // looks busy while it runs.
        model.setTitle(R.string.starting).markBusy()

        // The command is built and run on every click that finds no command running. Success and
        // error results go to the callbacks passed to create().
        liveBroadcast
            .createLiveSpaceCommand(
                success = {
                    model.markIdle()
                    onSuccess(it)
                },
                error = {
                    model.markIdle().setTitle(R.string.go_live_now)
                    onError(it)
                })
            .run()
    }

    // The text change handler calls this on each edit.
    private fun updateTitle(title: String)
    {
        liveBroadcast.title = title
    }
}
