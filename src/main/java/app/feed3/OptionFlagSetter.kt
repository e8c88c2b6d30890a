package app.feed3

import app.state2.UiProfilePublic

/**
 * Marks a profile as having public collected NFTs and leaves every other field as copied.
 */
object OptionFlagSetter : (arrow.core.Option<UiProfilePublic>) -> arrow.core.Option<UiProfilePublic> {
    override fun invoke(option: arrow.core.Option<UiProfilePublic>) =
        when (option) {
            is arrow.core.None -> option
            is arrow.core.Some -> arrow.core.Some(option.value.copy(hasPublicCollectedNfts = true))
        }
}
