/*
 * Packs many unrelated three-argument bodies into one lambda class, with the constructor's
 * switchId fixing which body runs and captured supplying the one value it closes over. A caller
 * invokes invoke(p1, p2, p3), and the when on switchId casts the arguments and captured to the
 * types that body needs. Layout bodies go to measureAndLayout, modifier bodies to the Modifier
 * overload, and row-content bodies to the RowScope overload, which branch on switchId again and
 * call the private per-model helpers. Both fields are set once and never change, so each instance
 * always runs the same body. A switchId paired with a captured or argument of the wrong type fails
 * with ClassCastException at the first cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package compose.lambdas

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.OnLookaheadMeasured
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.createTransitionAnimation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.toMNColor
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState
import com.syrino.android.features.drawer.components.links.LinkItemIcon
import com.syrino.android.features.drawer.components.links.LinkItemState
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.Thumbnail
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import insets.ConsumeWindowInsetsModifier
import insets.OnConsumedInsetsChangedModifier
import conversations.StartNewChatAction
import locks.MutexLockSelectLambda
import channels.ChannelSelectLambda
import drawer.GlobalFeatureIconContent
import tooltip.TooltipAlphaSpec
import tooltip.TooltipScaleSpec

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance
import kotlinx.coroutines.sync.MutexImpl

/**
 * Three-argument lambda shared by several call sites; [switchId] selects which body runs
 * and [captured] holds the single value that body closes over.
 */
class ComposeLambda(
  @JvmField val captured: Any?,
  @JvmField val switchId: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
  /**
   * The result type depends on switchId: MeasureResult for 0 and 1, Boolean for 5, Modifier for 3,
   * 4, 6 and 8, a newly built select lambda for 15 and any unlisted id, and Unit otherwise.
   * Numeric arguments are cast to Number and then converted, so any boxed numeric type is
   * accepted.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    return when (switchId) {
      // Cases 0 and 1 reach the same method, which checks switchId again to choose its placement
      // block.
      0 -> measureAndLayout(
        p1 as MeasureScope, p2 as Measurable, p3 as Constraints
      )
      1 -> measureAndLayout(
        p1 as MeasureScope, p2 as Measurable, p3 as Constraints
      )
      2 -> run {
        // The State is read on every call, so the function stored in it at that moment is the one
        // that receives the float, offset and float arguments.
        val capLocal = captured as State<Function3<Float, Offset, Float, Unit>>
        capLocal.value.invoke((p1 as Number).toFloat(), p2 as Offset, (p3 as Number).toFloat());
        kotlin.Unit
      }
      // Cases 3, 4, 6 and 8 share the Modifier overload; 8 has no branch of its own there and
      // falls to its else branch, which clips.
      3 -> invoke(p1 as Modifier, p2 as Composer, (p3 as Number).toInt())
      4 -> invoke(p1 as Modifier, p2 as Composer, (p3 as Number).toInt())
      // Case 5 applies a selection to the captured text field node and reports whether it was
      // accepted. For example, with text of length 5, (2, 7) is rejected because 7 > 5, while (3,
      // 1) is accepted as a reversed selection.
      5 -> run {
        val selectionStart = (p1 as Number).toInt()
        val selectionEnd = (p2 as Number).toInt()
        val useUntransformedText = (p3 as Boolean)
        val capLocal = captured as TextFieldDecoratorModifierNode

        // The flag picks which text both the bounds check and the same-selection check are
        // measured against, so the same offsets can be valid in one and out of range in the other.
        val origText = if (useUntransformedText) capLocal.textFieldState.untransformedText
                       else capLocal.textFieldState.visualText

        val origSelection = origText.selection

        // Endpoints may come in either order, so the check uses min and max rather than start and
        // end. A disabled node rejects every request.
        return@run if (
          !capLocal.enabled ||
          minOf(selectionStart, selectionEnd) < 0 ||
          maxOf(selectionStart, selectionEnd) > origText.length
          ) {
          false
        } else if ((origSelection.start == selectionStart &&
          origSelection.end == selectionEnd)
        ) {
          true
        } else {
          val newSelection = TextRange(selectionStart, selectionEnd)
          // The toolbar is cleared for a collapsed selection (start equals end) or for
          // untransformed offsets, and set to selection mode only for a non-empty visual
          // selection.
          if (useUntransformedText || selectionStart == selectionEnd) {
            capLocal.textFieldSelectionState.updateTextToolbarState(TextToolbarState.None)
          } else {
            capLocal.textFieldSelectionState.updateTextToolbarState(TextToolbarState.Selection)
          }
          // The write goes through the method matching the coordinate space the bounds were
          // checked in.
          if (useUntransformedText) {
            capLocal.textFieldState.selectUntransformedCharsIn(newSelection)
          } else {
            capLocal.textFieldState.selectCharsIn(newSelection)
          }
          true
        }
      }
      6 -> invoke(p1 as Modifier, p2 as Composer, (p3 as Number).toInt())
      7 -> run {
        val composer = p2 as Composer
        var changed = (p3 as Number).toInt()
        // When no bits in the 0xe field are set, the body records its own answer: 4 if the
        // composer reports p1 as changed, otherwise 2.
        if ((changed and 0xe) == 0) {
          changed = changed or (if (composer.changed(p1)) 4 else 2)
        }
        // The body is skipped only when the masked bits equal exactly 18 and the composer is
        // skipping. For example, p3 = 16 with p1 unchanged gives 16 or 2 = 18, so it skips; if p1
        // changed, the value is 20 and the content runs.
        if ((changed and 0x5b) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(250838178, changed, -1,
              "androidx.compose.runtime.movableContentWithReceiverOf.<anonymous> (MovableContent.kt:170)")
          }
          (captured as Function3<Any?, Composer, Int, Unit>).invoke(p1, composer, 0b1110 and changed)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
        kotlin.Unit
      }
      8 -> invoke(p1 as Modifier, p2 as Composer, (p3 as Number).toInt())
      9 -> invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
      10 -> run {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Skipping needs bit 16 set and bits 1 and 64 clear in the 0x51 mask. For example, changed
        // = 16 can skip, while 17 always runs the body.
        if ((changed and 0x51) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(902851947, changed, -1,
              "com.syrino.android.features.chat.fragments.BaseConversationDetailFragment.onSetupBody.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BaseConversationDetailFragment.kt:688)")
          }
          (captured as BaseConversationDetailFragment).EmptyChatState(composer, 0b1000)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
        kotlin.Unit
      }
      11 -> run {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(-221329608, changed, -1,
              "com.syrino.android.features.chat.fragments.ConversationListFragment.onSetupComponents.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ConversationListFragment.kt:189)")
          }
          val capLocal = captured as ConversationListFragment
          // The cast requires the search bar's model to be a SearchBarModel. The start-new-chat
          // item is composed only while that model reports a search term.
          val modelOfSearchBar = capLocal.searchBarComponent.model as SearchBarModel
          if (modelOfSearchBar.hasSearchTerm) {
            capLocal.StartNewChat(StartNewChatAction(capLocal, 9), composer, 0b1000000, 0)
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
        kotlin.Unit
      }
      12 -> invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
      13 -> invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
      14 -> run {
        val scope = p1 as EmbeddedLinkScope
        val composer = p2 as Composer
        var changed = (p3 as Number).toInt()
        // The scope's change state is computed the same way as in case 7, since this body passes
        // the scope on to Thumbnail.
        if ((changed and 0xe) == 0) {
          changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 0x5b) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(880447386, changed, -1,
              "com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkComponent.<anonymous> (SpaceEmbeddedLinkComponent.kt:40)")
          }
          // Thumbnail receives changed and 0xe, which is just the scope's change bits computed
          // above.
          Thumbnail(
            scope, (captured as SpaceEmbeddedLinkModel).thumbnailUrl, false, composer, changed and 0xe, 2
          )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
        kotlin.Unit
      }
      15 -> run {
        val instance = p1 as SelectInstance<*>
        // p2 is not used here; the channel comes from captured, and p1 must be a SelectInstance.
        ChannelSelectLambda(p3, captured as BufferedChannel<*>, 19, instance)
      }
      else -> MutexLockSelectLambda(captured as MutexImpl, p2, 14)
    }
  }

  /**
   * The child is measured once with the incoming constraints, and the layout takes exactly the
   * child's size, so this wrapper never adds space around it.
   */
  fun measureAndLayout(
    scope: MeasureScope,
    measurable: Measurable,
    constraints: Constraints
  ): MeasureResult {
    if (switchId == 0) {
      val placeable = measurable.measure(constraints)
      return scope.layout(
        placeable.width, placeable.height,
        placementBlock = ContentTransitionPlacement(placeable, captured as ContentTransform)
      )
    }
    // Only switchId 1 reaches this path from invoke.
    val placeable = measurable.measure(constraints)
    val onSizeChanged = captured as OnLookaheadMeasured
    // Only the lookahead pass reports its measured size.
    if (scope.isLookingAhead) {
      onSizeChanged.invoke(IntSize(width = placeable.width, height = placeable.height))
    }
    return scope.layout(
      placeable.width, placeable.height,
      placementBlock = OnLookaheadPlacement(placeable)
    )
  }

  /**
   * Each branch opens and closes its composer groups in strict nested order. Returning or throwing
   * between a start and its matching end would leave the composer's groups unbalanced.
   */
  fun invoke(
    modifier: Modifier,
    composer: Composer,
    changed: Int
  ): Modifier {
    val capLocal = captured
    return when (switchId) {
      3 -> {
        composer.startReplaceableGroup(114694318)
        if (isTraceInProgress()) {
          traceEventStart(114694318, changed, -1,
            "androidx.compose.foundation.layout.consumeWindowInsets.<anonymous> (WindowInsetsPadding.kt:105)")
        }
        val paddingValues = capLocal as PaddingValues
        composer.startReplaceableGroup(1157296644)
        val valuesChanged = composer.changed(paddingValues)
        var remembered = composer.rememberedValue()
        // The modifier is rebuilt only when the composer reports new padding values or nothing is
        // stored yet. Otherwise the stored instance is returned, keeping the same modifier across
        // recompositions.
        if (valuesChanged || remembered === Composer.Empty) {
          remembered = ConsumeWindowInsetsModifier(paddingValues)
          composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        val consumeModifier = remembered as ConsumeWindowInsetsModifier
        if (isTraceInProgress()) {
          traceEventEnd()
        }
        composer.endReplaceableGroup()
        consumeModifier
      }
      4 -> {
        composer.startReplaceableGroup(-1608161351)
        if (isTraceInProgress()) {
          traceEventStart(-1608161351, changed, -1,
            "androidx.compose.foundation.layout.onConsumedWindowInsetsChanged.<anonymous> (WindowInsetsPadding.kt:125)")
        }
        val onChanged = capLocal as Function1<*, Unit>
        composer.startReplaceableGroup(1157296644)
        val callbackChanged = composer.changed(onChanged)
        var remembered = composer.rememberedValue()
        // This uses the same remember pattern as case 3, keyed on the callback, so passing a new
        // function instance creates a new modifier.
        if (callbackChanged || remembered === Composer.Empty) {
          remembered = OnConsumedInsetsChangedModifier(onChanged)
          composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        val insetsModifier = remembered as OnConsumedInsetsChangedModifier
        if (isTraceInProgress()) {
          traceEventEnd()
        }
        composer.endReplaceableGroup()
        insetsModifier
      }
      6 -> {
        composer.startReplaceableGroup(-1498516085)
        if (isTraceInProgress()) {
          traceEventStart(-1498516085, changed, -1,
            "androidx.compose.material3.animateTooltip.<anonymous> (Tooltip.kt:699)")
        }
        val transition = capLocal as Transition<Boolean>
        val scaleSpec = TooltipScaleSpec
        composer.startReplaceableGroup(-1338768149)
        val floatVectorConverter = Float.VectorConverter
        composer.startReplaceableGroup(-142660079)
        // The state values are read once for the start and again for the target of each animation;
        // each value is turned into a number inside its own group.
        val currentVisible = transition.currentState
        composer.startReplaceableGroup(-1553362193)
        if (isTraceInProgress()) {
          traceEventStart(-1553362193, 0, -1,
            "androidx.compose.material3.animateTooltip.<anonymous>.<anonymous> (Tooltip.kt:717)")
        }
        // Scale goes between 0.8 when hidden and 1.0 when shown. For example, current false and
        // target true animate 0.8 to 1.0.
        val initialScale = if (currentVisible) 1.0f else 0.8f
        if (isTraceInProgress()) {
          traceEventEnd()
        }
        composer.endReplaceableGroup()
        val targetVisible = transition.targetState
        composer.startReplaceableGroup(-1553362193)
        if (isTraceInProgress()) {
          traceEventStart(-1553362193, 0, -1,
            "androidx.compose.material3.animateTooltip.<anonymous>.<anonymous> (Tooltip.kt:717)")
        }
        val targetScale = if (targetVisible) 1.0f else 0.8f
        if (isTraceInProgress()) {
          traceEventEnd()
        }
        composer.endReplaceableGroup()
        // The animation spec comes from invoking the scale spec with the transition's current
        // segment, so each state change can pick its own spec.
        val scale = transition.createTransitionAnimation(initialScale, targetScale, scaleSpec.invoke(transition.segment, composer, 0b00000000) as FiniteAnimationSpec<Float>, floatVectorConverter, "tooltip transition: scaling", composer, 0b110000000000000000)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        val alphaSpec = TooltipAlphaSpec
        composer.startReplaceableGroup(-1338768149)
        val alphaVectorConverter = Float.VectorConverter
        composer.startReplaceableGroup(-142660079)
        val currentShown = transition.currentState
        composer.startReplaceableGroup(2073045083)
        if (isTraceInProgress()) {
          traceEventStart(2073045083, 0, -1,
            "androidx.compose.material3.animateTooltip.<anonymous>.<anonymous> (Tooltip.kt:736)")
        }
        // Alpha goes between 0 when hidden and 1 when shown, so a tooltip that is appearing fades
        // in from fully transparent while it grows.
        val initialAlpha = if (currentShown) 1.0f else 0.0f
        if (isTraceInProgress()) {
          traceEventEnd()
        }
        composer.endReplaceableGroup()
        val targetShown = transition.targetState
        composer.startReplaceableGroup(2073045083)
        if (isTraceInProgress()) {
          traceEventStart(2073045083, 0, -1,
            "androidx.compose.material3.animateTooltip.<anonymous>.<anonymous> (Tooltip.kt:736)")
        }
        val targetAlpha = if (targetShown) 1.0f else 0.0f
        if (isTraceInProgress()) {
          traceEventEnd()
        }
        composer.endReplaceableGroup()
        val alpha = transition.createTransitionAnimation(initialAlpha, targetAlpha, alphaSpec.invoke(transition.segment, composer, 0b00000000) as FiniteAnimationSpec<Float>, alphaVectorConverter, "tooltip transition: alpha", composer, 0b110000000000000000)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // Scale and alpha values are read here during composition, and the same scale value is
        // applied to both axes, so the tooltip grows uniformly.
        val animated = modifier.graphicsLayer(scaleX = scale.value, scaleY = scale.value, alpha = alpha.value)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
        composer.endReplaceableGroup()
        animated
      }
      else -> {
        composer.startReplaceableGroup(1086661007)
        if (isTraceInProgress()) {
          traceEventStart(1086661007, changed, -1,
            "com.syrino.android.extensions.clippableBackground.<anonymous> (Modifier.kt:37)")
        }
        // Any switchId other than 3, 4 and 6 lands here, and captured must then be a Shape.
        val clipped = modifier.clip(capLocal as Shape)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
        composer.endReplaceableGroup()
        clipped
      }
    }
  }

  /**
   * The scope argument is only passed through; each branch composes content from captured alone.
   * Cases 9 and 12 have their own branch, and 13 reaches the final else.
   */
  fun invoke(
    scope: RowScope,
    composer: Composer,
    changed: Int
  ) {
    if (switchId == 9) {
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(1253788845, changed, -1,
            "com.syrino.android.features.badges.screens.BadgeListScreenTitle.<anonymous> (BadgeListFragment.kt:282)")
        }
        invoke(captured as TextModel, composer)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    } else if (switchId == 12) {
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(1673144920, changed, -1,
            "com.syrino.android.features.drawer.components.globalfeature.globalFeatureItems.<anonymous>.<anonymous> (GlobalFeatureItem.kt:58)")
        }
        invoke(captured as GlobalFeatureState, composer)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
    else {
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(1745811997, changed, -1,
            "com.syrino.android.features.drawer.components.links.linkItems.<anonymous>.<anonymous> (LinkItem.kt:55)")
        }
        invoke(captured as LinkItemState, composer)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  }

  private fun invoke(model: TextModel, composer: Composer) {
    // The title is drawn with the theme's titleMedium style read through the composer; the null
    // arguments and the final mask are passed the same way on every call.
    TextComponent(model, MNTheme.getNewTypography(composer, 6).titleMedium, null, null, null, null, composer, 0b0, 0b111100)
  }

  private fun invoke(localGlobalFeatureState: GlobalFeatureState, composer: Composer) {
    // The icon content is wrapped in a tracked composable lambda that holds the feature state, so
    // the icon is built from the same state as the text beside it.
    IconContainer(null, composableLambda(composer, 1440427820, true, GlobalFeatureIconContent(localGlobalFeatureState)), composer, 0b0110000, 0b1)
    // The pair's first element fills the same DrawerText argument slot that the link item fills
    // with a grey color, and its second fills the slot the link item leaves null. Selection
    // changes both.
    val colorAndWeight = getTextColorAndWeight(localGlobalFeatureState.isSelected, false)
    DrawerText(localGlobalFeatureState.name, null, null, colorAndWeight.second, colorAndWeight.first, composer, 0b1000000000001000, 0b0000110)
  }

  private fun invoke(localLinkItemState: LinkItemState, composer: Composer) {
    // Link items use a fixed icon and a fixed grey text color; of their state, only the name is
    // read.
    IconContainer(null, LinkItemIcon, composer, 0b0110000, 0b1)
    DrawerText(localLinkItemState.name, null, null, null,
      StaticColors.grey6.toMNColor(), composer, 0b1000000000001000, 0b0001110)
  }
}
