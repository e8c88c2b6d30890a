/*
 * Composes the app's root: a navigation host wrapped in a progress overlay, the screen for the
 * state's current path, an update dialog over everything when the state asks for one, and
 * transparent system bars. Everything reads one AppStateViewModel, which is also handed to
 * descendants through ViewModelLocal. Nothing after the host renders until the state LiveData has
 * emitted. The icon colours of both bars follow the model's status.
 */
package app.injection

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.map
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.miviza.MiviZaView
import app.domain.UrgencyLevel
import app.effects.EffectChange
import app.locals.ViewModelLocal
import app.navigation.routes.ScreenContentLambda
import app.navigation.routes.NavGraphs
import app.navigation.routes.Route
import app.navigation.routes.routeName
import app.state2.ClearSelectionAction
import app.state2.Locals.DispatcherLocal as LocalDispatcherLocal
import app.state2.SystemBarStyle
import app.ui.authorized.PointerInputContainer
import app.ui3.UpdateDialog
import app.util.isUpdateRequired
import com.welnenia.model.AppStateViewModel
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ui.text.showText

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun App(
    navController: NavHostController,
    model: AppStateViewModel = viewModel()
) {
    val dispatcher = LocalDispatcherLocal.current
    // The block receives hasMultipleItems, which is false before the LiveData emits, and responds
    // by dispatching ClearSelectionAction through the dispatcher taken from the composition local.
    EffectChange(model.hasMultipleItems.observeAsState(initial = false).value) {
        dispatcher.dispatch(ClearSelectionAction)
    }

    CompositionLocalProvider(ViewModelLocal.provides(model)) {
        // The overlay stays hidden until the controller's flow emits true.
        val progress by model.nftController.inProgress.collectAsState(initial = false)
        MiviZaView(
            visible = progress,
            progressIndicatorContent = { showText("") },
        ) {
            // AnimatedNavHost needs Route.Camera's route name to be among the destinations that
            // mainRoutes adds.
            AnimatedNavHost(
                navController = navController,
                startDestination = Route.Camera.routeName,
            ) {
                NavGraphs.mainRoutes.addScreens(this, Unit)
            }
        }
    }

    // With no initial value this is null until the first emission, which skips both the screen
    // content and the update dialog.
    val navigationToPath = model.state
        .map { it.path to it.requestUpdate }
        .observeAsState()
        .value

    if (navigationToPath != null) {
        val (path, requestUpdate) = navigationToPath
        ScreenContentLambda(navController, 1, path)()

        if (requestUpdate.isUpdateRequired()) {
            PointerInputContainer(key = "requestUpdate") {
                // The dimmed box fills the screen, and its dialog sits at the bottom with rounded
                // top corners.
                Box(
                    modifier = Modifier
                        .zIndex(3f)
                        .background(Color.Black.copy(alpha = 0.8f))
                        .fillMaxSize()
                ) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                            .align(Alignment.BottomCenter)
                    ) {
                        // Only UrgencyLevel.Immediately forces the update. Any other level that
                        // still counts as required shows a dialog that does not force it.
                        UpdateDialog(
                            forceUpdate = requestUpdate == UrgencyLevel.Immediately,
                        )
                    }
                }
            }
        }
    }

    val sc = rememberSystemUiController()

    // Until status emits, LIGHT_BOTH decides the icon colours. The effect reruns whenever the
    // style changes, making both bars transparent and turning off enforced navigation-bar
    // contrast.
    val systemBarStyle = model.status.observeAsState(initial = SystemBarStyle.LIGHT_BOTH)
    LaunchedEffect(systemBarStyle.value) {
        sc.setNavigationBarColor(
            color = Color.Transparent,
            darkIcons = systemBarStyle.value.darkNavigationBarIcons,
            navigationBarContrastEnforced = false,
        )
        sc.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = systemBarStyle.value.darkStatusBarIcons,
        )
    }

}
