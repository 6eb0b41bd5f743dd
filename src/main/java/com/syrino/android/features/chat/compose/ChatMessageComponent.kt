/*
 * Renders one chat message row in Jetpack Compose from a ChatMessageModel: an optional date
 * separator, an optional line separator at one of three positions, the sender attribution (avatar,
 * name, time) wrapping the message body, and an optional replies bar. ChatMessageComponent wraps
 * the model in a ChatMessageScopeImpl and calls the other composables as extensions of
 * ChatMessageScope, so each reads the same model rather than receiving pieces as parameters. The
 * body depends on the message subtype: text and emoji are drawn directly, while image, file and
 * embedded-link messages become an attachment shown by MediaAttachmentComponent. Tap and
 * long-press callbacks are passed down from the entry point.
 */
package com.syrino.android.features.chat.compose

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.toRelativeLongTime
import com.syrino.android.extensions.toSmartDateMedium
import com.syrino.android.extensions.toStandardTime
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.models.ChatHeaderModel
import com.syrino.android.features.chat.compose.models.ChatLineSeparatorModel
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.chat.compose.models.ChatRepliesBarModel
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.avatar.stack.RepliesStackStyle
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentComponent
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Entry point for a message row. The whole column handles long press through combinedClickable,
 * while onClick is passed down only to the attribution, where it makes the avatar and name
 * tappable. The model decides which sections appear, always in this top-to-bottom order: date
 * separator, outer top line, attributed body with an optional inner bottom line and replies bar,
 * then outer bottom line.
 */
@Composable
fun ChatMessageComponent(
    model: ChatMessageModel,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onLongPress: (() -> Unit)? = null
) = with(ChatMessageScopeImpl(model)) {
    val feedback = LocalHapticFeedback.current
    // Remembered so the same interaction source, and with it the pressed and ripple state,
    // survives recompositions of this row.
    val interactionSource = remember { MutableInteractionSource() }
    val ripple = ripple(color = MNTheme.colors.fillSelected)
    // Keyed on onLongPress so the wrapper lambda is rebuilt only when the caller passes a
    // different callback. A null callback yields a wrapper that does nothing, which lets
    // combinedClickable always receive a non-null handler.
    val onLongPressed: () -> Unit = remember(onLongPress) {
        {
            onLongPress?.invoke()
        }
    }

    // A plain tap on the row area only performs haptic feedback here; the caller's onClick is not
    // invoked by this clickable.
    Column(
        modifier = modifier
            .combinedClickable(
                interactionSource = interactionSource,
                indication = ripple,
                onLongClick = onLongPressed,
                onClick = {
                    feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            )
            .semantics(mergeDescendants = false) {},
        verticalArrangement = Arrangement.Top
    ) {
        // Emits nothing unless headerModel.showTimeSeparator is true.
        ChatMessageDateSeparator()
        // Each of the three separator checks requires hasLineSeparator plus one specific position,
        // so at most one of them fires for a given model. TOP_OUTSIDE sits in the outer column
        // above the attribution and is not indented by the attribution padding.
        if (model.hasLineSeparator && model.lineSeparatorPosition == ChatLineSeparatorPosition.TOP_OUTSIDE) {
            ChatMessageLineSeparator(modifier = Modifier)
        }
        ChatMessageAttribution(
            onClick = onClick,
        ) {
            ChatMessageContent(onLongPress)
            // BOTTOM_INSIDE is placed inside the attribution content, so it gets the same start
            // indent as the message text and sits between the body and the replies bar.
            if (model.hasLineSeparator && model.lineSeparatorPosition == ChatLineSeparatorPosition.BOTTOM_INSIDE) {
                ChatMessageLineSeparator()
            }
            // Emits nothing when the model has no repliesBarModel.
            ChatRepliesBar()
        }
        // BOTTOM_OUTSIDE follows the whole attributed block, again outside its indentation.
        if (model.hasLineSeparator && model.lineSeparatorPosition == ChatLineSeparatorPosition.BOTTOM_OUTSIDE) {
            ChatMessageLineSeparator(modifier = Modifier)
        }
    }
}

/**
 * Lays out the sender header around the message body. With showAttribution, the avatar sits on the
 * left and a column holds the name and time row followed by content. Without it, content goes into
 * a plain column whose start padding equals the text offset plus the avatar diameter, so the body
 * lines up with the text of an attributed message. showAttribution, timeStamp, userFullName and
 * singleAvatarSize are read from model.headerModel through the with receiver.
 */
@Composable
fun ChatMessageScope.ChatMessageAttribution(
    onClick: (() -> Unit)?,
    content: @Composable () -> Unit
) = with(model.headerModel) {
    // spacing100 is the gap between avatar and text column; spacing050 is the bottom margin under
    // the name row and under the whole block.
    val mnTextStart = MNTheme.spaces.spacing100
    val mnMargin = MNTheme.spaces.spacing050
    val avatarDiameter = model.headerModel.singleAvatarSize.diameter
    // Worked example: if spacing100 were 8dp and the avatar diameter 32dp, unattributed content
    // starts 40dp in, the same x as the name column beside a 32dp avatar with 8dp of padding.
    val paddingStart = mnTextStart + avatarDiameter

    if (showAttribution) {
        val context = LocalContext.current
        // Replies show the header time in relative long form, other messages in standard time
        // form; both are formatted from the same timeStamp string with the current context.
        val time = if (model.isReply) {
            MNString.fromString(timeStamp.toRelativeLongTime(context))
        } else {
            MNString.fromString(timeStamp.toStandardTime(context))
        }

        Row {
            // Built once and shared by the avatar and the name, so tapping either calls onClick.
            // When onClick is null both get an empty Modifier and have no click handling.
            val clickable = onClick
                ?.let { Modifier.clickable(onClick = it) }
                ?: Modifier

            SingleAvatarComponent(
                model = model.headerModel.singleAvatarModel,
                style = BasicSingleAvatarStyle(singleAvatarSize = singleAvatarSize),
                modifier = clickable
            )
            Column(
                modifier = Modifier.padding(
                    start = mnTextStart,
                    end = 0.dp,
                    bottom = mnMargin
                ),
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    modifier = Modifier.padding(bottom = mnMargin),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // weight(1f, false) lets the name take at most the width left after the time
                    // without stretching to fill it, so a long name is cut to one line with an
                    // ellipsis while the timestamp stays visible.
                    TextComponent(
                        model = TextModel(
                            text = userFullName.toMNString(),
                            fontWeight = FontWeights.Bold,
                            fontColor = MNTheme.colors.textPrimary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        ),
                        style = MNTheme.newTypography.titleSmall,
                        // The name shares the avatar's click handling
                        modifier = clickable
                            .weight(1f, false)
                    )
                    Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
                    TextComponent(
                        model = TextModel(
                            text = time,
                            fontColor = MNTheme.colors.textSecondary,
                            maxLines = 1
                        ),
                        style = MNTheme.newTypography.labelSmall
                    )
                }
                // The body goes under the name row inside the padded column, so its start edge is
                // the text offset to the right of the avatar.
                content()
            }
        }
    } else {
        Column(
            modifier = Modifier.padding(
                start = paddingStart,
                end = 0.dp,
                bottom = mnMargin
            ),
            verticalArrangement = Arrangement.Top
        ) {
            content()
        }
    }
}

/**
 * Picks the body for the message subtype. Text and emoji messages render their own composable
 * inside the when branch and yield null; image, file and embedded-link messages yield an
 * attachment drawn afterwards. Any other subtype produces nothing at all.
 */
@Composable
private fun ChatMessageScope.ChatMessageContent (
    onLongPress: (() -> Unit)?
) = with(model.chatMessage) {
    val attachment = when (this) {
        is ChatMessageTypeModel.TextMessage -> {
            TextMessageComponent(this, onLongPress)
            null
        }

        is ChatMessageTypeModel.EmojiMessage -> {
            EmojiMessage(this, onLongPress)
            null
        }

        is ChatMessageTypeModel.ImageMessage -> {
            // An image message needs only its URL to build the attachment.
            ImageAttachment.create(this.imageUrl)
        }

        is ChatMessageTypeModel.FileMessage -> {
            FileAttachment.create(
                AssetData().apply {
                    // Inside apply, this is the new AssetData, so this@with reaches the file
                    // message to copy its file name and link into the asset.
                    this.name = this@with.fileName
                    this.assetUrl = this@with.link
                }
            )
        }

        is ChatMessageTypeModel.EmbeddedLinkMessage -> {
            // Embedded-link messages already carry a ready attachment, which is passed through
            // unchanged.
            this.attachment
        }

        else -> null
    }

    // Only media subtypes reach here. A long press on the attachment forwards to the same callback
    // as the row and does nothing when that callback is null.
    if (attachment != null) {
        MediaAttachmentComponent(
            model = MediaAttachmentModel(
                media = attachment
            ),
            onLongPress = { onLongPress?.invoke() }
        )
    }
}

/**
 * Shows the replies summary only when the model carries a repliesBarModel: an optional avatar
 * stack of participants, a mini secondary button labelled with the reply count, and the relative
 * time of the last reply. The button's click goes to onRepliesButtonClicked from the bar model,
 * not to the row callbacks.
 */
@Composable
private fun ChatMessageScope.ChatRepliesBar() {
    model.repliesBarModel?.run {
        val context = LocalContext.current
        // The local value shadows the bar model's lastReplyTimestamp string, so later uses in this
        // block see the formatted relative time, not the raw timestamp.
        val lastReplyTimestamp = lastReplyTimestamp.toRelativeLongTime(context).toMNString()

        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The participant stack and its trailing spacer appear only when there are
            // participants and the AVATAR_STACK flag is enabled for the current network; otherwise
            // the button starts the row. Each participant becomes one stack item keyed by its id.
            if (participants.isNotEmpty() && Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.AVATAR_STACK)) {
                AvatarStackComponent(
                    model = AvatarStackModel(
                        participants.map {
                            AvatarStackItem(
                                id = it.id,
                                imageModel = ImageModel.simpleAvatarImageModel(it.avatarUrl)
                            )
                        }
                    ),
                    style = RepliesStackStyle
                )
                HorizontalSpacer100()
            }
            // The label is the plain text of repliesCount; a count of 21 shows as 21.
            SimpleButtonComponent(
                model = {
                    TextComponent(
                        model = TextModel(
                            text = repliesCount.toString().toMNString()
                        ),
                        style = MNTheme.newTypography.labelSmall
                    )
                },
                onClick = onRepliesButtonClicked,
                style = SimpleSecondaryButtonStyle(SimpleButtonSize.Mini),
                modifier = Modifier
                    .semantics(mergeDescendants = false) {}
            )
            Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
            TextComponent(
                model = TextModel(
                    text = lastReplyTimestamp,
                    fontColor = MNTheme.colors.textTertiary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                ),
                style = MNTheme.newTypography.labelSmall
            )
        }
    }
}

/**
 * Design-time preview stacking sample rows that cover the main combinations: attributed and
 * unattributed text, an emoji with an inner bottom separator, a message with a replies bar, a
 * centered outer top separator with color overrides, and a file attachment. Tap and long press
 * show toasts so the callbacks can be checked in an interactive preview.
 */
@Preview
@Composable
fun Preview() {
    val fillMaxWidth = Modifier.fillMaxWidth()

    val context = LocalContext.current
    val longPress = { Toast.makeText(context, "Long pressed", Toast.LENGTH_SHORT).show() }
    val clicked = { Toast.makeText(context, "Clicked", Toast.LENGTH_SHORT).show() }

    val messageText1 = "Hello World! This is a message"
    val messageText2 = "And this is another message!"
    val messageText3 = "And another one!"

    val scrollState = rememberScrollState(0)
    // One scroll state for the whole column lets the sample rows scroll when they exceed the
    // preview height.
    val modifier = fillMaxWidth
        .padding(MNTheme.spaces.spacing100)
        .verticalScroll(scrollState)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ChatMessageComponent(
            model = ChatMessageModel(
                chatMessage = ChatMessageTypeModel.TextMessage(
                    messageText1,
                    null
                ),
                headerModel = ChatHeaderModel(
                    singleAvatarModel = SingleAvatarModel(
                        imageModel = ImageModel.simpleAvatarImageModel("https://media.example/images/default_avatar.png"),
                        avatarIndicator = SingleAvatarIndicator.Online
                    ),
                    timeStamp = "2021-09-01T00:00:00Z",
                    showAttribution = true,
                    showTimeSeparator = true,
                    userFullName = "John Doe"
                )
            ),
            modifier = fillMaxWidth,
            onLongPress = longPress,
            onClick = clicked
        )

        ChatMessageComponent(
            model = ChatMessageModel(
                chatMessage = ChatMessageTypeModel.TextMessage(
                    messageText2,
                    null
                ),
                headerModel = ChatHeaderModel(
                    singleAvatarModel = SingleAvatarModel(
                        imageModel = ImageModel.simpleAvatarImageModel("https://media.example/images/default_avatar.png"),
                        avatarIndicator = SingleAvatarIndicator.Online
                    ),
                    timeStamp = "2021-09-01T00:00:00Z",
                    showAttribution = false,
                    showTimeSeparator = false,
                    userFullName = "John Doe"
                )
            ),
            modifier = fillMaxWidth,
            onLongPress = longPress,
            onClick = clicked
        )

        ChatMessageComponent(
            model = ChatMessageModel(
                chatMessage = ChatMessageTypeModel.TextMessage(
                    messageText3,
                    null
                ),
                headerModel = ChatHeaderModel(
                    singleAvatarModel = SingleAvatarModel(
                        imageModel = ImageModel.simpleAvatarImageModel("https://media.example/images/default_avatar.png"),
                        avatarIndicator = SingleAvatarIndicator.Online
                    ),
                    timeStamp = "2021-09-01T00:00:00Z",
                    showAttribution = false,
                    showTimeSeparator = false,
                    userFullName = "John Doe"
                )
            ),
            modifier = fillMaxWidth,
            onLongPress = longPress,
            onClick = clicked
            )

        ChatMessageComponent(
            model = ChatMessageModel(
                lineSeparatorModel = ChatLineSeparatorModel(
                    text = MNString.fromString("21 Replies"),
                    textAlignment = Alignment.Start
                ),
                lineSeparatorPosition = ChatLineSeparatorPosition.BOTTOM_INSIDE,
                chatMessage = ChatMessageTypeModel.EmojiMessage(
                    emoji = "\uD83D\uDE03"
                ),
                headerModel = ChatHeaderModel(
                    singleAvatarModel = SingleAvatarModel(
                        imageModel = ImageModel.simpleAvatarImageModel("https://media.example/images/default_avatar.png"),
                        avatarIndicator = SingleAvatarIndicator.Online
                    ),
                    timeStamp = "2021-09-01T00:00:00Z",
                    showAttribution = false,
                    showTimeSeparator = false,
                    userFullName = "John Doe"
                )
            ),
            modifier = fillMaxWidth,
            onLongPress = longPress,
            onClick = clicked
        )

        // The participant list is empty here, so the replies bar leaves out the avatar stack
        // whatever the feature flag says.
        ChatMessageComponent(
            model = ChatMessageModel(
                chatMessage = ChatMessageTypeModel.TextMessage(
                    "what do you think of it? This is a <a href=\"https://media.example\">link</a>",
                    null
                ),
                repliesBarModel = ChatRepliesBarModel(
                    repliesCount = 21,
                    participants = listOf(),
                    lastReplyTimestamp = "2024-02-08T00:00:00Z",
                    onRepliesButtonClicked = {}
                ),
                headerModel = ChatHeaderModel(
                    singleAvatarModel = SingleAvatarModel(
                        imageModel = ImageModel.simpleAvatarImageModel("https://media.example/images/default_avatar.png"),
                        avatarIndicator = SingleAvatarIndicator.Online
                    ),
                    timeStamp = "2021-09-01T00:00:00Z",
                    showAttribution = true,
                    showTimeSeparator = false,
                    userFullName = "John Doe"
                )
            ),
            modifier = fillMaxWidth.padding(
                top = MNTheme.spaces.spacing300
            ),
            onLongPress = longPress,
            onClick = clicked
        )

        ChatMessageComponent(
            model = ChatMessageModel(
                chatMessage = ChatMessageTypeModel.TextMessage(
                    "Nothing? ok...",
                    null
                ),
                headerModel = ChatHeaderModel(
                    singleAvatarModel = SingleAvatarModel(
                        imageModel = ImageModel.simpleAvatarImageModel("https://media.example/images/default_avatar.png"),
                        avatarIndicator = SingleAvatarIndicator.Online
                    ),
                    timeStamp = "2021-09-01T00:00:00Z",
                    showAttribution = false,
                    showTimeSeparator = false,
                    userFullName = "John Doe",
                )
            ),
            modifier = fillMaxWidth,
            onLongPress = longPress,
            onClick = clicked
        )

        // CenterHorizontally draws a divider on both sides of the label, and both the text and the
        // lines take the override color.
        ChatMessageComponent(
            model = ChatMessageModel(
                lineSeparatorModel = ChatLineSeparatorModel(
                    text = MNString.fromString("Unread"),
                    textColorOverride = MNTheme.colors.iconTheme,
                    lineColorOverride = MNTheme.colors.iconTheme,
                    textAlignment = Alignment.CenterHorizontally
                ),
                lineSeparatorPosition = ChatLineSeparatorPosition.TOP_OUTSIDE,
                chatMessage = ChatMessageTypeModel.TextMessage(
                    "I'll send a file then",
                    null
                ),
                headerModel = ChatHeaderModel(
                    singleAvatarModel = SingleAvatarModel(
                        imageModel = ImageModel.simpleAvatarImageModel("https://media.example/images/default_avatar.png"),
                        avatarIndicator = SingleAvatarIndicator.ChatOff
                    ),
                    timeStamp = "2021-09-01T00:00:00Z",
                    showAttribution = true,
                    showTimeSeparator = false,
                    userFullName = "Jane Doe"
                )
            ),
            modifier = fillMaxWidth.padding(
                top = MNTheme.spaces.spacing300
            ),
            onLongPress = longPress,
            onClick = clicked
        )

        // A FileMessage goes through the attachment path in ChatMessageContent rather than a text
        // component.
        ChatMessageComponent(
            model = ChatMessageModel(
                chatMessage = ChatMessageTypeModel.FileMessage(
                    fileName = "Default_avatar.pdf",
                    link = "https://media.example/images/default_avatar.pdf"
                ),
                headerModel = ChatHeaderModel(
                    singleAvatarModel = SingleAvatarModel(
                        imageModel = ImageModel.simpleAvatarImageModel("https://media.example/images/default_avatar.png"),
                        avatarIndicator = SingleAvatarIndicator.ChatOff
                    ),
                    timeStamp = "2021-09-01T00:00:00Z",
                    showAttribution = false,
                    showTimeSeparator = false,
                    userFullName = "Jane Doe"
                )
            ),
            modifier = fillMaxWidth,
            onLongPress = longPress,
            onClick = clicked
        )
    }
}

/**
 * Shows a centered single-line date above the message when showTimeSeparator is set, formatted
 * from the header timestamp in medium smart-date form; otherwise it emits nothing and takes no
 * space.
 */
@Composable
fun ChatMessageScope.ChatMessageDateSeparator() {
    if (model.headerModel.showTimeSeparator) {
        val context = LocalContext.current
        val separatorTimeString = model.headerModel.timeStamp.toSmartDateMedium(context).toMNString()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = MNTheme.spaces.spacing150
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextComponent(
                model = TextModel(
                    text = separatorTimeString,
                    fontColor = MNTheme.colors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                ),
                style = MNTheme.newTypography.labelSmall
            )
        }
    }
}

/**
 * Draws a labelled divider from model.lineSeparatorModel, or nothing when it is null. The label's
 * alignment decides where the weighted dividers go: Start puts the line after the text, End before
 * it, CenterHorizontally on both sides, and any other alignment leaves the text with no line. Each
 * divider has weight 1f, so two of them split the leftover width equally.
 */
@Composable
fun ChatMessageScope.ChatMessageLineSeparator(
    modifier: Modifier = Modifier
) {
    model.lineSeparatorModel?.let {
        // Missing overrides fall back to the tertiary text color and the border color.
        val textColor = it.textColorOverride ?: MNTheme.colors.textTertiary
        val lineColor = it.lineColorOverride ?: MNTheme.colors.border

        Row(
            modifier = modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A line before the label is needed when the label should sit at the center or at the
            // end.
            if (it.textAlignment == Alignment.CenterHorizontally ||
                it.textAlignment == Alignment.End
            ) {
                Divider(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            end = MNTheme.spaces.spacing100
                        ),
                    color = lineColor
                )
            }
            TextComponent(
                model = TextModel(
                    text = it.text,
                    fontColor = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                ),
                style = MNTheme.newTypography.labelSmall
            )
            // A line after the label is needed when the label should sit at the center or at the
            // start.
            if (it.textAlignment == Alignment.CenterHorizontally ||
                it.textAlignment == Alignment.Start
            ) {
                Divider(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = MNTheme.spaces.spacing100
                        ),
                    color = lineColor
                )
            }
        }
    }
}

/**
 * Renders an emoji-only message as large multiline text at a fixed 50sp size with a 15sp line
 * height. The text's onClick is the long-press callback, so tapping the emoji triggers the same
 * action as a long press on the row.
 */
@Composable
fun EmojiMessage(
    message: ChatMessageTypeModel.EmojiMessage,
    onLongPress: (() -> Unit)?
) = with(message) {
    val emojiText = emoji.toMNString()

    TextComponent(
        model = TextModel(
            text = emojiText,
            fontColor = MNTheme.colors.textPrimary,
            isMultiline = true
        ),
        style = MNTextStyle(
            fontWeight = FontWeight.Medium,
            fontSize = 50.sp,
            lineHeight = 15.sp
        ),
        onClick = onLongPress
    )
}

/**
 * Renders the message's htmlText as multiline primary-color text. Links are actionable only when
 * onLinkClicked is non-null; then isActionLink is set and link taps go to that handler. A tap on
 * the text itself invokes the long-press callback.
 */
@Composable
fun TextMessageComponent(
    message: ChatMessageTypeModel.TextMessage,
    onLongPress: (() -> Unit)?
) = with(message) {
    val readText = htmlText.toMNString()

    TextComponent(
        model = TextModel(
            text = readText,
            fontWeight = FontWeights.Regular,
            fontColor = MNTheme.colors.textPrimary,
            isMultiline = true,
            isActionLink = onLinkClicked != null
        ),
        style = MNTheme.newTypography.titleMedium,
        onLinkClick = onLinkClicked,
        onClick = onLongPress
    )
}
