/*
 * Checks that each Route's path() and its parser agree with the route patterns. The test builds a
 * real NavHostController over a graph with one plain destination per table pattern, navigates to
 * path(), and finds which pattern the back stack entry matched. It then runs that pattern's parser
 * on the entry and expects an equal Route. ScreenNavigator supplies the destinations, so no screen
 * is composed. The navController is built once per test instance, and each navigate pushes onto
 * the same back stack.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import app.folder.state.EditKey
import app.lazylist.PreReqsDestination
import app.state2.EntityId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Keeps plain destinations on the back stack, standing in for the Compose screens. */
@Navigator.Name("screen")
class ScreenNavigator : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(this)
}

@RunWith(RobolectricTestRunner::class)
class RouteNavigationTest {

    /** Route strings and parsers as NavGraphs.detailRoutes pairs them. */
    private val table: List<Pair<String, (NavBackStackEntry) -> Route>> = listOf(
        Route.Splash.routeName to { _ -> Route.Splash },
        "comments/{postId}" to PostIdSimpleFactory,
        "profile/{profileArgType}/{profileArgValue}" to ProfileScreenFactory,
        "chat/{chatArgType}/{chatArgValue}" to ChatArgScreenFactory,
        "club/{chatArgType}/{chatArgValue}" to ChatArgKeyFactory,
        "viewCynoLor/{postId}/{nft}" to PostNftArgParser,
        "collectCynoLor/{postId}" to PostIdArgsMapper,
        "nftCreationsPreview/{userId}/{postId}" to NftCreationsPreviewScreenFactory,
        "myFoldersForPostEdition/{postId}" to PostRouteMapper,
        "createOrEditFolderForFolderEdition/{folderId}" to FolderIdScreenFactory,
        "createOrEditPreReqs" + "ForEdition/{postId}" to PostDetailRoute,
        "mysteryBoxTier/{index}" to IndexScreenFactory,
    )

    /**
     * ScreenNavigator must be registered before createDestination is used. The graph's start
     * destination is the splash pattern, so setGraph has a valid destination to open.
     */
    private val navController = NavHostController(RuntimeEnvironment.getApplication()).apply {
        val screens = ScreenNavigator()
        navigatorProvider.addNavigator(screens)
        val graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        // One destination per table pattern; a path that matches no pattern makes navigate throw.
        table.forEach { (route, _) -> graph.addDestination(screens.createDestination().apply { this.route = route }) }
        graph.setStartDestination(Route.Splash.routeName)
        setGraph(graph, null)
    }

    /** Opens the route's path and reads it back with the parser of the destination it reached. */
    private fun openAndParse(route: Route): Route {
        navController.navigate(route.path())
        val entry: NavBackStackEntry = navController.currentBackStackEntry!!
        // single() fails if two table entries share a pattern, or if none matches the destination
        // reached.
        return table.single { it.first == entry.destination.route }.second(entry)
    }

    @Test
    fun eachRoutePathReachesItsTableEntryAndParsesBackEqual() {
        // Both Profile and Chat identifier kinds are listed, and CynoLor appears with and without
        // an NFT, so each parser branch is reached.
        val post = EntityId.PostId("p1")
        listOf(
            Route.Splash,
            Route.Comments("p1"),
            Route.Profile(ProfileIdentifier.ById("u1")),
            Route.Profile(ProfileIdentifier.ByHandle("ann")),
            Route.Chat(NavArgType.DirectByOtherProfileIdType("u2")),
            Route.Chat(NavArgType.ByChatIdType("c1")),
            Route.Club("c1"),
            Route.CynoLor(post, "nft7"),
            Route.CynoLor(post, null),
            Route.NftCreationsPreview(post, "u3"),
            Route.MyFolders(EditKey.PostEditionKey(post)),
            Route.CreateOrEditFolder(EditKey.FolderEditionKey("f1")),
            Route.CreateOrEditPreReqs(PreReqsDestination.ForEdition(post)),
            Route.CreateOrEditMysteryBoxTier(3),
        ).forEach { route -> assertEquals(route, openAndParse(route)) }
    }

    @Test
    fun unknownArgumentTypesAreRejectedByTheParsers() {
        // The pattern still matches because the type segment is free text. The rejection of uuid
        // here, and of groupId below, comes from the parser, as an IllegalArgumentException.
        navController.navigate("profile/uuid/u1")
        assertThrows(IllegalArgumentException::class.java) { ProfileScreenFactory(navController.currentBackStackEntry!!) }
        navController.navigate("chat/groupId/c1")
        assertThrows(IllegalArgumentException::class.java) { ChatArgScreenFactory(navController.currentBackStackEntry!!) }
    }
}
