/*
 * Starts a fresh post draft from the create sheet's choice and moves the navigation to the asset
 * picker, all in one state copy.
 */
package app.state2

import app.createModule.preview.ModuleType
import app.domain.ChainNetwork
import app.injection.AppStateMiddleware
import app.lazylist.StatePreReqsRules
import app.navigation.routes.Route
import mysterybox.MysteryBoxSettings

/**
 * The post type chosen in the create sheet: starts a new draft of that module type, an NFT one
 * or a mystery box (its box cover picked first) with blank NFT settings, closes the sheet and opens
 * the asset picker (Route.Splash).
 */
class PickModule(private val module: ModuleType, private val isNft: Boolean = false, private val mysteryBox: Boolean = false) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // While logged out, the state is returned untouched and no draft starts.
        val navigation = state.authorizedNavigation ?: return state
        // Either flag gives NFT settings, so a mystery box gets them even when isNft is false; a
        // plain post gets null.
        val nftSettings = if (isNft || mysteryBox) {
            // Blank defaults on Polygon; mystery box settings exist only for a mystery box.
            NftSettings(
                title = "", description = "", price = null, chain = ChainNetwork.Polygon, editionsCount = null,
                duration = null, fullRightsOwned = false, qrCodeProtected = false, preReqsRules = StatePreReqsRules(),
                preReqEnabled = false, scheduleEnabled = false, giftEnabled = false, mysteryBoxSettings = if (mysteryBox) MysteryBoxSettings() else null,
            )
        } else null
        // Replaces any draft already in progress.
        val draft = ModuleEditionState(
            moduleState = ModuleState(module = module, assets = emptyList()),
            isFeatured = false,
            caption = "",
            acceptedTags = emptyList(),
            tagTextInput = "",
            nftSettings = nftSettings,
        )
        // fullScreenPath becomes just Route.Splash, dropping any overlay stack that was open; the
        // tab stacks are kept.
        return state.copy(
            draftsState = state.draftsState.copy(moduleEditionState = draft),
            authorizedNavigation = navigation.copy(
                fullScreenPath = listOf(Route.Splash),
                globalDrawerState = GlobalDrawerState(false, null),
            ),
        )
    }
}
