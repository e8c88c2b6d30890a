/*
 * A list filter that drops every follower whose uuid matches the given profile's uuid and keeps
 * the order of the rest.
 */
package app.profile

import app.state2.UiProfileNano
import app.state2.UiProfilePublic

public class RemoveFollowerFilter(
  private val profile: UiProfilePublic
) : (List<UiProfileNano>) -> List<UiProfileNano> {
  override fun invoke(followers: List<UiProfileNano>): List<UiProfileNano> =
    followers.filter { it.uuid != profile.nano.uuid }
}
