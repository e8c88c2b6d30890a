package app.state2

import arrow.optics.Lens
import optics.Lens2

object CompositeLensHolder {
    /**
     * Built once when the holder is first loaded, then shared. The order matters: drafts, then the
     * Selection from selector10, then profileAssetEdition inside it.
     */
    @JvmField
    val lens: Lens2 = run {
        // Focus into draftsState first
        val draftsLens = Lens(StateLens2.appStateDraftsLens, StateUpdater.setAppStateDrafts)

        val firstDraftLens = Lens2(StateSelector2.selector10, ReducerFunction.SET_DRAFTS_ASSET)

        val profileAssetEdition =
            Lens2(StateLens2.profileAssetEditionLens, StateUpdater.setProfileAssetEdition)

        draftsLens + firstDraftLens + profileAssetEdition
    }
}
