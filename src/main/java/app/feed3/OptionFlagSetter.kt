package app.feed3

import app.state2.UiProfilePublic

/**
 * Marks a profile with optionFlag and leaves every other field as copied.
 */
object OptionFlagSetter : (g5.c_2<UiProfilePublic>) -> g5.c_2<UiProfilePublic> {
    override fun invoke(option: g5.c_2<UiProfilePublic>) =
        when (option) {
            is g5.b_2 -> option
            is g5.d_2 -> g5.d_2(option.a.copy(optionFlag = true))
        }
}
