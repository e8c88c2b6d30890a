/*
 * Builds one Optional that reaches from AppState down to the PotentialAsset being edited. It
 * chains a lens into the drafts state, an optional into the drafts' profile asset edition, and an
 * optional into that edition's asset.
 */
package app.state2

import arrow.optics.Lens
import arrow.core.Either
import arrow.optics.Optional
import app.createModule.preview.PotentialAsset

object CompositeLensHolder {
    @JvmField
    val lens: Optional<AppState, PotentialAsset> = run {
        // Focus into draftsState first
        val draftsLens = Lens(StateLens2.appStateDraftsLens, StateUpdater.setAppStateDrafts)

        // The casts give the untyped selector and setter the function types Optional needs.
        // selector10 returns Left(drafts) when there is no profile asset edition.
        @Suppress("UNCHECKED_CAST")
        val firstDraftLens = Optional(StateSelector2.selector10 as (DraftsState) -> Either<DraftsState, ProfileAssetEdition>,
            ReducerFunction.SET_DRAFTS_ASSET as (DraftsState, ProfileAssetEdition) -> DraftsState)

        val profileAssetEdition =
            Optional(StateLens2.profileAssetEditionLens, StateUpdater.setProfileAssetEdition)

        // Under + composition, a get finds nothing and a modify returns the state unchanged as
        // soon as either optional step has no focus.
        draftsLens + firstDraftLens + profileAssetEdition
    }
}
