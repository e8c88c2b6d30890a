/*
 * Getter and setter pairs, one pair for each step from AppState down to a tier's module state.
 * Steps that can be absent return an Either: Right holds the child when it is present, and Left
 * returns the parent unchanged, so a composed lens stops there. Every setter rebuilds its parent
 * with copy, so each update produces a new state tree and leaves the old one untouched.
 */
package state

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import app.state2.AppState
import app.state2.DraftsState
import app.state2.ModuleEditionState
import app.state2.ModuleState
import app.state2.NftSettings
import mysterybox.MysteryBoxSettings
import mysterybox.MysteryBoxTier

/**
 * Getters and setters of the path from the app state to a mystery box tier's module, for arrow
 * lenses: drafts, the draft in edition, its NFT settings, their mystery box settings, the tiers and
 * a tier's module. An absent step leaves the whole unchanged.
 */
object DraftsGetters {
    val drafts: (AppState) -> DraftsState = { it.draftsState }
}

object DraftsSetters {
    val drafts: (AppState, DraftsState) -> AppState = { state, drafts -> state.copy(draftsState = drafts) }
}

object OptionalGetters {
    /**
     * Example: drafts with a null moduleEditionState give Left(drafts), and every step below it is
     * skipped.
     */
    val currentDraft: (DraftsState) -> Either<DraftsState, ModuleEditionState> =
        { drafts -> drafts.moduleEditionState?.right() ?: drafts.left() }
    val tierDetail: (MysteryBoxTier) -> Either<MysteryBoxTier, ModuleState> =
        { tier -> tier.moduleState?.right() ?: tier.left() }
}

object OptionalSetters {
    /**
     * The edition parameter is non-null, so this setter can only store an edition, never clear
     * one.
     */
    val currentDraft: (DraftsState, ModuleEditionState) -> DraftsState =
        { drafts, edition -> drafts.copy(moduleEditionState = edition) }
    val tierDetail: (MysteryBoxTier, ModuleState) -> MysteryBoxTier = { tier, module -> tier.copy(moduleState = module) }
}

object StateGetters {
    val moduleEdition: (ModuleEditionState) -> Either<ModuleEditionState, NftSettings> =
        { edition -> edition.nftSettings?.right() ?: edition.left() }
    val tiers: (MysteryBoxSettings) -> List<MysteryBoxTier> = { it.tiers }
}

object StateSetters {
    val moduleEdition: (ModuleEditionState, NftSettings) -> ModuleEditionState =
        { edition, settings -> edition.copy(nftSettings = settings) }
    /**
     * Replaces the whole list, so updating one tier means passing every tier back in.
     */
    val tiers: (MysteryBoxSettings, List<MysteryBoxTier>) -> MysteryBoxSettings = { box, tiers -> box.copy(tiers = tiers) }
}

object SettingsGetters {
    /**
     * A null mysteryBoxSettings gives Left(settings), which ends the path before the tiers.
     */
    val nftSettings: (NftSettings) -> Either<NftSettings, MysteryBoxSettings> =
        { settings -> settings.mysteryBoxSettings?.right() ?: settings.left() }
}

object SettingsSetters {
    val nftSettings: (NftSettings, MysteryBoxSettings) -> NftSettings =
        { settings, box -> settings.copy(mysteryBoxSettings = box) }
}
