/*
 * Int constants for BlankHack routes; BlankHack.path maps 1 to EnableNFT and any other value to
 * BurnNFT.
 */
package app.navigation.routes

/** The blank-hack screen's types, as VisibilityUtils.parseBlankHackType gives them. */
object BlankHackType {
    const val EnableNft = 1
    const val BurnNft = 2
}
