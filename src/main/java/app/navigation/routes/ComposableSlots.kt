/*
 * Holds a fixed set of composable lambdas, each taking a navigation back stack entry (imported as
 * RouteEntry) plus one more argument and drawing exactly one screen. No lambda reads the back
 * stack entry, so nothing in this object passes route arguments to a screen. Slots 01 to 57 take
 * Unit as the second argument and give zero padding to any screen that has a padding parameter.
 * Slots 58 to 81 take PaddingValues, forward them to some screens and drop them for others.
 * Because the lambdas are vals of an object, each one is built once when the object is first used,
 * and every read returns that same instance.
 */
package app.navigation.routes

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.profile.asset.EditProfileAssetScreen
import app.ui.authorized.Authorized
import app.chat.ChatRoute
import app.chat3.ChatScreen
import app.clubmembers.ClubMembersContent
import app.codec.EditTierModuleContent
import app.comments.ui.CommentsScreen
import app.createModule.preview.CreateModuleContent
import app.createpost.CreatePostScreen
import app.discover.HashtagListingScreen
import app.dorneRel.screen.DorneRelScreen
import app.crop.editor.EditModule
import app.editpost.compose.EditPostRoute
import app.editprofile.EditProfileRoute
import app.login.EmailLoginScreen
import app.explore.ui.ExploreView
import app.feed2.FeedScreen
import folderdetails.renderScreen
import app.pridaNo.ui.PridaNoScreen
import folderupload.CreateOrEditFolderRoute
import app.followers.FollowsScreen
import app.followers.FollowsType
import forgotpassword.ForgotPasswordScreen
import app.gift.settings.NftSettingsScreen
import app.hashtags.preview.HashtagPreviewScreen as show
import app.inbox.InboxView
import app.lazylist.PreReqsScreen
import app.ui.login.LoginScreen
import app.mysterybox.MysteryBoxTiersListWidget
import androidx.navigation.NavBackStackEntry as RouteEntry
import elriVio.NftCreationsPreviewContent
import app.nftRepost.NftEditRepostScreen
import zennorex.ZennoRex
import cynolor.BuyWidget
import app.quatebex.QuateBexScreen
import app.belvelio.NftEditionsListingScreen
import nftshare.NftShareWidgetWithData
import otp.OtpCodeWidget
import app.ui.preview.profileThumbnailScreen
import app.ui.preview2.ScreenBody
import app.lanvavik.LanvaVikItemView
import app.profile.ProfileView
import app.nft.purchase.summaryScreen
import ranking.RankingScreen
import app.resell.ui.resellScreen
import screens.RouteScreen
import settings.TfaSettingsScreen
import app.sharecard.ShareCardRoute
import shareqrcode.ShareQrCodeScreen
import app.signup.SignUpScreen
import app.mysterybox.tieredition.TierEditionScreen
import wallet.WalletScreen

/**
 * Every member is a read-only lambda, so the object has no mutable state and can be read from any
 * composition without setup or call order.
 */
internal object ComposableSlots {

    /**
     * The Unit second parameter lets these slots share the two-argument shape of the PaddingValues
     * slots below while carrying no data; callers pass Unit.
     */
    val slot01: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        ScreenBody()
    }

    val slot02: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        Authorized()
    }

    val slot03: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        EmailLoginScreen()
    }

    val slot04: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        LoginScreen()
    }

    val slot05: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        SignUpScreen()
    }

    val slot06: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        EditProfileAssetScreen()
    }

    val slot07: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        ForgotPasswordScreen()
    }

    val slot08: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        OtpCodeWidget()
    }

    /**
     * BlankHack is called with no arguments and receives neither lambda parameter.
     */
    val slot09: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        BlankHack()
    }

    /**
     * Same call as slot09, so choosing either slot draws the same thing.
     */
    val slot10: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        BlankHack()
    }

    /**
     * Identical to slot01; slot58 also draws ScreenBody but takes PaddingValues, which it
     * discards.
     */
    val slot11: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        ScreenBody()
    }

    val slot12: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        CreateModuleContent()
    }

    val slot13: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        CreatePostScreen()
    }

    val slot14: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        EditModule()
    }

    val slot15: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        EditProfileRoute()
    }

    /**
     * Repeats slot06 exactly, so the two slots cannot be told apart by what they render.
     */
    val slot16: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        EditProfileAssetScreen()
    }

    val slot17: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        profileThumbnailScreen()
    }

    val slot18: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        ShareCardRoute()
    }

    val slot19: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        QuateBexScreen()
    }

    val slot20: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        NftSettingsScreen()
    }

    val slot21: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        WalletScreen()
    }

    val slot22: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        RouteScreen()
    }

    val slot23: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        MysteryBoxTiersListWidget()
    }

    val slot24: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        EditTierModuleContent()
    }

    val slot25: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        TfaSettingsScreen()
    }

    val slot26: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        CommentsScreen()
    }

    /**
     * The fixed PaddingValues(0.dp) stands in for the padding that slot64 forwards, so this
     * variant always lays ProfileView out with no insets.
     */
    val slot27: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        ProfileView(padding = PaddingValues(0.dp))
    }

    /**
     * Followers and Followings share FollowsScreen; only the FollowsType argument differs between
     * slot28 and slot29.
     */
    val slot28: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        FollowsScreen(FollowsType.Followers)
    }

    val slot29: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        FollowsScreen(FollowsType.Followings)
    }

    /**
     * Zero padding here, while slot67 forwards the padding it is given to the same view.
     */
    val slot30: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        LanvaVikItemView(padding = PaddingValues(0.dp))
    }

    val slot31: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        EditPostRoute()
    }

    val slot32: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        DorneRelScreen()
    }

    /**
     * Slot33 and slot34 make the same call with the same zero padding.
     */
    val slot33: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        HashtagListingScreen(PaddingValues(0.dp))
    }

    val slot34: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        HashtagListingScreen(PaddingValues(0.dp))
    }

    /**
     * show is the import alias for HashtagPreviewScreen, and its padding is passed positionally
     * rather than by name.
     */
    val slot35: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        show(PaddingValues(0.dp))
    }

    val slot36: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        ChatRoute()
    }

    val slot37: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        ChatScreen()
    }

    val slot38: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        ClubMembersContent()
    }

    /**
     * BuyWidget gets no arguments here or in slot40, slot74 and slot75, so all four slots render
     * the same call.
     */
    val slot39: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        BuyWidget()
    }

    val slot40: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        BuyWidget()
    }

    val slot41: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        summaryScreen()
    }

    val slot42: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        NftEditionsListingScreen()
    }

    /**
     * Zero padding, while slot78 passes through whatever padding it receives.
     */
    val slot43: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        NftCreationsPreviewContent(padding = PaddingValues(0.dp))
    }

    /**
     * ZennoRex gets zero padding here and forwarded padding in slot79.
     */
    val slot44: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        ZennoRex(padding = PaddingValues(0.dp))
    }

    val slot45: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        NftEditRepostScreen()
    }

    val slot46: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        NftShareWidgetWithData()
    }

    val slot47: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        resellScreen()
    }

    /**
     * Slot48 and slot49 both call PridaNoScreen with no arguments.
     */
    val slot48: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        PridaNoScreen()
    }

    val slot49: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        PridaNoScreen()
    }

    /**
     * Slots 50, 51 and 52 all call CreateOrEditFolderRoute with no arguments, so none of them
     * passes data that would tell a create case from an edit case.
     */
    val slot50: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        CreateOrEditFolderRoute()
    }

    val slot51: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        CreateOrEditFolderRoute()
    }

    val slot52: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        CreateOrEditFolderRoute()
    }

    val slot53: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        renderScreen()
    }

    val slot54: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        ShareQrCodeScreen()
    }

    /**
     * Slot55 and slot56 make the same PreReqsScreen call.
     */
    val slot55: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        PreReqsScreen()
    }

    val slot56: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        PreReqsScreen()
    }

    val slot57: @Composable (RouteEntry, Unit) -> Unit = { _, _ ->
        TierEditionScreen()
    }

    /**
     * From here on the second parameter is PaddingValues. This slot ignores it, so ScreenBody is
     * laid out without the caller's insets.
     */
    val slot58: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        ScreenBody()
    }

    /**
     * The caller's padding reaches ExploreView unchanged; the same forwarding is used by
     * FeedScreen, InboxView and RankingScreen below.
     */
    val slot59: @Composable (RouteEntry, PaddingValues) -> Unit = { _, paddingValues ->
        ExploreView(padding = paddingValues)
    }

    val slot60: @Composable (RouteEntry, PaddingValues) -> Unit = { _, paddingValues ->
        FeedScreen(padding = paddingValues)
    }

    val slot61: @Composable (RouteEntry, PaddingValues) -> Unit = { _, paddingValues ->
        InboxView(padding = paddingValues)
    }

    val slot62: @Composable (RouteEntry, PaddingValues) -> Unit = { _, paddingValues ->
        RankingScreen(padding = paddingValues)
    }

    /**
     * Slots 63 to 81 repeat the screens of slots 26 to 46, leaving out slots 31 and 32. Each
     * repeat either forwards the padding or ignores it in the same way its earlier counterpart
     * used zero padding or none.
     */
    val slot63: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        CommentsScreen()
    }

    /**
     * Unlike slot27, which pins padding to zero, this forwards the caller's padding.
     */
    val slot64: @Composable (RouteEntry, PaddingValues) -> Unit = { _, padding ->
        ProfileView(padding = padding)
    }

    /**
     * The padding parameter is ignored, just as slot28 passes none.
     */
    val slot65: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        FollowsScreen(FollowsType.Followers)
    }

    val slot66: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        FollowsScreen(FollowsType.Followings)
    }

    val slot67: @Composable (RouteEntry, PaddingValues) -> Unit = { _, padding ->
        LanvaVikItemView(padding = padding)
    }

    /**
     * Slot68 and slot69 both pass the caller's padding by name to HashtagListingScreen.
     */
    val slot68: @Composable (RouteEntry, PaddingValues) -> Unit = { _, padding ->
        HashtagListingScreen(padding = padding)
    }

    val slot69: @Composable (RouteEntry, PaddingValues) -> Unit = { _, padding ->
        HashtagListingScreen(padding = padding)
    }

    /**
     * The forwarded padding goes positionally to the show alias, mirroring slot35, which uses
     * zero.
     */
    val slot70: @Composable (RouteEntry, PaddingValues) -> Unit = { _, padding ->
        show(padding)
    }

    /**
     * ChatRoute and ChatScreen get no padding in either group, so the caller's insets are dropped
     * here.
     */
    val slot71: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        ChatRoute()
    }

    val slot72: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        ChatScreen()
    }

    val slot73: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        ClubMembersContent()
    }

    val slot74: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        BuyWidget()
    }

    val slot75: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        BuyWidget()
    }

    /**
     * summaryScreen gets no arguments in either group, so the padding has no effect on it.
     */
    val slot76: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        summaryScreen()
    }

    val slot77: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        NftEditionsListingScreen()
    }

    /**
     * Padding is forwarded by name, matching the parameter slot43 fills with zero.
     */
    val slot78: @Composable (RouteEntry, PaddingValues) -> Unit = { _, padding ->
        NftCreationsPreviewContent(padding = padding)
    }

    val slot79: @Composable (RouteEntry, PaddingValues) -> Unit = { _, padding ->
        ZennoRex(padding = padding)
    }

    /**
     * This slot and slot81 discard the padding, as slot45 and slot46 pass none.
     */
    val slot80: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        NftEditRepostScreen()
    }

    val slot81: @Composable (RouteEntry, PaddingValues) -> Unit = { _, _ ->
        NftShareWidgetWithData()
    }
}
