package app.state2

import arrow.optics.Lens
import arrow.optics.Optional

object Lenses {

    /**
     * Each step narrows the focus of the one before it, so the order of the steps matters: the
     * drafts, then the module edition of the current draft, then the module it edits.
     */
    val chainedLens: Optional<AppState, ModuleState> = Lens(get = StateLens2.appStateDraftsLens, set = StateUpdater.setAppStateDrafts) +
        Optional(getOrModify = AppStateSelector.draftsCurrent, set = StateUpdater2.draftsCurrentSetter) +
        Lens(get = { edition: ModuleEditionState -> edition.moduleState }, set = { edition: ModuleEditionState, module: ModuleState -> edition.copy(moduleState = module) })

    /** The drafts' module being edited apart from the draft (a mystery box tier's module). */
    val mappedLens: Optional<AppState, ModuleState> = Lens(get = StateLens2.appStateDraftsLens, set = StateUpdater.setAppStateDrafts) +
        Optional(getOrModify = StateLens2.draftsStateThirdLens, set = StateUpdater<DraftsState, ModuleState>(11))
}
