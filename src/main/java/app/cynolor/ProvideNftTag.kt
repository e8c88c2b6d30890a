/*
 * Stateless callable that always supplies the Hidden tag, which NftTagList draws as the Owned
 * chip.
 */
package app.cynolor

internal object ProvideNftTag : () -> MysteryBoxPrizeTag {
    override operator fun invoke(): MysteryBoxPrizeTag = MysteryBoxPrizeTag.Hidden
}
