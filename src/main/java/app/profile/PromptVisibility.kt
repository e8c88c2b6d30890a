/*
 * The three states of the enrollment prompt, from hidden to a call in flight.
 */
package app.profile

/** The NFT-creator enrollment prompt: hidden, asking to confirm, or enrolling. */
enum class PromptVisibility {
    Hidden,
    VisibleAskingForConfirmation,
    VisibleInProgress,
}
