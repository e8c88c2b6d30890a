/*
 * Adds the source user as a follower of an optional profile. For Some(profile), source.nano is
 * appended to followers and followersCount goes from 3 to 4, while None passes through unchanged.
 */
package app.profile

import app.state2.UiProfilePublic
import app.state2.followers
import app.state2.followersCount
import arrow.core.Option

class OptionLensSetter(private val source: UiProfilePublic) :
    (Option<UiProfilePublic>) -> Option<UiProfilePublic> {

    override fun invoke(option: Option<UiProfilePublic>): Option<UiProfilePublic> {
        return option
            .map { profile -> UiProfilePublic.followers.modify(profile, ListLensGetter(source)) }
            .map { profile -> UiProfilePublic.followersCount.modify(profile, IncrementFunction) }
    }
}
