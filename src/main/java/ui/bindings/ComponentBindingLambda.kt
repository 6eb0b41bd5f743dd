/*
 * Builds one object from a SubscriptionHandler, chosen by an integer fixed at construction.
 * invoke() dispatches on variant to a private helper. Each helper casts the handler to one
 * concrete component, fragment or composite type and returns something taken from it. Most helpers
 * return a view binding over the component's existing rootView; others return a new ViewComponent,
 * a quiz results adapter, an Int argument or a QuizAttemptData. The caller must pair each handler
 * with the variant that matches its class, because a mismatch is only detected at invoke() time,
 * as a ClassCastException from the cast.
 */
package ui.bindings

import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding
import com.syrino.android.databinding.ComponentSearchResultAppLinkBinding
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.databinding.ComponentSearchResultCommentBinding
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.databinding.ComponentSearchResultFlexSpaceBinding
import com.syrino.android.databinding.ComponentSearchResultMemberBinding
import com.syrino.android.databinding.ComponentSearchResultPollBinding
import com.syrino.android.databinding.ComponentSearchResultSegmentBinding
import com.syrino.android.databinding.ComponentSearchResultSimplePostBinding
import com.syrino.android.databinding.ComponentSettingsEditBinding
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashProComponent
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComposite
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.components.QuizResultsItemComponent
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.features.quiz.screens.QuizResultsFragment
import com.syrino.android.features.search.components.LegacySearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultFlexSpaceComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.IconView

/**
 * Works as a plain no-argument function whose return type is Any, so callers must cast the result
 * to what the chosen variant produces. Neither field changes after construction and no result is
 * stored, so every invoke() casts and binds again and returns a new object.
 */
class ComponentBindingLambda(
    val component: SubscriptionHandler,
    val variant: Int
) : () -> Any {

    /**
     * Several codes share a helper, which then checks variant again to pick its cast: 1 and 6, 9
     * and 13, and 19, 22 and 28. For example, variant 22 enters bindSearchResultArticle, matches
     * its 22 branch and casts to SearchResultEventPageComponent. Any value outside 0 to 28,
     * including negatives, falls to the else branch and needs a SettingsEditComponent.
     */
    override fun invoke(): Any {
        return when (variant) {
            0 -> bindSplashLayout()
            1 -> bindMembershipStatusStep()
            2 -> bindCancelProgress()
            3 -> bindInternalOnboardingFooter()
            4 -> bindInternalOnboardingHeader()
            5 -> bindMembershipStatusAtAGlance()
            6 -> bindMembershipStatusStep()
            7 -> bindBundleCard()
            8 -> bindAvatarLayout()
            9 -> createViewComponent()
            10 -> bindLinkComponent()
            11 -> bindQuizAnswerLayout()
            12 -> createQuizResultsAdapter()
            13 -> createViewComponent()
            14 -> quizQuestionPosition()
            15 -> quizAttemptData()
            16 -> bindSearchResultSegment()
            17 -> bindSearchInitialStateHeader()
            18 -> bindSearchResultAppLink()
            19 -> bindSearchResultArticle()
            20 -> bindSearchResultComment()
            21 -> bindSearchResultEvent()
            22 -> bindSearchResultArticle()
            23 -> bindSearchResultFlexSpace()
            24 -> bindSearchResultMember()
            25 -> bindSearchResultPoll()
            26 -> bindSearchSegmentLayout()
            27 -> bindSimpleSearchResultPost()
            28 -> bindSearchResultArticle()
            else -> bindSettingsLayout()
        }
    }

    /**
     * bind() wraps views that already exist under rootView and does not inflate anything; view
     * binding's bind() throws if a required child id is missing from that hierarchy.
     */
    private fun bindSplashLayout():SplashFragmentBinding {
        val instance = component as ExternalSplashProComponent
        return SplashFragmentBinding.bind(instance.rootView)
    }

    /**
     * Reached only for variants 1 and 6. The same binding class is built over two different
     * component classes. Every value other than 1 takes the second branch, so the cast there is
     * the only check that the handler is an internal step component.
     */
    private fun bindMembershipStatusStep():ComponentMembershipStatusStepBinding {
        return if (variant == 1) {
            val instance = component as ExternalMembershipStatusStepComponent
            ComponentMembershipStatusStepBinding.bind(instance.rootView)
        } else { // variant == 6
            val instance = component as InternalMembershipStatusStepComponent
            ComponentMembershipStatusStepBinding.bind(instance.rootView)
        }
    }

    /**
     * Variant 2; the cast fails with ClassCastException if the handler is any other type.
     */
    private fun bindCancelProgress():ComponentCancelProgressBinding {
        val instance = component as CancelProgressComponent
        return ComponentCancelProgressBinding.bind(instance.rootView)
    }

    private fun bindInternalOnboardingFooter():ComponentInternalOnboardingFooterBinding {
        val instance = component as InternalOnboardingFooterComponent
        return ComponentInternalOnboardingFooterBinding.bind(instance.rootView)
    }

    private fun bindInternalOnboardingHeader():ComponentInternalOnboardingHeaderBinding {
        val instance = component as InternalOnboardingHeaderComponent
        return ComponentInternalOnboardingHeaderBinding.bind(instance.rootView)
    }

    private fun bindMembershipStatusAtAGlance():ComponentMembershipStatusAtAGlanceBinding {
        val instance = component as MembershipStatusAtAGlanceComponent
        return ComponentMembershipStatusAtAGlanceBinding.bind(instance.rootView)
    }

    /**
     * Variant 7, handled the same way as the other single-class binders: one cast, then bind over
     * rootView.
     */
    private fun bindBundleCard():ComponentBundleCardBinding {
        val instance = component as BundleCardComponent
        return ComponentBundleCardBinding.bind(instance.rootView)
    }

    private fun bindAvatarLayout():ComponentAvatarDetailBinding {
        val instance = component as AvatarDetailComponent
        return ComponentAvatarDetailBinding.bind(instance.rootView)
    }

    /**
     * Variant 9 builds a BadgeView from the context of the PeopleExplorerComposite's rootView.
     * Variant 13, or any other value that reaches here, builds an IconView from the
     * QuizResultsItemComponent's viewContext. Each call creates a new view and wrapper, and
     * nothing here attaches the view to a parent.
     */
    private fun createViewComponent():ViewComponent<*> {
        return if (variant == 9) {
            ViewComponent(BadgeView(
                (component as PeopleExplorerComposite).rootView.context))
        } else { // variant == 13
            val instance = component as QuizResultsItemComponent
            ViewComponent(IconView(instance.viewContext))
        }
    }

    private fun bindLinkComponent():ComponentLinkEditBinding {
        val instance = component as LinkEditComponent
        return ComponentLinkEditBinding.bind(instance.rootView)
    }

    private fun bindQuizAnswerLayout():ComponentQuizAnswerBinding {
        val instance = component as QuizAnswerComponent
        return ComponentQuizAnswerBinding.bind(instance.rootView)
    }

    /**
     * Variant 12 returns whatever the composite's factory returns, typed only as Any, so the
     * caller must know its real type.
     */
    private fun createQuizResultsAdapter():Any {
        return (component as QuizResultsComposite).createQuizResultsComponentAdapter()
    }

    /**
     * Variant 14 returns 0 in two cases: when the fragment has no arguments bundle (the ?:
     * fallback) and when the bundle lacks a "position" key, because Bundle.getInt defaults to 0. A
     * stored position of 0 therefore looks the same as a missing one.
     */
    private fun quizQuestionPosition():Int {
        val args = (component as QuizQuestionFragment).arguments
        return args?.getInt("position") ?: 0
    }

    /**
     * Variant 15 builds the default QuizAttemptData before the call, as Kotlin evaluates arguments
     * eagerly, so one is created on every invoke() even when the argument is present.
     */
    private fun quizAttemptData():QuizAttemptData {
        val fragment = component as QuizResultsFragment
        return fragment.getArgumentSafe("attempt_data", QuizAttemptData())
    }

    /**
     * Variant 16 pairs the legacy segment component with the segment-specific binding. Variant 26
     * pairs the newer SearchResultSegmentComponent with a different layout binding.
     */
    private fun bindSearchResultSegment():ComponentSearchResultSegmentBinding {
        val instance = component as LegacySearchResultSegmentComponent
        return ComponentSearchResultSegmentBinding.bind(instance.rootView)
    }

    private fun bindSearchInitialStateHeader():ComponentSearchInitialStateHeaderBinding {
        val instance = component as SearchInitialStateHeaderComponent
        return ComponentSearchInitialStateHeaderBinding.bind(instance.rootView)
    }

    private fun bindSearchResultAppLink():ComponentSearchResultAppLinkBinding {
        val instance = component as SearchResultAppLinkComponent
        return ComponentSearchResultAppLinkBinding.bind(instance.rootView)
    }

    /**
     * Reached for variants 19, 22 and 28. All three component classes share the article layout
     * binding. Variant 28, like any value other than 19 or 22, takes the else branch and must be a
     * SearchResultSpacePageComponent.
     */
    private fun bindSearchResultArticle():ComponentSearchResultArticleBinding {
        return when (variant) {
            19 -> {
                val instance = component as SearchResultArticleComponent
                ComponentSearchResultArticleBinding.bind(instance.rootView)
            }

            22 -> {
                val instance = component as SearchResultEventPageComponent
                ComponentSearchResultArticleBinding.bind(instance.rootView)
            }

            else -> {
                val instance = component as SearchResultSpacePageComponent
                ComponentSearchResultArticleBinding.bind(instance.rootView)
            }
        }
    }

    /**
     * Variant 20; each of these search binders relies on its component's rootView holding the
     * matching layout.
     */
    private fun bindSearchResultComment():ComponentSearchResultCommentBinding {
        val instance = component as SearchResultCommentComponent
        return ComponentSearchResultCommentBinding.bind(instance.rootView)
    }

    /**
     * Variant 21; the event layout has its own binding, separate from the event page component
     * bound under 22.
     */
    private fun bindSearchResultEvent():ComponentSearchResultEventBinding {
        val instance = component as SearchResultEventComponent
        return ComponentSearchResultEventBinding.bind(instance.rootView)
    }

    /**
     * Variant 23; the cast fixes which component class is valid for this code.
     */
    private fun bindSearchResultFlexSpace():ComponentSearchResultFlexSpaceBinding {
        val instance = component as SearchResultFlexSpaceComponent
        return ComponentSearchResultFlexSpaceBinding.bind(instance.rootView)
    }

    /**
     * Variant 24; like the other binders, it reuses the existing hierarchy rather than creating
     * views.
     */
    private fun bindSearchResultMember():ComponentSearchResultMemberBinding {
        val instance = component as SearchResultMemberComponent
        return ComponentSearchResultMemberBinding.bind(instance.rootView)
    }

    /**
     * Variant 25; one cast to the poll component, then bind over its rootView.
     */
    private fun bindSearchResultPoll():ComponentSearchResultPollBinding {
        val instance = component as SearchResultPollComponent
        return ComponentSearchResultPollBinding.bind(instance.rootView)
    }

    /**
     * Variant 26 binds the generic compose view layout, not a search-result layout, over this
     * component's rootView. That layout must be what the component inflated, or bind() fails on
     * missing ids.
     */
    private fun bindSearchSegmentLayout():ComposeViewLayoutBinding {
        val instance = component as SearchResultSegmentComponent
        return ComposeViewLayoutBinding.bind(instance.rootView)
    }

    /**
     * Variant 27; the simple post layout, handled like the other single-class binders.
     */
    private fun bindSimpleSearchResultPost():ComponentSearchResultSimplePostBinding {
        val instance = component as SearchResultSimplePostComponent
        return ComponentSearchResultSimplePostBinding.bind(instance.rootView)
    }

    /**
     * Default for every variant without its own branch, so an unexpected code shows up as a failed
     * cast to SettingsEditComponent, not as an unmatched-case error.
     */
    private fun bindSettingsLayout():ComponentSettingsEditBinding {
        val instance = component as SettingsEditComponent
        return ComponentSettingsEditBinding.bind(instance.rootView)
    }
}
