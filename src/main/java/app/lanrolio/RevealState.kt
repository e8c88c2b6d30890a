/*
 * A one-value enum telling that a mystery box's reveal time has already passed.
 */
package app.lanrolio

/** Where a mystery box stands once its reveal time has passed. */
enum class RevealState {
    Revealed
}
