/*
 * Rewrites a present UI profile in two passes, first through uiProfileListLens with the captured
 * profile, then through mysteryBoxLens, which sees the first pass's result.
 */
package app.profile

import app.state2.AppStateLens
import app.state2.StateLens
import app.state2.UiProfilePublic
import arrow.core.Option

class CynoLorUiModel(
    private val profile: UiProfilePublic
) : (Option<UiProfilePublic>) -> Option<UiProfilePublic> {
    override fun invoke(option: Option<UiProfilePublic>): Option<UiProfilePublic> {
        // An empty Option skips both passes unchanged.
        var value = option
        value = value.map { uiProfile ->
            StateLens.uiProfileListLens.modify(uiProfile, ProfileLensModifier(profile))
        }
        value = value.map { uiProfile ->
            AppStateLens.mysteryBoxLens.modify(uiProfile, ProfileOptionalModifier)
        }
        return value
    }

}
