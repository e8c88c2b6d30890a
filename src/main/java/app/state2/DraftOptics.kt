/*
 * Optics that reach into the draft's module edition. The edition is nullable, so the first step is
 * an Optional: toOption gives None for null, and the tag optics composed after it then read
 * nothing and modify nothing.
 */
package app.state2

import arrow.core.toOption
import arrow.optics.Lens
import arrow.optics.Optional

/** The module being edited in the drafts; nothing to focus on while none is. */
val <S> Lens<S, DraftsState>.moduleEditionState: Optional<S, ModuleEditionState>
    get() = this compose Optional(
        getOption = { drafts: DraftsState -> drafts.moduleEditionState.toOption() },
        set = { drafts: DraftsState, edition: ModuleEditionState -> drafts.copy(moduleEditionState = edition) },
    )

/**
 * Because this is composed onto the Optional, modifying the tags with no module edition returns
 * the state unchanged.
 */
val <S> Optional<S, ModuleEditionState>.acceptedTags: Optional<S, List<String>>
    get() = this compose Lens(
        get = { edition: ModuleEditionState -> edition.acceptedTags },
        set = { edition: ModuleEditionState, tags: List<String> -> edition.copy(acceptedTags = tags) },
    )

/**
 * The tag text being typed, reached the same way, so it is also unreachable without an edition.
 */
val <S> Optional<S, ModuleEditionState>.tagTextInput: Optional<S, String>
    get() = this compose Lens(
        get = { edition: ModuleEditionState -> edition.tagTextInput },
        set = { edition: ModuleEditionState, text: String -> edition.copy(tagTextInput = text) },
    )
