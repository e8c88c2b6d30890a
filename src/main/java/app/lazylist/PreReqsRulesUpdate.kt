/*
 * A copy helper that rewrites the draft's nested pre-req rules, the path every pre-req action
 * takes into the state.
 */
package app.lazylist

import app.state2.AppState

/**
 * Applies transform to the pre-req rules of the draft's NFT settings. Without a module edition or
 * NFT settings in the draft, the state comes back unchanged.
 */
fun AppState.modifyPreReqsRules(transform: (StatePreReqsRules) -> StatePreReqsRules): AppState {
    val edition = draftsState.moduleEditionState ?: return this
    val nftSettings = edition.nftSettings ?: return this
    // transform runs once, and every other field of the state, draft state, edition and NFT
    // settings is kept by copy.
    return copy(
        draftsState = draftsState.copy(
            moduleEditionState = edition.copy(nftSettings = nftSettings.copy(preReqsRules = transform(nftSettings.preReqsRules)))
        )
    )
}
