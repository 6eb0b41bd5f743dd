/*
 * Renders one of a fixed set of preview composables, picked by an index captured at construction,
 * through an object callable as a (Composer, Int) -> Unit function. Each call rebuilds the changed
 * flags from the stored value, not from the caller's int, so calls that differ only in that int
 * render the same way. The file-wide suppression allows calls to Compose runtime declarations
 * marked internal, such as updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.activity.compose.ReportDrawn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

import com.syrino.android.app.component.button.ButtonRowComponentPreview
import com.syrino.android.app.component.button.SelectableButtonRowComponentPreview
import com.syrino.android.app.component.icon.IconComponentPreview
import com.syrino.android.app.component.image.AvatarComponentPreview
import com.syrino.android.app.component.indicators.CoachmarkIndicatorPreview
import com.syrino.android.app.component.indicators.LiveActivityIndicatorPreview
import com.syrino.android.app.component.indicators.NumberActivityIndicatorPreview
import com.syrino.android.app.component.text.TextComponentPreview
import com.syrino.android.app.theme.SemanticColorsPreview
import com.syrino.android.app.theme.StaticColorsPreview
import com.syrino.android.app.theme.RoundedCornerShapes
import com.syrino.android.app.theme.Preview as MNSpacePreview
import com.syrino.android.features.badges.components.BadgeListComponentPreview
import com.syrino.android.features.badges.dialogs.BadgeDetailPopupPreview
import com.syrino.android.features.badges.screens.BadgeListScreenPreview
import com.syrino.android.features.chat.compose.Preview as ChatConversationStarterPreview
import com.syrino.android.features.chat.compose.Preview as ChatEmptyStatePreview
import com.syrino.android.features.chat.compose.Preview as ChatMessagePreview
import com.syrino.android.features.chat.compose.conversation.list.PreviewConversationListItemComponent
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionItemPreview
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureItemPreview
import com.syrino.android.features.drawer.components.links.LinkItemPreview
import com.syrino.android.features.drawer.components.overlay.MoreActivityOverlayPreview
import com.syrino.android.features.events.components.dordador.DordaDorComponentPreview
import com.syrino.android.features.events.components.minieventcard.MiniEventCardPreview
import com.syrino.android.features.indicators.components.ActivityIndicatorPillPreview
import com.syrino.android.features.onboarding.external.screens.compose.AnimateToChooserScreenPreview
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreenPreview

// Calls one of several preview composables, selected by previewIndex, with the captured changed flags.
class PreviewDispatchLambda(val changedFlags: Int, val previewIndex: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  /**
   * The Int argument is never read. The when is the whole body, so each call draws exactly one
   * preview and returns what that preview returns. Lambda<Unit>(2) declares arity 2 to match this
   * signature.
   */
  override fun invoke(composer: Composer, i: Int) =
    when (previewIndex) {
      // Every branch ORs bit 0 into the stored flags: 0b100 becomes 0b101, and an odd value such
      // as 0b011 stays the same. From index 1 on, the cases follow the import list order, ending
      // with the last import in else. Index 0 is the only callee without an import, so it resolves
      // within this package.
      0 -> TeammateSheetContentPreview(composer, updateChangedFlags(changedFlags or 0b1))
      // Index 1 is the only branch that passes the OR'd flags straight to its callee without
      // updateChangedFlags.
      1 -> ReportDrawn(composer, changedFlags or 0b1)
      2 -> ButtonRowComponentPreview(composer, updateChangedFlags(changedFlags or 0b1))
      3 -> SelectableButtonRowComponentPreview(composer, updateChangedFlags(changedFlags or 0b1))
      4 -> IconComponentPreview(composer, updateChangedFlags(changedFlags or 0b1))
      5 -> AvatarComponentPreview(composer, updateChangedFlags(changedFlags or 0b1))
      6 -> CoachmarkIndicatorPreview(composer, updateChangedFlags(changedFlags or 0b1))
      7 -> LiveActivityIndicatorPreview(composer, updateChangedFlags(changedFlags or 0b1))
      8 -> NumberActivityIndicatorPreview(composer, updateChangedFlags(changedFlags or 0b1))
      9 -> TextComponentPreview(composer, updateChangedFlags(changedFlags or 0b1))
      10 -> SemanticColorsPreview(composer, updateChangedFlags(changedFlags or 0b1))
      11 -> StaticColorsPreview(composer, updateChangedFlags(changedFlags or 0b1))
      12 -> RoundedCornerShapes(composer, updateChangedFlags(changedFlags or 0b1))
      13 -> MNSpacePreview(composer, updateChangedFlags(changedFlags or 0b1))
      14 -> BadgeListComponentPreview(composer, updateChangedFlags(changedFlags or 0b1))
      15 -> BadgeDetailPopupPreview(composer, updateChangedFlags(changedFlags or 0b1))
      16 -> BadgeListScreenPreview(composer, updateChangedFlags(changedFlags or 0b1))
      // Indices 17, 18 and 19 name the same chat compose Preview function under three import
      // aliases. They get identical flags, so they draw the same content. Index 13 reaches the
      // theme package's Preview through its own alias.
      17 -> ChatConversationStarterPreview(composer, updateChangedFlags(changedFlags or 0b1))
      18 -> ChatEmptyStatePreview(composer, updateChangedFlags(changedFlags or 0b1))
      19 -> ChatMessagePreview(composer, updateChangedFlags(changedFlags or 0b1))
      20 -> PreviewConversationListItemComponent(composer, updateChangedFlags(changedFlags or 0b1))
      21 -> FlexSpaceCollectionItemPreview(composer, updateChangedFlags(changedFlags or 0b1))
      22 -> GlobalFeatureItemPreview(composer, updateChangedFlags(changedFlags or 0b1))
      23 -> LinkItemPreview(composer, updateChangedFlags(changedFlags or 0b1))
      24 -> MoreActivityOverlayPreview(composer, updateChangedFlags(changedFlags or 0b1))
      25 -> DordaDorComponentPreview(composer, updateChangedFlags(changedFlags or 0b1))
      26 -> MiniEventCardPreview(composer, updateChangedFlags(changedFlags or 0b1))
      27 -> ActivityIndicatorPillPreview(composer, updateChangedFlags(changedFlags or 0b1))
      // Index 28 is the last explicit case. Any other value, including negatives or anything above
      // 28, falls to else and renders ChooserScreenPreview, so the dispatch does not reject an
      // out-of-range index.
      28 -> AnimateToChooserScreenPreview(composer, updateChangedFlags(changedFlags or 0b1))
      else -> ChooserScreenPreview(composer, updateChangedFlags(changedFlags or 0b1))
    }
}
