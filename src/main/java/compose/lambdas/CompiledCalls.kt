/*
 * These adapters let callers that hold only a Composer and changed flags invoke a few composables
 * and one Compose animation call. Each runs its body through compiled with the given composer and
 * flags. The default masks are taken but never read. The suppressions let the file reach Compose
 * members that are otherwise not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNUSED_PARAMETER")

package compose.lambdas

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.createTransitionAnimation
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.ui.compose.compiled
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

// The composable calls that ComposeLambda makes in their compiled shape (composer, changed flags, defaults mask).

fun MNTheme.getNewTypography(composer: Composer, changed: Int) = newTypography

/**
 * A null modifier becomes the empty Modifier, and the nullable click handlers are passed on
 * unchanged.
 */
fun TextComponent(model: TextModel, style: MNTextStyle, modifier: Modifier?, onClick: (() -> Unit)?, onLongClick: (() -> Unit)?,
                  onLinkClick: ((String) -> Unit)?, composer: Composer, changed: Int, default: Int) =
    compiled(composer, changed) { TextComponent(model, style, modifier ?: Modifier, onClick, onLongClick, onLinkClick) }

/**
 * The inner call takes five arguments, so it resolves to the imported Compose function, not to
 * this wrapper. The composer and flags go only to compiled.
 */
fun <S, T, V : AnimationVector> Transition<S>.createTransitionAnimation(initialValue: T, targetValue: T, animationSpec: FiniteAnimationSpec<T>,
    typeConverter: TwoWayConverter<T, V>, label: String, composer: Composer, changed: Int) =
    compiled(composer, changed) { createTransitionAnimation(initialValue, targetValue, animationSpec, typeConverter, label) }

fun BaseConversationDetailFragment.EmptyChatState(composer: Composer, changed: Int) = compiled(composer, changed) { EmptyChatState() }

/**
 * onClick is handed on as is, and the default mask is dropped.
 */
fun ConversationListFragment.StartNewChat(onClick: () -> Unit, composer: Composer, changed: Int, default: Int) =
    compiled(composer, changed) { StartNewChat(onClick) }
