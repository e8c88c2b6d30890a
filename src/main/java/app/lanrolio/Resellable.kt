package app.lanrolio

/**
 * A pricing that says whether its NFT may be put up for resale.
 */
interface Resellable {
    fun canResell(): Boolean
}
