package app.state2

import mysterybox.MysteryBoxSettings

object Lenses {

    /**
     * Each then narrows the focus of the lens before it, so the order of the steps matters.
     */
    val chainedLens = StateLens.appStateDraftsLens
        .then(MysteryBoxSettings.boxesLens.mapL)
        .then(MysteryBoxSettings.selectedLens)

    val mappedLens = StateLens.appStateDraftsLens.then(ModuleEditionState.selectedItemLens.mapL)
}
