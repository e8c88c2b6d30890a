/*
 * Drops every followee whose uuid equals the captured profile's nano uuid, keeping the remaining
 * entries in their order.
 */
package app.profile

import app.state2.UiProfileNano
import app.state2.UiProfilePublic

class FolloweeExcluder(private val profile: UiProfilePublic): (List<UiProfileNano>) -> List<UiProfileNano> {
    override fun invoke(followees: List<UiProfileNano>): List<UiProfileNano> {
        return followees.filterNot {
            it.uuid == profile.nano.uuid
        }
    }

}
