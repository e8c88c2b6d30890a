/*
 * Registers every configured screen with a navigation graph. Construction copies each
 * destination's content and route factory into two maps keyed by its route, so a repeated route
 * keeps only its last entry. addScreens then walks the content map and adds one composable
 * destination per route. Every route gets the same four horizontal spring slides. Each screen is
 * wrapped in PointerInputContainer and EntryViewModels before its content is called with the
 * back-stack entry and the shared extra argument.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import app.ui.authorized.PointerInputContainer
import androidx.navigation.compose.composable

/** A list of all of the screen destinations, with their composable and corresponding screen metadata. */
data class ScreensConfig<ExtraComposableArg>(
    val input: List<ComposableDestination<ExtraComposableArg>>
) {

    /**
     * Typed with Any keys but filled only with entry.route, which also keys the String map below,
     * so the String cast in addScreens holds.
     */
    private val screenContentsByRoute = mutableMapOf<Any, @Composable (NavBackStackEntry, ExtraComposableArg) -> Unit>()
    /**
     * Maps a route string to the function that builds a Route from that destination's back-stack
     * entry.
     */
    internal val screenFactoriesByRoute = mutableMapOf<String, (NavBackStackEntry) -> Route>()

    init {
        input.forEach { entry ->
            screenContentsByRoute[entry.route] = entry.composable
            screenFactoriesByRoute[entry.route] = entry.arguments
        }
    }

    /** Enter transition: slides the screen in horizontally. */
    class ScreenContentOne(private val animationSpec: FiniteAnimationSpec<IntOffset>) :
        (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
        override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
            // Starts one full width to the right, e.g. x = 1080 on a 1080-pixel-wide screen, and
            // slides to 0.
            return slideInHorizontally(animationSpec) { it }
        }

    }

    /** Exit transition: slides the screen out horizontally to the opposite side. */
    class ScreenContentTwo(private val animationSpec: FiniteAnimationSpec<IntOffset>) :
        (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
        override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
            // NegateInt targets minus the full width, so the screen leaves to the left while the
            // next one enters from the right.
            return slideOutHorizontally(animationSpec, NegateInt)
        }

    }

    /** Pop-enter transition: slides the screen back in horizontally. */
    class ScreenContentThree(private val animationSpec: FiniteAnimationSpec<IntOffset>) :
        (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
        override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
            // Starts at minus the full width, so on back navigation the earlier screen returns
            // from the left.
            return slideInHorizontally(animationSpec) { -it }
        }

    }

    /** Pop-exit transition: slides the screen out horizontally. */
    class ScreenContentFour(private val animationSpec: FiniteAnimationSpec<IntOffset>) :
        (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
        override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
            // Ends at plus the full width, so the popped screen leaves to the right.
            return slideOutHorizontally(animationSpec) { it }
        }

    }

    /** Adds all of the screens to the given [NavGraphBuilder] */
    @OptIn(ExperimentalAnimationApi::class)
    fun addScreens(navGraphBuilder: NavGraphBuilder, arg: ExtraComposableArg) {
        // Built once per addScreens call and shared by every route's four transitions.
        val springSpec = spring(visibilityThreshold = IntOffset.VisibilityThreshold)
        screenContentsByRoute.forEach { (route, screenContent) ->
            // The content lambda for one screen: receives its back-stack entry and the shared
            // extra argument given to addScreens, bound together by ContentComposable.
            @Suppress("UNCHECKED_CAST")
            val unchecked: @Composable (NavBackStackEntry, Any?) -> Unit = { e, a -> screenContent(e, a as ExtraComposableArg) }

            navGraphBuilder.composable(
                route as String,
                enterTransition = ScreenContentOne(springSpec),
                exitTransition = ScreenContentTwo(springSpec),
                popEnterTransition = ScreenContentThree(springSpec),
                popExitTransition = ScreenContentFour(springSpec)
            ) { entry ->
                PointerInputContainer(entry.destination.route) {
                    // ContentComposable is built and invoked at once; arg is the value given to
                    // addScreens, so the cast inside unchecked restores its own type.
                    EntryViewModels(entry) { ContentComposable(unchecked, entry, arg)() }
                }
            }
        }
    }
}
