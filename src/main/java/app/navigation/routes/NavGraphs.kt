/*
 * Holds three ScreensConfig tables, each pairing routes with an argument factory and a
 * ComposableSlots composable. DeepLinkNavigator picks one table by the code
 * LensHasher.destinationOf returns: 0 for main, 1 for detail and 2 for deep link. It then looks up
 * each back-stack entry's destination route in that table's screenFactoriesByRoute. So a raw route
 * string here must equal, character for character, the route its destination reports, placeholders
 * included. Typed entries instead pass a Route object and a slot to composableDestination or
 * paddedComposableDestination. Factories such as PostIdArgsMapper read an entry's string arguments
 * and build the matching Route.
 */
package app.navigation.routes

/**
 * As a Kotlin object, NavGraphs builds all three lists together on first access and reuses them
 * afterwards. Route.Camera appears in all three tables and Route.Scanner in both main and detail,
 * each time with a different slot. So the composable for the same route depends on which table is
 * selected.
 */
internal object NavGraphs {
    /**
     * Main table, used when destinationOf returns 0: eight typed routes plus blankHack.
     * BlankHackTypeFactory rebuilds the blankHack Route from its {blankHackType} argument, and
     * slot09 renders it.
     */
    val mainRoutes = ScreensConfig(
        listOf(

            composableDestination(
                Route.Camera,
                ComposableSlots.slot01
            ),

            composableDestination(
                Route.Explore,
                ComposableSlots.slot02
            ),

            composableDestination(
                Route.Discover,
                ComposableSlots.slot03
            ),

            composableDestination(
                Route.Inbox,
                ComposableSlots.slot04
            ),

            composableDestination(
                Route.Activity2,
                ComposableSlots.slot05
            ),

            composableDestination(
                Route.Scanner,
                ComposableSlots.slot06
            ),

            composableDestination(
                Route.Notifications,
                ComposableSlots.slot07
            ),

            composableDestination(
                Route.Favorites,
                ComposableSlots.slot08
            ),

            ComposableDestination(
                route = "blankHack/{blankHackType}",
                arguments = BlankHackTypeFactory,
                composable = ComposableSlots.slot09,
            )
        )
    )

    /**
     * Detail table. blankHack repeats the main table's route string and factory but renders
     * slot10. Routes with no braces (myFoldersForPostCreation, createOrEditFolderForPostCreation
     * and createOrEditPreReqsForPostCreation) take no path arguments. The two concatenated PreReqs
     * strings are compile-time constants equal to "createOrEditPreReqsForPostCreation" and
     * "createOrEditPreReqsForEdition/{postId}", the forms PreReqsDestination.getRoute gives. The
     * block from comments through nftShare is repeated in deepLinkRoutes with the same strings and
     * factories. Edit both copies together so that both tables parse a route the same way.
     */
    val detailRoutes = ScreensConfig(
        listOf(

            ComposableDestination(
                route = "blankHack/{blankHackType}",
                arguments = BlankHackTypeFactory,
                composable = ComposableSlots.slot10,
            ),

            composableDestination(
                Route.Camera,
                ComposableSlots.slot11
            ),

            composableDestination(
                Route.Splash,
                ComposableSlots.slot12
            ),

            composableDestination(
                Route.Logout,
                ComposableSlots.slot13
            ),

            composableDestination(
                Route.Login,
                ComposableSlots.slot14
            ),

            composableDestination(
                Route.Gallery,
                ComposableSlots.slot15
            ),

            composableDestination(
                Route.Scanner,
                ComposableSlots.slot16
            ),

            composableDestination(
                Route.Wallet,
                ComposableSlots.slot17
            ),

            composableDestination(
                Route.Settings,
                ComposableSlots.slot18
            ),

            composableDestination(
                Route.Welcome,
                ComposableSlots.slot19
            ),

            composableDestination(
                Route.Tutorial,
                ComposableSlots.slot20
            ),

            composableDestination(
                Route.Search,
                ComposableSlots.slot21
            ),

            composableDestination(
                Route.Privacy,
                ComposableSlots.slot22
            ),

            composableDestination(
                Route.Terms,
                ComposableSlots.slot23
            ),

            composableDestination(
                Route.Help,
                ComposableSlots.slot24
            ),

            composableDestination(
                Route.Feed,
                ComposableSlots.slot25
            ),

            ComposableDestination(
                route = "comments/{postId}",
                arguments = PostIdSimpleFactory,
                composable = ComposableSlots.slot26
            ),

            ComposableDestination(
                route = "profile/{profileArgType}/{profileArgValue}",
                arguments = ProfileScreenFactory,
                composable = ComposableSlots.slot27
            ),

            ComposableDestination(
                route = "followers/{userId}",
                arguments = UserIdArgParser,
                composable = ComposableSlots.slot28
            ),

            ComposableDestination(
                route = "followings/{userId}",
                arguments = ProfileUserIdArgParser,
                composable = ComposableSlots.slot29
            ),

            ComposableDestination(
                route = "previewPost/{previewContext}/{postId}",
                arguments = PreviewContextScreenFactory,
                composable = ComposableSlots.slot30
            ),

            ComposableDestination(
                route = "editPost/{postId}",
                arguments = PostIdArgParser,
                composable = ComposableSlots.slot31
            ),

            ComposableDestination(
                route = "dorneRel/{postId}",
                arguments = PostRoute,
                composable = ComposableSlots.slot32
            ),

            ComposableDestination(
                route = "belveLio/{hashtag}/{isMagicNftKeyword}",
                arguments = EmptyScreenFactory,
                composable = ComposableSlots.slot33
            ),

            ComposableDestination(
                route = "hashtagListing/{hashtag}",
                arguments = HashtagArgParser,
                composable = ComposableSlots.slot34
            ),

            ComposableDestination(
                route = "hashtagPreview/{hashtag}/{postId}",
                arguments = HashtagPostArgParser,
                composable = ComposableSlots.slot35
            ),

            ComposableDestination(
                route = "chat/{chatArgType}/{chatArgValue}",
                arguments = ChatArgScreenFactory,
                composable = ComposableSlots.slot36
            ),

            ComposableDestination(
                route = "club/{chatArgType}/{chatArgValue}",
                arguments = ChatArgKeyFactory,
                composable = ComposableSlots.slot37
            ),

            ComposableDestination(
                route = "clubMembers/{chatId}",
                arguments = ChatIdScreenFactory,
                composable = ComposableSlots.slot38
            ),

            ComposableDestination(
                route = "viewCynoLor/{postId}/{nft}",
                arguments = PostNftArgParser,
                composable = ComposableSlots.slot39
            ),

            ComposableDestination(
                route = "collectCynoLor/{postId}",
                arguments = PostIdArgsMapper,
                composable = ComposableSlots.slot40
            ),

            ComposableDestination(
                route = "nftPurchaseSummary/{postId}",
                arguments = NftPurchaseSummaryScreenFactory,
                composable = ComposableSlots.slot41
            ),

            ComposableDestination(
                route = "editions/{postId}",
                arguments = NftEditionsScreenFactory,
                composable = ComposableSlots.slot42
            ),

            ComposableDestination(
                route = "nftCreationsPreview/{userId}/{postId}",
                arguments = NftCreationsPreviewScreenFactory,
                composable = ComposableSlots.slot43
            ),

            ComposableDestination(
                route = "zennoRex/{userId}/{postId}",
                arguments = ZennoRexScreenFactory,
                composable = ComposableSlots.slot44
            ),

            ComposableDestination(
                route = "nftEditRepost/{postId}",
                arguments = NftEditRepostScreenFactory,
                composable = ComposableSlots.slot45
            ),

            ComposableDestination(
                route = "nftShare/{postId}",
                arguments = NftShareScreenFactory,
                composable = ComposableSlots.slot46
            ),

            ComposableDestination(
                route = "nftResell/{nft}",
                arguments = NftScreenFactory,
                composable = ComposableSlots.slot47
            ),

            ComposableDestination(
                route = "myFoldersForPostCreation",
                arguments = DefaultRouteMapper,
                composable = ComposableSlots.slot48
            ),

            ComposableDestination(
                route = "myFoldersForPostEdition/{postId}",
                arguments = PostRouteMapper,
                composable = ComposableSlots.slot49
            ),

            ComposableDestination(
                route = "createOrEditFolderForPostCreation",
                arguments = DefaultScreenFactory,
                composable = ComposableSlots.slot50
            ),

            ComposableDestination(
                route = "createOrEditFolderForPostEdition/{postId}",
                arguments = PostIdCardFactory,
                composable = ComposableSlots.slot51
            ),

            ComposableDestination(
                route = "createOrEditFolderForFolderEdition/{folderId}",
                arguments = FolderIdScreenFactory,
                composable = ComposableSlots.slot52
            ),

            ComposableDestination(
                route = "folderDetails/{folderId}",
                arguments = FolderIdArgParser,
                composable = ComposableSlots.slot53
            ),

            ComposableDestination(
                route = "shareQrCode/{postId}",
                arguments = ShareQrCodeScreenFactory,
                composable = ComposableSlots.slot54
            ),

            ComposableDestination(
                route = "createOrEditPreReqs" + "ForPostCreation",
                arguments = StaticScreenFactory,
                composable = ComposableSlots.slot55
            ),

            ComposableDestination(
                route = "createOrEditPreReqs" + "ForEdition/{postId}",
                arguments = PostDetailRoute,
                composable = ComposableSlots.slot56
            ),

            ComposableDestination(
                route = "mysteryBoxTier/{index}",
                arguments = IndexScreenFactory,
                composable = ComposableSlots.slot57
            ),
        )
    )

    /**
     * Deep-link table. Its first five entries use paddedComposableDestination rather than
     * composableDestination. The rest copy detailRoutes from comments through nftShare, each with
     * a separate slot. This table has no entry for editPost, dorneRel, the folder routes,
     * shareQrCode, the PreReqs routes or mysteryBoxTier. DeepLinkNavigator throws
     * IllegalArgumentException for any back-stack route its selected table's titlesByRoute does
     * not contain.
     */
    val deepLinkRoutes = ScreensConfig(
        listOf(

            paddedComposableDestination(
                Route.Camera,
                ComposableSlots.slot58,
            ),

            paddedComposableDestination(
                Route.LightMenu,
                ComposableSlots.slot59,
            ),

            paddedComposableDestination(
                Route.DarkHome,
                ComposableSlots.slot60,
            ),

            paddedComposableDestination(
                Route.LightOnboarding,
                ComposableSlots.slot61,
            ),

            paddedComposableDestination(
                Route.LightHome,
                ComposableSlots.slot62,
            ),

            ComposableDestination(
                route = "comments/{postId}",
                arguments = PostIdSimpleFactory,
                composable = ComposableSlots.slot63,
            ),

            ComposableDestination(
                route = "profile/{profileArgType}/{profileArgValue}",
                arguments = ProfileScreenFactory,
                composable = ComposableSlots.slot64,
            ),

            ComposableDestination(
                route = "followers/{userId}",
                arguments = UserIdArgParser,
                composable = ComposableSlots.slot65,
            ),

            ComposableDestination(
                route = "followings/{userId}",
                arguments = ProfileUserIdArgParser,
                composable = ComposableSlots.slot66,
            ),

            ComposableDestination(
                route = "previewPost/{previewContext}/{postId}",
                arguments = PreviewContextScreenFactory,
                composable = ComposableSlots.slot67,
            ),

            ComposableDestination(
                route = "belveLio/{hashtag}/{isMagicNftKeyword}",
                arguments = EmptyScreenFactory,
                composable = ComposableSlots.slot68,
            ),

            ComposableDestination(
                route = "hashtagListing/{hashtag}",
                arguments = HashtagArgParser,
                composable = ComposableSlots.slot69,
            ),

            ComposableDestination(
                route = "hashtagPreview/{hashtag}/{postId}",
                arguments = HashtagPostArgParser,
                composable = ComposableSlots.slot70,
            ),

            ComposableDestination(
                route = "chat/{chatArgType}/{chatArgValue}",
                arguments = ChatArgScreenFactory,
                composable = ComposableSlots.slot71,
            ),

            ComposableDestination(
                route = "club/{chatArgType}/{chatArgValue}",
                arguments = ChatArgKeyFactory,
                composable = ComposableSlots.slot72,
            ),

            ComposableDestination(
                route = "clubMembers/{chatId}",
                arguments = ChatIdScreenFactory,
                composable = ComposableSlots.slot73,
            ),

            ComposableDestination(
                route = "viewCynoLor/{postId}/{nft}",
                arguments = PostNftArgParser,
                composable = ComposableSlots.slot74,
            ),

            ComposableDestination(
                route = "collectCynoLor/{postId}",
                arguments = PostIdArgsMapper,
                composable = ComposableSlots.slot75,
            ),

            ComposableDestination(
                route = "nftPurchaseSummary/{postId}",
                arguments = NftPurchaseSummaryScreenFactory,
                composable = ComposableSlots.slot76,
            ),

            ComposableDestination(
                route = "editions/{postId}",
                arguments = NftEditionsScreenFactory,
                composable = ComposableSlots.slot77,
            ),

            ComposableDestination(
                route = "nftCreationsPreview/{userId}/{postId}",
                arguments = NftCreationsPreviewScreenFactory,
                composable = ComposableSlots.slot78,
            ),

            ComposableDestination(
                route = "zennoRex/{userId}/{postId}",
                arguments = ZennoRexScreenFactory,
                composable = ComposableSlots.slot79,
            ),

            ComposableDestination(
                route = "nftEditRepost/{postId}",
                arguments = NftEditRepostScreenFactory,
                composable = ComposableSlots.slot80,
            ),

            ComposableDestination(
                route = "nftShare/{postId}",
                arguments = NftShareScreenFactory,
                composable = ComposableSlots.slot81,
            ),

            )
    )
}
