/*
 * Models how a mystery box prize is shown: a fixed singleton state, or odds with optional tier and
 * total edition counts, also named PrizeTagInfo.
 */
package app.cynolor

sealed class MysteryBoxPrizeTag {
    object Loading : MysteryBoxPrizeTag()
    object Available : MysteryBoxPrizeTag()
    object SoldOut : MysteryBoxPrizeTag()
    object Unavailable : MysteryBoxPrizeTag()
    object Hidden : MysteryBoxPrizeTag()
    data class MysteryBoxPrizeTagInfo(
        val probability: Float,
        val tierEditions: Int?,
        val totalEditions: Int?,
    ) : MysteryBoxPrizeTag()

    /** The name the tags (MysteryBoxTag) give it. */
    typealias PrizeTagInfo = MysteryBoxPrizeTagInfo
}
