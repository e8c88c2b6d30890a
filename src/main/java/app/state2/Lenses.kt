package app.state2

import arrow.core.Either
import arrow.optics.Lens

object Lenses {

    private val appStateDraftsLens: Lens<AppState, DraftsState> =
        Lens(get = { it.draftsState }, set = { state, drafts -> state.copy(draftsState = drafts) })

    /**
     * The module of the drafted post. Each then narrows the focus of the lens before it, so the
     * order of the steps matters; reading it throws when no post is being edited.
     */
    val chainedLens: Lens<AppState, ModuleState> = appStateDraftsLens
        .compose(Lens(get = { drafts: DraftsState -> drafts.moduleEditionState!! }, set = { drafts: DraftsState, edition: ModuleEditionState -> drafts.copy(moduleEditionState = edition) }))
        .compose(Lens(get = { edition: ModuleEditionState -> edition.moduleState }, set = { edition: ModuleEditionState, module: ModuleState -> edition.copy(moduleState = module) }))

    /** The mystery box tier module being edited, kept apart in the drafts; getOrNull is null without one. */
    val mappedLens: Lens<AppState, ModuleState> = object : Lens<AppState, ModuleState> {
        override fun get(source: AppState): ModuleState = source.draftsState.tempModuleState!!

        override fun set(source: AppState, focus: ModuleState): AppState =
            source.copy(draftsState = source.draftsState.copy(tempModuleState = focus))

        override fun getOrModify(source: AppState): Either<AppState, ModuleState> =
            source.draftsState.tempModuleState?.let { Either.Right(it) } ?: Either.Left(source)
    }
}
