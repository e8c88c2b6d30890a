/*
 * Builds the signed-in shell of the app: a modal bottom sheet wrapped around a scaffold whose four
 * tab layers and one full-screen overlay all stay composed and are shown or hidden by alpha and
 * z-order. Navigation, drawer and toast state are read from AppStateViewModel's LiveData. Taps and
 * sheet gestures are turned into actions sent through LocalDispatcher, so the UI mirrors the store
 * rather than owning state. Each tab and the overlay has its own animated nav controller, whose
 * back stack is brought in line with the store's route list by SyncBackStack. The sheet body is
 * chosen from the store's global drawer type, the bottom bar depends on the top route of the
 * current tab, and a toast is laid over everything and cleared by a timer.
 */
package app.ui.authorized

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem as MaterialBottomNavigationItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.map
import androidx.lifecycle.viewmodel.compose.viewModel
import app.locals.ViewModelLocal
import com.welnenia.R
import com.welnenia.model.AppStateViewModel
import com.google.accompanist.insets.navigationBarsHeight
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import app.navigation.SyncBackStack
import app.navigation.routes.BottomBarRoute
import app.navigation.routes.NavGraphs
import app.navigation.routes.NavTab
import app.navigation.routes.Route
import app.navigation.routes.ThemeMode
import app.navigation.routes.routeName
import app.state2.AuthorizedNavigation
import app.state2.WelneniaToast
import app.state2.RenderableParcel as DrawerItem
import app.state2.Screen as GlobalDrawerType
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.LocalScreenVisibility
import app.state2.ScreenVisibility
import app.state2.SelectTab
import app.state2.explorePath
import app.state2.homePath
import app.state2.inboxPath
import app.state2.profilePath
import app.profile.EnrollSheetReducer as HideGlobalDrawer
import app.state2.OpenScreenAction as ShowGlobalDrawer
import app.ui.common.AppColors
import app.ui.common.AppColors2
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import app.ui.common.ScrollToTopEvents
import app.ui.common.ShowToast
import app.ui.common.TabBadge
import app.briteza.BriteZaContent as CreateDrawer
import app.deletepost.DeletePostScreen
import app.deletepost.PostDeletedContent
import app.chat2.NewMessageScreen
import app.ui.gift.UserPickerForGiftingOwnedNftWidget
import app.gift.UsersPickerForGift
import app.gift.UsersPickerForGiftScreen
import app.ui.schedule.UsersPickerForSchedule
import app.ui.schedule.UsersPickerForScheduleScreen
import app.security.PromptKind
import app.security.showTfaBottomSheet
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reads the global drawer state and the toast from the store, keeps the modal sheet in line with
 * them, and places the tab content inside the sheet layout. The observer's initial value is read
 * straight from viewModel.store.state. On the first frame the sheet therefore already starts
 * Expanded when the store says the drawer is displayed, with no hidden-to-shown animation.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Authorized(
    viewModel: AppStateViewModel = ViewModelLocal.current
) {

    val drawerState by viewModel.state
        .map { it.authorizedNavigation?.globalDrawerState }
        .observeAsState(viewModel.store.state.authorizedNavigation?.globalDrawerState)
    // confirmValueChange below is captured once, when the sheet state is remembered.
    // rememberUpdatedState lets that lambda read the latest displayed flag instead of the value
    // from the first composition.
    val isDisplayed by rememberUpdatedState(drawerState?.isDisplayed == true)

    val drawerTrigger = derivedStateOf { drawerState?.isDisplayed == true }.value
    val drawerType = derivedStateOf { drawerState?.type }.value

    val dispatcher = LocalDispatcher.current

    // Swipes that would close or half-open the sheet are turned into a drawer-hide action
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = if (drawerTrigger) ModalBottomSheetValue.Expanded else ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { newState ->
            when (newState) {
                // Worked case: the user drags an open sheet down while the store still says
                // displayed. HideGlobalDrawer is dispatched and false keeps the sheet up. Once the
                // store clears the flag, a later Hidden request sees isDisplayed false and is
                // allowed.
                ModalBottomSheetValue.Hidden -> if (!isDisplayed) {
                    true
                } else {
                    dispatcher.dispatch(HideGlobalDrawer)
                    false
                }
                // The sheet may expand only while the store says the drawer is displayed, so the
                // store flag gates every expansion.
                ModalBottomSheetValue.Expanded -> isDisplayed
                // HalfExpanded is never accepted and is treated like a request to dismiss the
                // drawer.
                ModalBottomSheetValue.HalfExpanded -> {
                    dispatcher.dispatch(HideGlobalDrawer)
                    false
                }
            }
        },
    )

    // Hands the store's open flag and the sheet state to SyncDrawerState. Because
    // confirmValueChange refuses changes that disagree with the store, a sheet move only goes
    // through when it matches drawerTrigger.
    SyncDrawerState(
        scaffoldState = modalSheetState,
        isOpen = drawerTrigger,
    )

    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .composed { Modifier.navigationBarsPadding() },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null type means no global drawer is chosen, so the sheet falls back to
                // DrawerContent, a 32dp empty strip.
                if (drawerType != null) {
                    GlobalDrawerContent(globalDrawerType = drawerType)
                } else {
                    DrawerContent(scaffoldState = modalSheetState)
                }
            }
        },
        sheetState = modalSheetState,
        sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        scrimColor = AppColors2.ScrimColor,
    ) {
        // The whole tab scaffold is the body of the sheet layout, so the scrim covers the tabs,
        // the bottom bar and the overlay alike.
        AuthorizedContent(viewModel = viewModel)
    }

    val toastMessage by viewModel.state
        .map { it.authorizedNavigation?.toastMessage }
        .observeAsState()

    // A shown toast is dismissed after five seconds
    LaunchedEffect(toastMessage) {
        // The effect restarts whenever toastMessage changes, which cancels the pending delay, so a
        // newer toast gets its own full five seconds. A null message just ends the effect.
        if (toastMessage == null) return@LaunchedEffect
        delay(5000)
        dispatcher.dispatch(DismissToast())
    }

    // Placed after the sheet layout, so the toast is emitted last.
    SnackbarHost(snackbarMessage = toastMessage)

}


/**
 * Stacks all four tab layers and the overlay in one Box, each filling the space, and lets
 * conditionalAlpha decide which one is visible. Hidden layers stay composed, so each tab's nav
 * host and screen state survive tab switches.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AuthorizedContent(
    viewModel: AppStateViewModel
) {

    val authorizedNavigation by viewModel.state
        .map { it.authorizedNavigation }
        .observeAsState()
    val currentTab by viewModel.state
        .map { it.authorizedNavigation?.selectedTab }
        .observeAsState()
    // The count starts at 0 until the LiveData emits, so no badge is drawn at first.
    val unreadCount by viewModel.unreadCount.observeAsState(0)

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            AuthorizedBottomBar(
                navigation = authorizedNavigation,
                currentTab = currentTab,
                unreadCount = unreadCount,
            )
        },
        backgroundColor = AppColors.colorDarkGreen,
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize()) {
            // ScreenVisibility gets true only for the current tab while the full-screen path is
            // null or empty. For example, with Explore selected and an empty full-screen path,
            // Explore's flag is true and Home, Inbox, Profile and the overlay get false. A
            // one-route full-screen path turns every tab false and the overlay true. The second
            // argument numbers the layers 1 to 5.
            Box(modifier = visibleForTab(NavTab.HomeTab, currentTab)) {
                CompositionLocalProvider(
                    LocalScreenVisibility provides ScreenVisibility(
                        currentTab == NavTab.HomeTab && authorizedNavigation?.fullScreenPath.isNullOrEmpty(),
                        1,
                    )
                ) {
                    PathFor(authorizedNavigation?.homePath, paddingValues, AppColors.colorDarkGreen)
                }
            }
            Box(modifier = visibleForTab(NavTab.ExploreTab, currentTab)) {
                CompositionLocalProvider(
                    LocalScreenVisibility provides ScreenVisibility(
                        currentTab == NavTab.ExploreTab && authorizedNavigation?.fullScreenPath.isNullOrEmpty(),
                        2,
                    )
                ) {
                    PathFor(authorizedNavigation?.explorePath, paddingValues, AppColors.colorDarkGreen)
                }
            }
            Box(modifier = visibleForTab(NavTab.InboxTab, currentTab)) {
                CompositionLocalProvider(
                    LocalScreenVisibility provides ScreenVisibility(
                        currentTab == NavTab.InboxTab && authorizedNavigation?.fullScreenPath.isNullOrEmpty(),
                        3,
                    )
                ) {
                    PathFor(authorizedNavigation?.inboxPath, paddingValues, AppColors.colorDarkGreen)
                }
            }
            Box(modifier = visibleForTab(NavTab.ProfileTab, currentTab)) {
                CompositionLocalProvider(
                    LocalScreenVisibility provides ScreenVisibility(
                        currentTab == NavTab.ProfileTab && authorizedNavigation?.fullScreenPath.isNullOrEmpty(),
                        4,
                    )
                ) {
                    PathFor(authorizedNavigation?.profilePath, paddingValues, AppColors.colorDarkGreen)
                }
            }

            // Screens shown above the tabs
            Box(modifier = conditionalAlpha { authorizedNavigation?.fullScreenPath?.isNotEmpty() == true }) {
                // The overlay has its own controller, separate from the four tab controllers, and
                // its screens come from detailRoutes with a Unit argument instead of the scaffold
                // padding.
                val overlayNavController = rememberAnimatedNavController()
                LaunchedEffect(overlayNavController) {
                    // With back handling off, system back does not pop this controller by itself;
                    // here its stack is changed only through SyncBackStack.
                    overlayNavController.enableOnBackPressed(false)
                }
                CompositionLocalProvider(
                    LocalScreenVisibility provides ScreenVisibility(
                        authorizedNavigation?.fullScreenPath?.isNotEmpty() == true,
                        5,
                    )
                ) {
                    AnimatedNavHost(
                        navController = overlayNavController,
                        startDestination = Route.Camera.routeName,
                    ) {
                        NavGraphs.detailRoutes.addScreens(this, Unit)
                    }
                }
                // A null path skips syncing. An empty list is still synced, but the layer stays at
                // alpha 0.
                val fullScreenPath = viewModel.state
                    .map { it.authorizedNavigation?.fullScreenPath }
                    .observeAsState()
                    .value
                if (fullScreenPath != null) {
                    SyncBackStack(overlayNavController, 2, fullScreenPath)
                }
            }
        }
    }
}


/**
 * Draws five equal slots: Home, Explore, the central create button, Inbox and Profile, all colored
 * by the theme. Only Inbox receives the unread badge.
 */
@Composable
fun BottomNavigationBar(
    style: ThemeMode,
    currentTab: NavTab?,
    badgeCount: Int,
    onReselected: (NavTab) -> Unit,
) {
    val backgroundColor = when (style) {
        ThemeMode.Light -> Color.White
        ThemeMode.Dark -> AppColors2.BottomBarDark
    }
    BottomNavigation(
        backgroundColor = backgroundColor,
        elevation = 0.dp,
    ) {
        BottomNavigationTab(
            tab = NavTab.HomeTab,
            selected = currentTab == NavTab.HomeTab,
            style = style,
            onReselected = onReselected,
        )
        BottomNavigationTab(
            tab = NavTab.ExploreTab,
            selected = currentTab == NavTab.ExploreTab,
            style = style,
            onReselected = onReselected,
        )
        // Crossfade animates the button's icon when the theme switches between Light and Dark.
        // Weight 1f gives it the same width as each tab.
        Crossfade(
            targetState = style,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
        ) { fabStyle ->
            FabButton(style = fabStyle)
        }
        BottomNavigationTab(
            tab = NavTab.InboxTab,
            selected = currentTab == NavTab.InboxTab,
            style = style,
            onReselected = onReselected,
            badgeCount = badgeCount,
        )
        BottomNavigationTab(
            tab = NavTab.ProfileTab,
            selected = currentTab == NavTab.ProfileTab,
            style = style,
            onReselected = onReselected,
        )
    }
}

/**
 * Picks the route list of the current tab to decide whether the bar appears, and handles a tap on
 * the tab that is already selected.
 */
@Composable
fun AuthorizedBottomBar(
    navigation: AuthorizedNavigation?,
    currentTab: NavTab?,
    unreadCount: Int,
) {
    val dispatcher = LocalDispatcher.current
    val scope = rememberCoroutineScope()

    val path = when (currentTab) {
        NavTab.ExploreTab -> navigation?.explorePath
        NavTab.HomeTab -> navigation?.homePath
        NavTab.InboxTab -> navigation?.inboxPath
        NavTab.ProfileTab -> navigation?.profilePath
        null -> null
    }
    // The bar is only shown when the top screen of the tab defines a style for it
    val style = (path?.lastOrNull() as? BottomBarRoute)?.bottomBarStyle

    // When style is null nothing is emitted, so the scaffold reserves no bottom-bar height.
    if (style != null) {
        Column {
            BottomNavigationBar(
                style = style,
                currentTab = currentTab,
                badgeCount = unreadCount,
                onReselected = { tab ->
                    if (navigation != null) {
                        // Each tab maps to a lens into AuthorizedNavigation. Home and Explore also
                        // get a scroll-to-top event stream; Inbox and Profile get none.
                        val (lens, scrollEvents) = when (tab) {
                            NavTab.ExploreTab -> AuthorizedNavigation.explorePath to ScrollToTopEvents.explore
                            NavTab.HomeTab -> AuthorizedNavigation.homePath to ScrollToTopEvents.home
                            NavTab.InboxTab -> AuthorizedNavigation.inboxPath to null
                            NavTab.ProfileTab -> AuthorizedNavigation.profilePath to null
                        }
                        // Worked case: a Home path [A, B, C] has size 3, so take(1) leaves [A] and
                        // the new navigation is dispatched. A Home path of one route instead emits
                        // on ScrollToTopEvents.home. A one-route Inbox or Profile path does
                        // nothing. The navigation used here is the value captured at this
                        // composition.
                        if (lens.get(navigation).size > 1) {
                            // Go back to the root screen of the tab
                            dispatcher.dispatch(UpdateAuthorizedNavigation(lens.modify(navigation) { it.take(1) }))
                        } else if (scrollEvents != null) {
                            // emit suspends, so it runs in the composition's coroutine scope
                            // rather than directly in the click callback.
                            scope.launch { scrollEvents.emit(Unit) }
                        }
                    }
                },
            )
            // Adds room under the bar for the system navigation bar inset.
            Spacer(modifier = Modifier.navigationBarsHeight())
        }
    }
}


/**
 * Only turns the theme into selected and unselected colors and forwards everything else.
 */
@Composable
fun RowScope.BottomNavigationTab(
    tab: NavTab,
    selected: Boolean,
    style: ThemeMode,
    onReselected: (NavTab) -> Unit,
    badgeCount: Int = 0,
) {
    val selectedContentColor = when (style) {
        ThemeMode.Light -> AppColors.colorDarkGreen
        ThemeMode.Dark -> Color.White
    }
    val unselectedContentColor = when (style) {
        ThemeMode.Light -> AppColors2.TabUnselectedLight
        ThemeMode.Dark -> AppColors2.TabUnselectedDark
    }
    BottomNavigationItem(
        tab = tab,
        selected = selected,
        selectedContentColor = selectedContentColor,
        unselectedContentColor = unselectedContentColor,
        onReselected = onReselected,
        badgeCount = badgeCount,
    )
}

@Composable
fun RowScope.BottomNavigationItem(
    tab: NavTab,
    selected: Boolean,
    selectedContentColor: Color,
    unselectedContentColor: Color,
    onReselected: (NavTab) -> Unit,
    badgeCount: Int = 0,
) {
    val dispatcher = LocalDispatcher.current
    MaterialBottomNavigationItem(
        selected = selected,
        onClick = {
            if (selected) {
                // A tap on the selected tab counts as a reselect and goes to the parent's handler.
                // Any other tap dispatches SelectTab, and the store changes the tab.
                onReselected(tab)
            } else {
                dispatcher.dispatch(SelectTab(tab))
            }
        },
        icon = {
            Box {
                Icon(
                    painter = painterResource(id = if (selected) tab.activeIconRes else tab.inactiveIconRes),
                    contentDescription = null,
                )
                // The badge is drawn only for a positive count. Its size comes from 18.sp
                // converted to dp, so it follows the user's font scale. The offset moves it 16dp
                // right and 4dp up over the icon.
                if (badgeCount > 0) {
                    Box(
                        modifier = Modifier
                            .offset(16.dp, (-4).dp)
                            .size(with(LocalDensity.current) { 18.sp.toDp() })
                            .clip(CircleShape)
                            .background(AppColors.colorBadge),
                        contentAlignment = Alignment.Center,
                    ) {
                        TabBadge(badgeCount)
                    }
                }
            }
        },
        modifier = Modifier.weight(1f),
        label = {
            Text(
                text = stringResource(id = tab.titleRes),
                style = TextStyle(
                    fontSize = FontSize.xxs.size,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = ProximaNovaFonts.fontFamily,
                ),
            )
        },
        selectedContentColor = selectedContentColor,
        unselectedContentColor = unselectedContentColor,
    )
}

/**
 * The keyboard-hiding layer is emitted before content, so it is drawn beneath it.
 * keyboardController may be null, and the safe calls then do nothing.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ConsumePointerInput(
    name: String?,
    content: @Composable () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Box {
        // Catches touches behind the content and hides the keyboard
        Box(
            Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    detectDragGestures { _, _ -> keyboardController?.hide() }
                }
                .pointerInput(Unit) {
                    detectTapGestures(onTap = { keyboardController?.hide() })
                }
        )
        content()
    }
}


/**
 * Gives a sheet with no drawer type a 32dp empty strip, so the sheet still has some height.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ColumnScope.DrawerContent(
    scaffoldState: ModalBottomSheetState,
) {
    Box(
        modifier = Modifier
            .height(32.dp)
            .fillMaxWidth()
    )
}


/**
 * Each call remembers its own controller, so every tab keeps an independent back stack. While
 * routes is null the host stays at the Camera start destination.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun PathFor(
    routes: List<Route>?,
    paddingValues: PaddingValues,
    backgroundColor: Color,
) {
    val navHostController = rememberAnimatedNavController()
    LaunchedEffect(navHostController) {
        navHostController.enableOnBackPressed(false)
    }

    AnimatedNavHost(
        navController = navHostController,
        startDestination = Route.Camera.routeName,
        modifier = Modifier.background(backgroundColor, RectangleShape),
    ) {
        // Tab screens come from deepLinkRoutes and receive the scaffold's paddingValues.
        NavGraphs.deepLinkRoutes.addScreens(this, paddingValues)
    }

    if (routes != null) {
        SyncBackStack(navHostController, 3, routes)
    }
}


/**
 * The theme picks the icon. A tap dispatches ShowGlobalDrawer with Create, and GlobalDrawerContent
 * renders that type as CreateDrawer once the store shows it.
 */
@Composable
fun FabButton(
    style: ThemeMode,
) {
    val dispatcher = LocalDispatcher.current
    val iconRes = when (style) {
        ThemeMode.Light -> R.drawable.ic_fab_light
        ThemeMode.Dark -> R.drawable.ic_fab_dark
    }
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = false),
        ) {
            dispatcher.dispatch(ShowGlobalDrawer(GlobalDrawerType.Create))
        },
    )
}


/**
 * Picks the sheet body for the store's drawer type; types without a branch render nothing.
 * WhatsNew also renders nothing unless its features contain PromptKind.Tfa.
 */
@Composable
fun ColumnScope.GlobalDrawerContent(
    globalDrawerType: GlobalDrawerType,
) {
    when (globalDrawerType) {
        // The post and user menus are item lists (FeedItem, ProfileView).
        is GlobalDrawerType.HasSimpleItems -> DrawerItems(items = globalDrawerType.items)
        // Shown once a delete has gone through (ShowDeleteLoadingState).
        is GlobalDrawerType.Dismiss -> Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PostDeletedContent()
        }
        is GlobalDrawerType.Create -> CreateDrawer()
        is GlobalDrawerType.DeleteConfirmation -> DeletePostScreen(globalDrawerType.deleteCommand)
        // The one-time 2FA prompt that AppState.create opens at a fresh login.
        is GlobalDrawerType.WhatsNew -> if (PromptKind.Tfa in globalDrawerType.features) showTfaBottomSheet(globalDrawerType)
        // The inbox's new-message picker (StoreDispatchLambda).
        is GlobalDrawerType.NewMessage -> NewMessageScreen(globalDrawerType)
        // An owned NFT's "Send to a user" (NftSendGiftMenuItem).
        is GlobalDrawerType.UserPickerForGiftingOwnedNft -> UserPickerForGiftingOwnedNftWidget(globalDrawerType)
        // A schedule's or a mystery box reveal's date and time (DateTimeFields).
        is GlobalDrawerType.DatePicker -> DatePickerDrawer(globalDrawerType)
        is GlobalDrawerType.TimePicker -> TimePickerDrawer(globalDrawerType)
        // The NFT settings' gift receivers and early-access people (GiftPeopleSection, SaleScreen).
        is GlobalDrawerType.UserPickerForGifts -> UsersPickerForGiftScreen(globalDrawerType)
        is GlobalDrawerType.UsersListForGifts -> UsersPickerForGift()
        is GlobalDrawerType.UserPickerForSchedule -> UsersPickerForSchedule(globalDrawerType)
        is GlobalDrawerType.UsersListForSchedule -> UsersPickerForScheduleScreen()
        else -> {}
    }
}


/**
 * Draws a 1dp divider before every item except the first. Three items get two dividers, and an
 * empty list draws nothing.
 */
@Composable
fun DrawerItems(items: List<DrawerItem>) {
    items.forEachIndexed { index, item ->
        if (index != 0) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppColors.colorDivider)
            )
        }
        item.render()
    }
}

/**
 * The Crossfade is keyed on the message, so the old toast fades out as the new one fades in, and a
 * null message fades to nothing. The toast sits below the status bar plus 32dp and is raised with
 * zIndex 2.
 */
@Composable
fun SnackbarHost(
    snackbarMessage: WelneniaToast?,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Crossfade(
            targetState = snackbarMessage,
            modifier = Modifier
                .composed { Modifier.statusBarsPadding() }
                .padding(top = 32.dp)
                .zIndex(2f),
        ) { toast ->
            if (toast != null) {
                Column { ShowToast(toast) }
            }
        }
    }
}


// Keeps hidden layers composed but invisible and beneath the visible one
fun conditionalAlpha(predicate: () -> Boolean): Modifier {
    // predicate runs at once, twice, when the modifier is built, so it is not a deferred read and
    // the result holds until the caller recomposes. Visible layers get alpha 1 and zIndex 1;
    // hidden ones get alpha 0 and zIndex 0.
    return Modifier
        .fillMaxSize()
        .alpha(if (predicate()) 1f else 0f)
        .zIndex(if (predicate()) 1f else 0f)
}

/**
 * With currentTab null no tab matches, so every tab layer is hidden.
 */
fun visibleForTab(tab: NavTab, currentTab: NavTab?): Modifier {
    return conditionalAlpha { tab == currentTab }
}
