/*
 * A function object whose every call returns MysteryBoxPrizeTag.Available, whatever the state.
 */
package app.cynolor

object DefaultStateProvider : () -> MysteryBoxPrizeTag {
    override fun invoke(): MysteryBoxPrizeTag {
        return MysteryBoxPrizeTag.Available
    }
}
